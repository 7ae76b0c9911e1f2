/*
 * Settings screen that shows either the login or the logout button to match the current login
 * state, recomputed on creation and in onResume. It stores the Wi-Fi image auto-load toggle in the
 * "welcome" preferences and mirrors it into the in-memory login result. Entries that need a
 * signed-in user launch the login action with request code 4 when nobody is logged in, and record
 * the intended target in switchFlag. onActivityResult then opens that target once login has
 * succeeded. The screen also clears the image caches, opens the app market for rating, and signs
 * the user out.
 */
package com.norvoto.sale.starter.patch.ui.mine.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.Constant;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.FileUtil;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.OnkeyBuyConfirmActy;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.AddressListActy;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.socks.library.KLog;

import java.util.Set;

public class SettingActy extends BasicActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, Constant.SHAREDPRE {

	private final String TAG = "SettingActy";

	private ImageView backIv;
	private RelativeLayout onkeyBuyLL, receiveAddrLL, changePwdLL, aboutUsLL, cleanCacheLL, scoreUsLL;
	private ToggleButton wifiPicAutoloadTogbtn;
	private Button loginOffBtn,loginBtn;
	private Context context;
	private SPUtil userSP;
	/**
	 * Target remembered across the login round-trip: 1 one-key buy, 2 address list, 3 change
	 * password, 4 plain login button; -1 means none has been chosen yet.
	 */
	private int switchFlag = -1;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_setting);
		initView();
		initListener();
	}

	private void initView() {
		setTitle("设置");
		context = this;

		onkeyBuyLL = (RelativeLayout) findViewById(R.id.ll_onkey_buy);
		receiveAddrLL = (RelativeLayout) findViewById(R.id.ll_receive_addr);
		changePwdLL = (RelativeLayout) findViewById(R.id.as_ll_changepwd);
		aboutUsLL = (RelativeLayout) findViewById(R.id.as_ll_aboutUs);
		loginBtn = (Button) findViewById(R.id.fm_btn_login);
		loginOffBtn = (Button) findViewById(R.id.fm_btn_loginoff);
		backIv = (ImageView)findViewById(R.id.iv_left);
		wifiPicAutoloadTogbtn = (ToggleButton) findViewById(R.id.togbtn_wifi_pic_autoload);
		cleanCacheLL = (RelativeLayout) findViewById(R.id.as_ll_cleancache);
		scoreUsLL = (RelativeLayout) findViewById(R.id.as_ll_scoreus);

		if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
			loginOffBtn.setVisibility(View.GONE);
			loginBtn.setVisibility(View.VISIBLE);
		} else {
			loginOffBtn.setVisibility(View.VISIBLE);
			loginBtn.setVisibility(View.GONE);
		}
		userSP = new SPUtil(SettingActy.this, "welcome");
		// Defaults to "0" when nothing has been saved, so the toggle starts off on first use. The
		// loaded value also replaces the login result's in-memory copy.
		String wifiPicAutoLoadFlag = userSP.load("wifi_pic_autoload", "0");
		FusionConfig.getInstance().getLoginResult().setWifiPicAutoLoad(wifiPicAutoLoadFlag);
		// Any stored value other than "0" checks the toggle.
		if("0".equals(FusionConfig.getInstance().getLoginResult().getWifiPicAutoLoad())) {
			wifiPicAutoloadTogbtn.setChecked(false);
		}
		else {
			wifiPicAutoloadTogbtn.setChecked(true);
		}
	}

	private void initListener() {
		backIv.setOnClickListener(this);
		onkeyBuyLL.setOnClickListener(this);
		receiveAddrLL.setOnClickListener(this);
		changePwdLL.setOnClickListener(this);
		aboutUsLL.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		loginOffBtn.setOnClickListener(this);
		// Attached after initView has already set the toggle's state, so the initial setChecked
		// does not trigger a save.
		wifiPicAutoloadTogbtn.setOnCheckedChangeListener(this);
		cleanCacheLL.setOnClickListener(this);
		scoreUsLL.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.togbtn_wifi_pic_autoload:
			// Writes both the preference and the in-memory copy so the two stay in step.
			if(isChecked) {
				userSP.save("wifi_pic_autoload", "1");
				FusionConfig.getInstance().getLoginResult().setWifiPicAutoLoad("1");
			}
			else {
				userSP.save("wifi_pic_autoload", "0");
				FusionConfig.getInstance().getLoginResult().setWifiPicAutoLoad("0");
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.ll_onkey_buy:
			// Same pattern as the other protected entries: when signed out, it logs in first and
			// lets onActivityResult continue to the target.
			if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
				Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
				startActivityForResult(loginIntent, 4); 
				switchFlag = 1;
			} else {
				Intent intent =	new Intent(this, OnkeyBuyConfirmActy.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_receive_addr:
			if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
				Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
				startActivityForResult(loginIntent, 4);
				switchFlag = 2;
			} else {
				Intent intent = new Intent(this, AddressListActy.class);
				startActivity(intent);
			}
			break;
		case R.id.as_ll_changepwd:
			if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
				Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
				startActivityForResult(loginIntent, 4);
				switchFlag = 3;
			} else {
				// When already logged in, the account-safety web page is opened with the user and
				// verify code appended as its query string. After a login started from here (flag
				// 3), the CHANGE_PASSWORD action is launched instead.
				MyWebViewActivity.start(this,
						getResources().getString(R.string.mine_txt_accountsafe),
						Constant.Common.GOACCOUNTSAFEPAGE_LINKPAGE+"?"+ FusionConfig.getInstance().getLoginResult().getUserAndVerifycode(), true);
			}
			break;
		case R.id.as_ll_cleancache:

			// Captured in a final local so the background thread can read it.
			final String compressImageDir = FusionConfig.getInstance().getCompressImagePath();
			showProgressDialog("清理缓存中...");
			// Clearing Glide's disk cache and deleting the compressed images run on a separate
			// thread, because Glide requires clearDiskCache to be called off the main thread.
			new Thread() {
				@Override
				public void run() {
					// 清除glide的硬盘上的缓存
					Glide.get(context).clearDiskCache();
					FileUtil.deleteAllFile(compressImageDir);
				}
			}.start();
			closeProgressDialog();
			showToast("清理完成");
			break;
		case R.id.as_ll_scoreus:
			gotomarket();
			break;
		case R.id.as_ll_aboutUs:
			Intent aboutUsIntent = new Intent(this,AboutUsActy.class);
			startActivity(aboutUsIntent);
			break;
		case R.id.fm_btn_loginoff:
			signOut();
			break;
		case R.id.fm_btn_login:
			if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
				Intent loginIntent = new Intent("com.norvoto.sale.starter.action.LOGIN");
				startActivityForResult(loginIntent, 4);
				switchFlag = 4;
			} 
			break;
		}
	}

	/**
	 * 跳转应用市场
	 */
	private void gotomarket(){
		// Tries the store's details page for this package first, falls back to a store search, and
		// shows a toast only when neither intent resolves. Checking resolveActivity before each
		// start avoids an ActivityNotFoundException on devices without a market app.
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse("market://details?id=" + getPackageName()));
		if (intent.resolveActivity(getPackageManager()) != null) { //可以接收
			startActivity(intent);
		} else {
			//详情页无法打开时，在应用市场中按名称搜索
			intent.setData(Uri.parse("market://search?q=8天"));
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivity(intent);
			} else {
				//提示
				showToast("还没安装应用市场，请安装后再试！");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		KLog.i("dol","requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + data);
		// Only request code 4 is handled. If the user leaves the login screen without logging in,
		// nothing opens and switchFlag keeps its last value.
		if (4 == requestCode) {
			if (FusionConfig.getInstance().getLoginResult().isLogining()) {
				// Flag 1 and flag 2 open the same screens that a logged-in click would open.
				if (switchFlag == 1) {
					Intent intent = new Intent(this, OnkeyBuyConfirmActy.class);
					startActivity(intent);
				} else if (switchFlag == 2) {
					Intent intent = new Intent(this, AddressListActy.class);
					startActivity(intent);
				} else if (switchFlag == 3) {
					Intent intent = new Intent("com.norvoto.sale.starter.action.CHANGE_PASSWORD");
					startActivity(intent);
				} else if(switchFlag == 4) {
					if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
						loginOffBtn.setVisibility(View.GONE);
						loginBtn.setVisibility(View.VISIBLE);
					} else {
						loginOffBtn.setVisibility(View.VISIBLE);
						loginBtn.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * 退出，移除用户信息
	 */
	public void signOut() {
		// Clears the stored user info and closes settings; nothing else on this screen is reset.
		B2CMainApplication.getInstance().signOutRemoveUserInfo();
		finish();
	}
	/**
	 * For code 0 it removes the JPUSH_ALIAS key from the "welcome" preferences; for 6002 (timeout)
	 * and for any other code it only logs.
	 */
	private TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs ;
			switch (code) {
				case 0:
					logs = "极光推送注册成功回调" +" "+ " android_sign_out"+ "   Set tag and alias success  alias:" + alias;
					SPUtil spu = new SPUtil(getApplicationContext(), "welcome");
					spu.removeKey("JPUSH_ALIAS");
					KLog.i("dol", logs);
					break;
				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					KLog.i("dol", logs);
					break;
				default:
					logs = "Failed with errorCode = " + code;
					KLog.i("dol", logs);
					break;
			}
		}

	};
	@Override
	protected void onResume() {
		super.onResume();
		// Recomputed on every return to this screen, so the button matches a login or logout that
		// happened elsewhere.
		if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
			loginOffBtn.setVisibility(View.GONE);
			loginBtn.setVisibility(View.VISIBLE);
		} else {
			loginOffBtn.setVisibility(View.VISIBLE);
			loginBtn.setVisibility(View.GONE);
		}
	}

}
