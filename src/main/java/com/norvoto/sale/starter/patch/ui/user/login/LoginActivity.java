/*
 * Signs a user in, either with an account name and a hashed password or through a WeChat login
 * whose result arrives as a broadcast. Both paths then do the same two steps. First they store the
 * user id and verify code in the shared login result and in the "welcome" preferences. Then they
 * ask the user logic for the full profile, and the GET_USER_INFO reply in handleStateMessage saves
 * that profile, notifies listeners and closes the screen. Logic results arrive as Messages, so
 * initLogics must set mUserLogic before any click sends a request.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.log.Logger;
import com.norvoto.sale.starter.patch.base.util.CipherUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.Utility;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.model.msgevent.LogicMessageEvent;
import com.norvoto.sale.starter.patch.ui.Main;
import com.norvoto.sale.starter.patch.ui.MainTabActivity;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.BoundUserActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.simple.eventbus.EventBus;

/**
 * Serves as its own click listener for the five views wired in initView.
 */
public class LoginActivity extends BasicActivity implements
		View.OnClickListener {
	private final String TAG = "LoginActivity";
	private EditText usernameEdtv;
	private EditText passwordEdtv;
	private ImageView accountLeftIv;
	private ImageView pwdLeftIv;
	private ToggleButton showPwdTogbtn;
	/**
	 * Preferences file "welcome", which keeps the last sign-in name between launches.
	 */
	private SPUtil userSP;
	/**
	 * Set from the account field in doLogin and saved under sign_in_name once login succeeds;
	 * initView and onResume refill it from that saved value.
	 */
	private String signInName;
	private IUserLogic mUserLogic;
	/**
	 * True when the launching intent says the password was changed; it shows the notice dialog
	 * here and makes onResume post the CHANGE_PASSWORD message.
	 */
	boolean is_change_password = false;
	/**
	 * Decides whether the back button opens MainTabActivity with the same flag or simply finishes.
	 */
	private boolean isFromRelationPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_login);
		// Must exist before initView, which reads the saved sign-in name from it.
		userSP = new SPUtil(this, "welcome");
		initView();
		initListener();
		wxLoginReceiver = new WXLoginReceiver();
		IntentFilter filter = new IntentFilter();
		// WXLoginReceiver checks this same action again and ignores any other.
		filter.addAction("weixin.login.success.8dol.com");
		// From API 33 the receiver is registered as not exported, so only the app itself can
		// deliver to it; older versions instead require the sender to hold the WX_LOGIN
		// permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(wxLoginReceiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(wxLoginReceiver, filter,
					"com.norvoto.sale.starter.permission.WX_LOGIN", null);
		}
		// The API object is used only by checkWXAppNotice, to test whether WeChat is installed.
		wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
		is_change_password = getIntent().getBooleanExtra("is_change_password",
				false);
		// The dialog only informs; its single button just cancels it.
		if (is_change_password) {
			final MyDialog myDialog = new MyDialog(LoginActivity.this, "提示",
					"您的账户密码已修改，请重新登录", "确定");
			myDialog.setOnClickListenerNormal(R.id.dm_btn_ok,
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							myDialog.cancel();
						}
					});
			myDialog.show();
		}
		isFromRelationPage = getIntent().getBooleanExtra("isFromRelationPage",
				false);
	}

	/**
	 * Prefills the account field only when a non-empty name was saved, so a first launch shows an
	 * empty field.
	 */
	private void initView() {
		usernameEdtv = (EditText) findViewById(R.id.edt_account);
		passwordEdtv = (EditText) findViewById(R.id.edt_password);
		accountLeftIv = (ImageView) findViewById(R.id.iv_account_input);
		pwdLeftIv = (ImageView) findViewById(R.id.iv_pwd_input);
		showPwdTogbtn = (ToggleButton) findViewById(R.id.togbtn_show_pwd);

		signInName = userSP.load("sign_in_name", null);
		if (!StringUtil.isNullOrEmpty(signInName)) {
			usernameEdtv.setText(signInName);
		}
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.forgot_password_txt).setOnClickListener(this);
		findViewById(R.id.to_register_txt).setOnClickListener(this);
		findViewById(R.id.weixin_login_img).setOnClickListener(this);
		findViewById(R.id.iv_left).setOnClickListener(this);
	}

	/**
	 * The focus listeners swap the left icon and the field background between pressed and normal
	 * drawables; the toggle switches password visibility.
	 */
	private void initListener() {
		usernameEdtv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					accountLeftIv
							.setImageResource(R.drawable.icon_login_left_press);
					usernameEdtv
							.setBackgroundResource(R.drawable.bg_login_input_edittext_focus);
				} else {
					accountLeftIv
							.setImageResource(R.drawable.icon_login_left_normal);
					usernameEdtv
							.setBackgroundResource(R.drawable.bg_login_input_edittext);
				}
			}
		});
		passwordEdtv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					pwdLeftIv
							.setImageResource(R.drawable.icon_login_left1_press);
					passwordEdtv
							.setBackgroundResource(R.drawable.bg_login_input_edittext_focus);
				} else {
					pwdLeftIv
							.setImageResource(R.drawable.icon_login_left1_normal);
					passwordEdtv
							.setBackgroundResource(R.drawable.bg_login_input_edittext);
				}
			}
		});

		showPwdTogbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Changing the input type can move the cursor, so it is put back after the text;
				// the length is of the trimmed text, e.g. "abc " puts it at 3.
				String password = passwordEdtv.getText().toString().trim();
				if (isChecked) {
					passwordEdtv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					passwordEdtv.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				if (!StringUtil.isNullOrEmpty(password)) {
					passwordEdtv.setSelection(password.length());
				}

			}
		});

	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.iv_left:
			// Resetting to 1 here keeps a later profile reply from opening the bind screen.
			isBound8Dol = 1;
			if (isFromRelationPage) {
				intent = new Intent(LoginActivity.this, MainTabActivity.class);
				intent.putExtra("isFromRelationPage", true);
				startActivity(intent);
			} else {
				finish();
			}
			break;
		case R.id.btn_login:
			doLogin();
			break;
		case R.id.to_register_txt:
			// Register and forgot-password screens are opened by implicit action strings, so any
			// activity declaring those actions handles them.
			intent = new Intent("com.norvoto.sale.starter.action.REGISTER");
			startActivity(intent);
			break;
		case R.id.forgot_password_txt:
			intent = new Intent("com.norvoto.sale.starter.action.FORGET_PASSWORD");
			startActivity(intent);
			break;
		case R.id.weixin_login_img:
			weixinUnionLogin();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order: empty account, empty password, then no network; the first failure shows
	 * a toast and stops. Otherwise a progress dialog is shown and the reply comes back as
	 * LOGIN_SUCCESSED or LOGIN_FAILED.
	 */
	private void doLogin() {
		signInName = usernameEdtv.getText().toString().trim();
		String password = passwordEdtv.getText().toString().trim();

		if (TextUtils.isEmpty(signInName)) {
			CustomToast.showToast(getApplicationContext(), "账户不能为空",
					Toast.LENGTH_LONG);
		} else if (TextUtils.isEmpty(password)) {
			CustomToast.showToast(getApplicationContext(), "密码不能为空",
					Toast.LENGTH_LONG);
		} else if (!Utility.isNetworkAvailable(getApplicationContext())) {
			CustomToast.showToast(getApplicationContext(), "您的网络已前往火星，肿么办？",
					Toast.LENGTH_LONG);
		} else {

			showProgressDialog(R.string.do_login_progress_txt);
			// The password goes through CipherUtil.encodeByMD5 and is lowercased, so the letter
			// case of the digest is fixed.
			mUserLogic.loginNew(
					signInName,
					CipherUtil.encodeByMD5(password).toLowerCase(),
					String.valueOf(3),
					DeviceUtil.getDeviceId(this),
					NetWorkUtil.getCurDeviceIP(this),
					DeviceUtil.getCoordinate()
					);
		}
	}

	private WXLoginReceiver wxLoginReceiver;
	private IWXAPI wxapi;
	private String wxUser_verifyCode;
	private String wxUser_userName;
	private String wxUser_Head;
	private long wxUser_Id;
	/**
	 * 1 means no bind screen is pending; it takes the broadcast's value only when that value is
	 * not 1. The back button, onPause and the bind branch in handleStateMessage reset it to 1.
	 */
	private int isBound8Dol = 1;

	/**
	 * Receives the WeChat login result as a serialized B2CUser under "extra"; a null user changes
	 * nothing.
	 */
	class WXLoginReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null
					|| !"weixin.login.success.8dol.com".equals(intent
							.getAction())) {
				return;
			}
			B2CUser wxUser = (B2CUser) intent
					.getSerializableExtra("extra");
			if (null != wxUser) {
				Logger.d("EXLOGIN", "-------getUsername----"
						+ wxUser.getUsername());
				Logger.d("EXLOGIN", "-------getAreaId----"
						+ FusionConfig.getInstance().getLoginResult()
								.getAreaId());
				Logger.d("EXLOGIN", "-------getHead_ico----"
						+ wxUser.getHead_ico());
				Logger.d("EXLOGIN", "-------getUser_id----"
						+ wxUser.getUser_id());
				// Set before the profile request so onResume shows the progress dialog until a
				// GET_USER_INFO reply clears it.
				wxLoginFlag = true;
				String orgId = FusionConfig.getInstance().getLoginResult()
						.getOrgId();
				mUserLogic.getUserInfo(orgId, wxUser.getUser_id(),
						wxUser.getVerify_code());
				FusionConfig.getInstance().getLoginResult()
						.setVerifyCode(wxUser.getVerify_code());
				// Loads the stored userInfo, or a fresh B2CUser when none is stored. Only the id
				// and verify code are replaced before it is written back, so the other stored
				// fields stay.
				final Prefser prefser = new Prefser(LoginActivity.this,
						"welcome");
				B2CUser b2cUser = prefser.get(
						"userInfo", B2CUser.class,
						new B2CUser());
				b2cUser.setUser_id(wxUser.getUser_id());
				b2cUser.setVerify_code(wxUser.getVerify_code());
				prefser.put("userInfo", b2cUser);
				// Keeps the WeChat identity for the bind screen; the id string is parsed as a
				// long, e.g. "1024" becomes 1024.
				if (wxUser.getIsBind8Dol() != 1) {
					wxUser_Head = wxUser.getHead_ico();
					wxUser_Id = Long.parseLong(wxUser.getUser_id());
					wxUser_userName = wxUser.getUsername();
					wxUser_verifyCode = wxUser.getVerify_code();
					isBound8Dol = wxUser.getIsBind8Dol();
					Logger.d("EXLOGIN", "-------isBound8Dol----"
							+ isBound8Dol);
				}
			}

		}

	}

	@Override
	protected void handleStateMessage(Message msg) {
		switch (msg.what) {
		// The profile is saved only when non-null, but the dialog closes, listeners are told and
		// the screen finishes either way.
		case FusionMessageType.Welcome.GET_USER_INFO_SUCCESSED:
			B2CUser userInfo = (B2CUser) msg.obj;
			if (userInfo != null) {
				B2CMainApplication.getInstance().setSavedProfile(userInfo);
			}
			closeProgressDialog();
			wxLoginFlag = false;
			// Sends the homereceiver register broadcast; the EventBus event with
			// loginSuccessByTopicDetail set lets subscribers react to the login.
			sendBroadcast(new Intent("com.norvoto.sale.starter.homereceiver.register.jpush"));
			LogicMessageEvent messageEvent = new LogicMessageEvent();
			messageEvent.setLoginSuccessByTopicDetail(true);
			EventBus.getDefault().post(messageEvent);
			
			Logger.d("EXLOGIN", "-----wxUser.getUsername()------"
					+ isBound8Dol);
			// After a password change the app goes to Main, and the bind check is skipped.
			if (getIntent().getBooleanExtra("is_change_password", false)) {
				Intent intent = new Intent(this, Main.class);
				startActivity(intent);
			} else {

				// For example, a broadcast with isBind8Dol 0 and user_id "57" leads here and opens
				// BoundUserActivity with the four saved WeChat fields. The flag is reset first so
				// a repeated reply does not open it again.
				if (isBound8Dol == 0 && wxUser_Id > 1) {
					Logger.d("EXLOGIN",
							"-----isBound8Dol != 1 && wxUser_Id > 1------isBound8Dol===>"
									+ isBound8Dol);
					Logger.d("EXLOGIN",
							"-----isBound8Dol != 1 && wxUser_Id > 1------wxUser_Id===>"
									+ wxUser_Id);
					Logger.d("EXLOGIN",
							"-----isBound8Dol != 1 && wxUser_Id > 1------"
									+ (isBound8Dol != 1 && wxUser_Id > 1));
					isBound8Dol = 1;
					Intent boundIntent = new Intent(LoginActivity.this,
							BoundUserActivity.class);
					boundIntent.putExtra("wxUser_Id",
							wxUser_Id);
					boundIntent.putExtra("wxUser_Head",
							wxUser_Head);
					boundIntent.putExtra("wxUser_verifyCode",
							wxUser_verifyCode);
					boundIntent.putExtra("wxUser_userName",
							wxUser_userName);
					startActivity(boundIntent);
				}
			}
			finish();
			break;
		case FusionMessageType.Welcome.GET_USER_INFO_FAILED:
			closeProgressDialog();
			wxLoginFlag = false;
			// The reply carries an error text; when that text is missing or empty, the toast gets
			// an empty string.
			String userInfoFailed = (String) msg.obj;
			if (!StringUtil.isNullOrEmpty(userInfoFailed)) {
				CustomToast.showToast(this, userInfoFailed);
			} else {
				CustomToast.showToast(this, "");
			}
			finish();
			break;

		// msg.obj is a B2CUser on success or an Integer error code otherwise.
		case FusionMessageType.Login.LOGIN_SUCCESSED:
			B2CUser user = null;
			if (msg.obj != null && msg.obj instanceof B2CUser) {
				user = (B2CUser) msg.obj;
			}
			if (user != null) {
				String orgId = FusionConfig.getInstance().getLoginResult()
						.getOrgId();
				String verifyCode = user.getVerify_code();
				String userId = user.getUser_id();
				FusionConfig.getInstance().getLoginResult()
						.setUserId(userId);
				FusionConfig.getInstance().getLoginResult()
						.setVerifyCode(verifyCode);
				final Prefser prefser = new Prefser(LoginActivity.this,
						"welcome");
				B2CUser b2cUser = prefser.get(
						"userInfo", B2CUser.class,
						new B2CUser());
				b2cUser.setUser_id(userId);
				b2cUser.setVerify_code(verifyCode);
				prefser.put("userInfo", b2cUser);
				userSP.save("sign_in_name", signInName);
				// The progress dialog stays open here; the GET_USER_INFO reply closes it.
				mUserLogic.getUserInfo(orgId, userId, verifyCode);
			} else {
				closeProgressDialog();
				// -1 stands for no code. Only the four codes below show a message, so any other
				// code just closes the dialog.
				int errorType = -1;
				if (msg.obj != null && msg.obj instanceof Integer) {
					errorType = (Integer) msg.obj;
				}
				if (201 == errorType) {
					showToast("用户名或者密码错误");
				} else if (4030 == errorType) {
					showToast("由于您执行了违规操作，您的设备已被屏蔽");
				} else if (4032 == errorType) {
					showToast("由于您执行了违规操作，您的账号已被屏蔽");
				} else if (4034 == errorType) {
					showToast("由于输入密码错误次数过多，您的账号已被暂时锁定");
				}
			}
			break;
		case FusionMessageType.Login.LOGIN_FAILED:
			closeProgressDialog();
			String errorMsg1 = (String) msg.obj;
			if (!StringUtil.isNullOrEmpty(errorMsg1)) {
				showToast(errorMsg1);
			} else {
				// Without an error text from the reply, a generic retry message is shown.
				showToast("请求出现错误，请稍候再试");
			}
			break;
		// Posted by onResume 500 ms after start when the password was changed; it closes every
		// activity except this one.
		case FusionMessageType.ChangePassword.CHANGE_PASSWORD:
			finishAllActivityExcept(LoginActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * True from the WeChat broadcast until a GET_USER_INFO reply arrives.
	 */
	boolean wxLoginFlag = false;

	/**
	 * Stops after a toast when WeChat is missing; otherwise it opens WXEntryActivity with isLogin
	 * true. This class handles only the broadcast, in WXLoginReceiver.
	 */
	private void weixinUnionLogin() {
		boolean isWXAppInstalled = checkWXAppNotice();
		if (!isWXAppInstalled) {
			return;
		}
		Intent intent = new Intent(LoginActivity.this, WXEntryActivity.class);
		intent.putExtra("isLogin", true);
		startActivity(intent);
	}

	private boolean checkWXAppNotice() {
		boolean isResult = true;
		if (!wxapi.isWXAppInstalled()) {
			showToast("您尚未安装微信");
			isResult = false;
		}
		return isResult;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Keeps the progress dialog visible when returning while a WeChat profile request is still
		// running.
		if (wxLoginFlag) {
			showProgressDialog(R.string.do_login_progress_txt);
		}
		MobclickAgent.onPageStart("LoginActivity登录");
		MobclickAgent.onResume(this);
		if (is_change_password) {
			// The delay gives the screen time to come up before the other activities are closed.
			this.sendEmptyMessageDelayed(FusionMessageType.ChangePassword.CHANGE_PASSWORD, 500);
		}
		// Refills the saved name on each resume and moves focus to the password, since only the
		// password is left to type.
		signInName = userSP
				.load("sign_in_name", null);
		if (!StringUtil.isNullOrEmpty(signInName)) {
			usernameEdtv.setText(signInName);
			passwordEdtv.requestFocus();
		}
		// When the application reports a finished registration, login is skipped and
		// MainTabActivity opens with register_successed.
		if(B2CMainApplication.getInstance().isRegisterSuccessed()){
			Intent intent = new Intent(this,MainTabActivity.class);
			intent.putExtra("register_successed", true);
			this.startActivity(intent);
			this.finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity登录");
		MobclickAgent.onPause(this);
		// Clears any pending bind so a stale WeChat result cannot open the bind screen later.
		isBound8Dol = 1;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would outlive the
		// activity.
		this.unregisterReceiver(wxLoginReceiver);
	}

	@Override
	protected void initLogics() {
		// Supplies mUserLogic, which doLogin, the receiver and handleStateMessage all call.
		mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
	}

}
