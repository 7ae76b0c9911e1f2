/*
 * Shows the outcome of a payment or a recharge. The recharge extra picks the flow, exchanger picks
 * success or failure, and optional message and title extras can replace the default texts. A
 * successful payment outside binding mode asks IUserLogic for fresh user info, and
 * handleStateMessage copies the returned balance into the login result and the cached user.
 * Leaving by the back key, the top-left button, or the share button outside binding mode sets
 * result code 11, while the pay button sets RESULT_OK. onCreate also creates a share client and
 * sets wxShareFromFlag to 2, which onDestroy resets to 0.
 */
package com.norvoto.sale.starter.patch.ui.exchangerresult;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.ShareUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.logic.IShareLogic;
import com.norvoto.sale.starter.patch.logic.IShoppingLogic;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.model.ShareInfo;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.grd.GrdGoodsListActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.socks.library.KLog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ExchangerResultActivity extends BasicActivity implements View.OnClickListener {
	private final String TAG = ExchangerResultActivity.class.getSimpleName();
	private TextView loading_text;
	private ProgressBar progressBar;
	private TextView stateTxt;
	private TextView showTxt;
	private ImageView stateHeadImg;
	private IShoppingLogic mShoppingLogic;

	/**
	 * Passes an empty title, so the payment flow in initData falls back to its default title and
	 * state text.
	 */
	public static Intent getIntent(final Context context, final boolean exchanger, final boolean recharge, final String message) {
		return getIntent(context, exchanger, recharge, message, "");
	}

	public static Intent getIntent(final Context context, final boolean exchanger, final boolean recharge, final String message, final String title) {
		final Intent chargeResultIntent = new Intent(context, ExchangerResultActivity.class);
		// These keys must match those initData reads; washOrder and isBinding are read there too
		// but are not set by either factory.
		chargeResultIntent.putExtra("exchanger", exchanger);
		chargeResultIntent.putExtra("recharge", recharge);
		chargeResultIntent.putExtra("message", message);
		chargeResultIntent.putExtra("title", title);
		return chargeResultIntent;
	}

	/**
	 * In both flows true means success; recharge chooses between the payment and recharge screens.
	 */
	private boolean exchanger;
	private boolean recharge;
	private IWXAPI wxapi;
	private ShareInfo shareInfo;

	private boolean isWashOrder = false;
	private boolean isBinding = false;
	private String message = "";
	private String title = "";
	private boolean isClickEgg = false;

	private boolean isWinEgg = false;
	private IShareLogic mShareLogic;
	private FusionConfig.LoginResult loginResult;
	private View xlistview_header_text;

	private IUserLogic mUserLogic;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exchangerresult);

		// initView must run first, because initData writes to stateTxt, showTxt and stateHeadImg,
		// which initView looks up. initData also calls mUserLogic, so initLogics must already have
		// run.
		initView();
		initData();

		// The client is created after initData and is used only later, by the share dialog
		// callbacks.
		wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		wxapi.registerApp("YOUR_WX_APP_ID");
		FusionConfig.getInstance().wxShareFromFlag = 2;
	}

	private void initData() {
		final Intent intent = getIntent();
		// Without the extra, exchanger keeps its false default, which selects the failure branch.
		if (intent.hasExtra("exchanger")) {
			exchanger = intent.getBooleanExtra("exchanger", false);
		}
		isWashOrder = intent.getBooleanExtra("washOrder", false);
		isBinding = intent.getBooleanExtra("isBinding", false);
		recharge = intent.getBooleanExtra("recharge", false);
		message = intent.getStringExtra("message");
		title =intent.getStringExtra("title");
		loginResult = FusionConfig.getInstance().getLoginResult();

		// Example: recharge false, exchanger true, title "" gives the default success title and
		// state text with the success image.
		if (!recharge) {
			if (exchanger) {
				if (!StringUtil.isEmpty(message) && !StringUtil.isEmpty(title)) {
					setTitle(title);
					stateTxt.setText(message);
				}else{
					setTitle("支付成功");
					stateTxt.setText("支付成功");
				}

				stateHeadImg.setBackgroundResource(R.drawable.img_success_head);

				showTxt.setText("快去分享吧，8天红包等着你！");
				// The share prompt is set but hidden; only the wash-order or binding cases below
				// make a text visible.
				showTxt.setVisibility(View.INVISIBLE);
				findViewById(R.id.er_btn_share).setOnClickListener(this);

				if (this.isWashOrder) {
					stateTxt.setTextColor(getResources().getColor(R.color.orange));
					showTxt.setText("请静静的等待8仔来取衣物吧~~");
					showTxt.setVisibility(View.VISIBLE);
				}
				// In binding mode the share button is relabelled to log in, and onClick checks
				// isBinding to route it to the login screen. Otherwise a user refresh is requested
				// so the balance can be updated.
				if (this.isBinding) {
					showTxt.setText("请使用手机号重新登录");
					showTxt.setVisibility(View.VISIBLE);
					((Button)findViewById(R.id.er_btn_share)).setText("去登录");
				} else {
					//支付成功，更新用户
					mUserLogic.getUserInfo(loginResult.getOrgId(), loginResult.getUserId(), loginResult.getVerifyCode());
				}
			} else {
				if (!StringUtil.isEmpty(message) && !StringUtil.isEmpty(title)) {
					setTitle(title);
					stateTxt.setText(message);
				}else{
					setTitle("支付失败");
					stateTxt.setText("支付失败");
				}
				stateHeadImg.setBackgroundResource(R.drawable.img_failed_head);
				showTxt.setText("请尽快完成支付让小8给您送货哦");
				// On payment failure the share button is hidden but, being INVISIBLE rather than
				// GONE, it still takes layout space.
				findViewById(R.id.er_btn_share).setVisibility(View.INVISIBLE);
			}
		} else {
			if (exchanger) {
				setTitle("充值成功");
				stateHeadImg.setBackgroundResource(R.drawable.img_success_head);
				stateTxt.setText("恭喜，充值成功");
				// The message extra is placed in front of the fixed balance sentence.
				showTxt.setText(message + "已放入您的余额，快去买买买吧");
				findViewById(R.id.er_btn_share).setOnClickListener(this);
				findViewById(R.id.er_btn_pay).setOnClickListener(this);
				// The pay button appears only after a successful recharge and returns RESULT_OK.
				findViewById(R.id.er_btn_pay).setVisibility(View.VISIBLE);
			} else {
				setTitle("充值失败");
				stateHeadImg.setBackgroundResource(R.drawable.img_failed_head);
				// A failed recharge shows the message extra as is, with no default text.
				stateTxt.setText(message);
				findViewById(R.id.er_btn_share).setOnClickListener(this);
			}
		}
	}

	private void initView() {
		// 设置顶部条
		super.setLeftMenu(R.drawable.btn_back_selector, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same result code 11 is used by the back key and the non-binding share path.
				setResult(11);
				finish();
			}
		});

		stateHeadImg = (ImageView) findViewById(R.id.img_state_head);
		stateTxt = (TextView) findViewById(R.id.er_pay_state);
		showTxt = (TextView) findViewById(R.id.er_pay_show);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.er_btn_share:
				if(this.isBinding) {
					// Opens login through an implicit action intent and finishes without setting a
					// result.
					Intent loginIntentNew = new Intent("com.norvoto.sale.starter.action.LOGIN");
					startActivity(loginIntentNew);
					finish();
				} else {
					Intent sharedBroadcast = new Intent();
					sharedBroadcast.setAction("com.norvoto.sale.starter.click.gostroll");
					// The app-wide broadcast is sent before the goods list activity is closed and
					// this screen finishes with code 11.
					sendBroadcast(sharedBroadcast);
					finishActivity(GrdGoodsListActivity.class);
					setResult(11);
					finish();
				}
				break;
			case R.id.er_btn_pay:
				setResult(RESULT_OK);
				finish();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After finishing, the key still falls through to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			KLog.i("log", "object");
			setResult(11);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void handleStateMessage(final Message msg) {
		switch (msg.what) {
			case FusionMessageType.Welcome.GET_USER_INFO_SUCCESSED:
				{
					final B2CUser b2cUserInfo = (B2CUser)msg.obj;
					if(b2cUserInfo != null) {
						FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
						// Only the balance is copied, into both the in-memory login result and the
						// cached user. When no cached user exists, nothing is written to Prefser.
						loginResult.setAccountBalance(b2cUserInfo.getBalance());
						Prefser prefser = new Prefser(this, "welcome");
						B2CUser user = prefser.get("userInfo", B2CUser.class, null);
						if (user != null) {
							user.setBalance(b2cUserInfo.getBalance());
							// 个人信息缓存
							prefser.put("userInfo", user);
						}
					}
				}
				break;
			case FusionMessageType.Welcome.GET_USER_INFO_FAILED:
				// The error toast is shown only when the failure carries a message.
				if (msg.obj != null)
					CustomToast.showToast(ExchangerResultActivity.this, msg.obj.toString());
				break;
			case FusionMessageType.Share.GET_SHARE_QHB_INFO_SUCCESS://获取分享信息成功
				closeProgressDialog();
				shareInfo = (ShareInfo) msg.obj;
				if (shareInfo != null) {
					// Items 0 and 1 go to sendShareToWx as the share target; any other index does
					// nothing. Nothing is sent when checkWXAppNotice fails.
					Dialog dialog = DialogUtil.getShareDialog(ExchangerResultActivity.this, new DialogUtil.OnShareDialogSelect() {
						@Override
						public void onClick(int which) {
							if (checkWXAppNotice()) {
								if (which == 0) {
									ShareUtil.sendShareToWx(wxapi, shareInfo, 0);
								} else if (which == 1) {
									ShareUtil.sendShareToWx(wxapi, shareInfo, 1);
								}
							}
						}
					}, null);
					dialog.show();
				}
				break;
			case FusionMessageType.Share.GET_SHARE_QHB_INFO_FAILED://获取分享信息失败
				closeProgressDialog();
				final String errorMsg = (String) msg.obj;
				if (!TextUtils.isEmpty(errorMsg)) {
					showToast(errorMsg);
				}
				break;
			case FusionMessageType.Share.GET_SHARE_HIT_ME_INFO_SUCCESS:
				closeProgressDialog();
				// This info is stored without opening a dialog; a later QHB success replaces it.
				shareInfo = (ShareInfo) msg.obj;
				break;
			case FusionMessageType.Share.GET_SHARE_HIT_ME_INFO_FAILED:
				closeProgressDialog();
				final String errMsg = (String) msg.obj;
				if (!TextUtils.isEmpty(errMsg))
					showToast(errMsg);
				break;
			case FusionMessageType.Share.GET_CASHBACK_SUCCESS:
				isWinEgg = true;
				break;
			default:
				break;
		}
	}

	private boolean checkWXAppNotice() {
		// Returning false stops the share dialog from sending anything.
		if(!wxapi.isWXAppInstalled()) {
			showToast("您尚未安装微信");
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void initLogics() {
		// These references are used by initData and the message handling, so they must be set
		// before onCreate calls initData.
		mShareLogic = getLogicByInterfaceClass(IShareLogic.class);
		mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
		mShoppingLogic = getLogicByInterfaceClass(IShoppingLogic.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resetting here means the flag reads 2 only while this screen exists.
		FusionConfig.getInstance().wxShareFromFlag = 0;
	}
}
