/*
 * Signs a user in with a phone number and a one-time code, or hands off to WeChat login. Tapping
 * the get-code button checks the number, asks the server whether an image check is needed, then
 * requests an SMS code, or a voice code once a first countdown has run out. A runnable on mHandler
 * counts down one tick per second and locks the button meanwhile. Login posts account, code,
 * device id and IP; on success it stores the number, starts a user-info fetch and finishes. A
 * broadcast receiver closes the screen when WeChat login succeeds.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.logic.impl.UserLogicImpl;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.model.msgevent.LogicMessageEvent;
import com.norvoto.sale.starter.patch.service.JPushService;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.SettingActy;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.ImageVerificationDialog;
import com.norvoto.sale.starter.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * 用户验证码登录页面
 */
public class LoginByVerificationCodeActy extends BasicActivity {

	@Bind(R.id.edt_account)
	EditText edtAccount;
	@Bind(R.id.edt_verification_code)
	EditText edtVerificationCode;
	/** 短信获取验证码 */
	@Bind(R.id.btn_switch)
	Button getVerifyBtn;
	/** 登录 */
    @Bind(R.id.btn_login)
	Button mBtnLogin;

	/**
	 * Assigned in initLogics and used to request SMS codes, log in and fetch user info.
	 */
	private IUserLogic mUserLogic;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or the
	 * second registration or unregister fails.
	 */
	private WXLoginReceiver wxLoginReceiver;
	private IWXAPI wxapi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_verificationcode);
        ButterKnife.bind(this);
		wxLoginReceiver = new WXLoginReceiver();

		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("weixin.login.success.8dol.com");
		// On API 33 and later the receiver is flagged not exported, so only this app's broadcasts
		// reach it. Older releases instead accept only senders holding the given permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(wxLoginReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(wxLoginReceiver, mFilter, "com.norvoto.sale.starter.permission.WX_LOGIN", null);
		}

		wxapi = WXAPIFactory
				.createWXAPI(LoginByVerificationCodeActy.this, "YOUR_WECHAT_APP_ID");
		wxapi.registerApp("YOUR_WECHAT_APP_ID");

		// One watcher serves both fields, so every edit re-checks both before enabling login.
		edtAccount.addTextChangedListener(mTextWatcher);
		edtVerificationCode.addTextChangedListener(mTextWatcher);
	}

	// 倒计时是否还在继续
	private boolean isStayCountdown = false;
	//是否获取过验证码
	boolean getedVerifiCode = false;

	/**
	 * Seconds left in the countdown, reset to 60 when it expires.
	 */
	private int time = 60;
	/**
	 * Each run shows the remaining seconds and reschedules itself in one second. Starting from 60,
	 * sixty runs take it to 0. The 61st run re-enables the button, switches its text to the
	 * voice-code tip and marks a code as already fetched.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (time > 0) {
				time--;
				getVerifyBtn.setText(time + "s后重新获取");
				getVerifyBtn.setEnabled(false);
				isStayCountdown = true;
				mHandler.postDelayed(this, 1000);
			} else {
				// From now on the get-code button requests a voice code; this flag is never
				// cleared.
				getedVerifiCode = true;
				getVerifyBtn.setText(getResources().getString(
                        R.string.tip_get_verifyByVoice));
				getVerifyBtn.setEnabled(true);
				isStayCountdown = false;
				time = 60;
			}
		}
	};

	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
	}

	@OnClick({ R.id.btn_switch, R.id.password_login_txt, R.id.close,R.id.btn_login,R.id.btn_login_weixin })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_switch:
			// Taps during a running countdown are ignored.
			if (!isStayCountdown) {
				doCheckMobile();
			}
			break;
		case R.id.close:
		// Both the close button and the password-login link just finish, returning to the previous
		// screen.
		case R.id.password_login_txt:
			finish();
			break;
			case R.id.btn_login:
				//登录
				dologin();
				break;
			case R.id.btn_login_weixin:
				//微信登录
				weixinUnionLogin();
				break;
		}
	}

	private boolean checkWXAppNotice() {
		boolean result = true;
		// Without the WeChat app installed, only a toast is shown and no login screen starts.
		if (!wxapi.isWXAppInstalled()) {
			showToast("您尚未安装微信");
			result = false;
		}

		return result;
	}

	private void weixinUnionLogin(){
		if (checkWXAppNotice()) {
			Intent intent = new Intent(LoginByVerificationCodeActy.this,WXEntryActivity.class);
			intent.putExtra("isLogin", true);
			LoginByVerificationCodeActy.this.startActivity(intent);
		}
	}

	/**
	 * 校验手机号,通过后获取短信或语音验证码
	 */
	private void doCheckMobile() {
		final String mobile = edtAccount.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(mobile)) {//输入的手机号码为空
			showToast(R.string.txt_tips_check_phone_null);
		} else if (!StringUtil.isPhone(mobile)) {//输入的手机号错误
			showToast(getResources().getString(R.string.txt_tips_phone));
		} else {//可以进行获取验证码操作了
			// Index 2 means a voice code and 1 means an SMS code, chosen by whether a countdown
			// has already expired.
			if(getedVerifiCode){
				needAntiFresh(mobile,2);
			}else {
				needAntiFresh(mobile,1);
			}

		}
	}

	/**
	 * 是否需要安全验证
	 */
	private void needAntiFresh(final String mobile,final int index){
		UserLogicImpl.getInstance(this).needAntiFresh(this,mobile, new NdolRequest.NdolCallback() {
			@Override
			public void onResponse(ExecResp response) {
				if (!OnApiException(response)) {
					// Non-null data with a non-empty string form is taken as an image check to
					// pass first; it goes to the dialog as a string.
					if(response.getData()!=null&&!StringUtil.isNullOrEmpty(""+response.getData())){
						ImageVerificationDialog dialog = new ImageVerificationDialog(LoginByVerificationCodeActy.this);
						dialog.setImageVerify(""+response.getData());
						dialog.setmListener(new ImageVerificationDialog.ImageVerificationListener() {
							@Override
							public void validationSuccess(String antiCode,String cookie) {
								// The dialog's antiCode and cookie go with the code request so the
								// server can match the passed check.
								if (index==2){
									sendVoiceCode(mobile,antiCode,cookie);
								}else if (index==1){
									sendVerifyCode(mobile,antiCode,cookie);
								}
							}

							@Override
							public void validationFail() {

							}
						});
						dialog.show();
					}else {
						// With no image check required, the request goes out with empty antiCode
						// and cookie.
						if (index==2){
							sendVoiceCode(mobile,"","");
						}else if (index==1){
							sendVerifyCode(mobile,"","");
						}
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				onNetworkError();
			}
		},this);
	}



	/**
	 * 发送验证码
	 * 
	 * @param mobile
	 */
	public void sendVerifyCode(String mobile,String antiCode,String cookie) {
		// Not cancelable; both callbacks close it.
		showProgressDialog("获取验证码中...", false);
		mUserLogic.getVerificationCodeLogin(mobile,antiCode,cookie,new NdolRequest.NdolCallback() {
			@Override
			public void onResponse(ExecResp response) {
				if (!OnApiException(response)) {
					CustomToast.showToast(LoginByVerificationCodeActy.this,getResources().getString(
							R.string.verification_code_looksend));
					// The flag is set before the first tick, which runs one second later, so taps
					// in that first second are also ignored.
					isStayCountdown = true;
					mHandler.postDelayed(runnable, 1000);
				}else {
					getVerifyBtn.setEnabled(true);
				}
				closeProgressDialog();
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				CustomToast.showToast(LoginByVerificationCodeActy.this, R.string.networkerror);
				closeProgressDialog();
				getVerifyBtn.setEnabled(true);
			}
		},this);
	}

	/**
	 * Unlike the SMS path, a voice-code request only shows a toast and does not start the
	 * countdown or lock the button.
	 */
	public void sendVoiceCode(String mobile,String antiCode,String cookie) {
		UserLogicImpl.getInstance(this).sendVoiceCode(this,mobile,antiCode,cookie, new NdolRequest.NdolCallback() {
			@Override
			public void onResponse(ExecResp response) {
				if (!OnApiException(response)) {
					showToast(getResources().getString(
							R.string.txt_tips_vercode_phone));
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				onNetworkError();
			}
		},this);
	}

	/**
	 * 用户登陆校验
	 * 
	 */
	public void dologin() {
		// Checks only that each field is non-empty; the watcher already keeps the login button
		// disabled otherwise.
		if (TextUtils.isEmpty(edtAccount.getText().toString())) {
			showToast(R.string.txt_tips_check_phone_null);
		}

		else if (TextUtils.isEmpty(edtVerificationCode.getText().toString())) {
			showToast(R.string.txt_tips_check_verificaion_null);
		} else {
			showProgressDialog(R.string.do_login_progress_txt);
			// 验证码登录(未注册则自动注册)
			mUserLogic.codeLoginWithSignup(edtAccount.getText().toString().trim(),edtVerificationCode.getText().toString(), DeviceUtil.getDeviceId(this), NetWorkUtil.getCurDeviceIP(this),new NdolRequest.NdolCallback() {
				@Override
				public void onResponse(ExecResp response) {
					closeProgressDialog();
                    if (!OnApiException(response) && response.getData() != null) {
                        B2CUser user = (B2CUser) response.getData();
                        if (user != null) {
                            // The org id comes from the stored login result, while user id and
                            // verify code come from this response.
                            String orgId = FusionConfig.getInstance().getLoginResult().getOrgId();
                            String verifyCode = user.getVerify_code();
                            String userId = user.getUser_id();
							// 保存登录手机号
							SPUtil sp = new SPUtil(LoginByVerificationCodeActy.this, "welcome");
							sp.save("sign_in_name",edtAccount.getText().toString());
                            // The user-info fetch is started, but the activity finishes right away
                            // without waiting for its result.
                            mUserLogic.getUserInfo(orgId,userId,verifyCode);
                            // The settings screen is closed too, and the caller receives
                            // RESULT_OK.
                            finishActivity(SettingActy.class);
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            closeProgressDialog();
                            showToast(response.getMessage());
                        }
                    }
                }
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    onNetworkError();
                    closeProgressDialog();
                }
            },this);
        }
    }


    @Override
    protected void handleStateMessage(Message msg) {
    switch (msg.what) {
        // 获取用户信息成功
        case FusionMessageType.Welcome.GET_USER_INFO_SUCCESSED: {
            // The profile is stored only if the message carries a user, but the push service,
            // event and finish run either way.
            B2CUser b2CUser = (B2CUser) msg.obj;
            if (b2CUser != null) {
                B2CMainApplication.getInstance().setSavedProfile(b2CUser);
            }
            closeProgressDialog();
            // 启动极光推送服务
            startService(new Intent(this, JPushService.class));
            LogicMessageEvent event = new LogicMessageEvent();
            // Subscribers on the default EventBus learn that the login succeeded through this
            // flag.
            event.setLoginSuccessByTopicDetail(true);
            EventBus.getDefault().post(event);
            setResult(Activity.RESULT_OK);
            finish();
            break;
        }
        // 获取用户信息失败
        case FusionMessageType.Welcome.GET_USER_INFO_FAILED: {
            closeProgressDialog();
            // On failure the message object is expected to be the error text shown to the user.
            String result = (String) msg.obj;
            showToast(result);
            finish();
            break;
        }

        }
    }

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int i, int i1, int i2) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Starts true and is ANDed with both checks, so it stays true only when account and
			// code are both non-empty.
			boolean isEnabled = true;

			isEnabled &= !TextUtils.isEmpty(edtAccount.getText());
			isEnabled &= !TextUtils.isEmpty(edtVerificationCode.getText());

			mBtnLogin.setEnabled(isEnabled);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wxLoginReceiver);
	}

	class WXLoginReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Other actions and null intents are ignored; success closes both the settings screen
			// and this one.
			if (intent!=null&&"weixin.login.success.8dol.com".equals(intent.getAction())){
				finishActivity(SettingActy.class);
				LoginByVerificationCodeActy.this.finish();
			}
		}
	}

}
