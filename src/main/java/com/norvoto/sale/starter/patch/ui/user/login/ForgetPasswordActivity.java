/*
 * Drives a password reset screen: the user enters a mobile number, requests a verification code,
 * types a new password and submits. Requesting a code first asks the server whether an image check
 * is needed, shows ImageVerificationDialog when it is, then sends an SMS code, or a voice code
 * once a countdown has run out. A Handler countdown shared through time, isStayCountdown and
 * getedVerifiCode locks the request button between requests. Some results come back through
 * NdolCallback callbacks and others as messages to handleStateMessage. After a successful reset
 * the screen broadcasts the number and password inside its own package and closes.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.CipherUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.logic.impl.UserLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.ImageVerificationDialog;

public class ForgetPasswordActivity extends BasicActivity implements View.OnClickListener {

    private final String TAG = ForgetPasswordActivity.class.getSimpleName();

    private EditText mobileEdt;
    private EditText passwordEdt;
    private EditText verfCodeEdt;

    private Button getVerifyBtn;
    private Button confirmResetBtn;

    private ImageView mTogbtnShowPwd;

    /**
     * Runs the countdown on the thread that created the activity; onDestroy removes the pending
     * runnable from it.
     */
    private Handler mHandler = new Handler();

    // Logic
    private IUserLogic mUserLogic;

    private String mobile, password, verfCode;
    /**
     * True while the countdown runs; onClick uses it to ignore taps on the request button until
     * the countdown ends.
     */
    private boolean isStayCountdown = false;
    /**
     * Set once the first countdown has finished, so every later request from doCheckMobile takes
     * the voice path (needAntiFresh(2)) instead of SMS.
     */
    boolean getedVerifiCode = false;
    private boolean showpsw = false;

    /**
     * Seconds left in the countdown, reset to 60 each time it finishes.
     */
    private int time = 60;

    /**
     * One tick per second, rescheduling itself while time is above zero. Starting from 60, the
     * first run shows 59 and the run that sees 0 restores the button, so it stays disabled for
     * about 61 seconds after the first post.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time > 0) {
                time--;
                getVerifyBtn.setText(time + "\u79D2\u540E\u91CD\u65B0\u83B7\u53D6");
                getVerifyBtn.setEnabled(false);
                isStayCountdown = true;
                mHandler.postDelayed(this, 1000);
            } else {
                getedVerifiCode = true;
                // Replaces the countdown text with the tip_get_verifyByVoice resource, in step
                // with getedVerifiCode now being true.
                getVerifyBtn.setText(getResources().getText(R.string.tip_get_verifyByVoice));
                isStayCountdown = false;
                getVerifyBtn.setEnabled(true);
                time = 60;
            }
        }

    };

    /**
     * Runs after any edit in any of the three fields and enables the submit button only while all
     * three are non-empty.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The flag can only go from true to false, so one empty field is enough to keep the
            // button disabled.
            boolean canSubmitRegistInfo = true;
            if (!canSubmitRegistInfo || TextUtils.isEmpty(mobileEdt.getText())) {
                canSubmitRegistInfo = false;
            }
            if (!canSubmitRegistInfo || TextUtils.isEmpty(verfCodeEdt.getText())) {
                canSubmitRegistInfo = false;
            }
            if (!canSubmitRegistInfo || TextUtils.isEmpty(passwordEdt.getText())) {
                canSubmitRegistInfo = false;
            }

            confirmResetBtn.setEnabled(canSubmitRegistInfo);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_forget_pwd);
        initView();
        initListener();
    }

    private void initView() {
        mobileEdt = (EditText) findViewById(R.id.edt_mobile);
        verfCodeEdt = (EditText) findViewById(R.id.edt_verf_code);
        passwordEdt = (EditText) findViewById(R.id.edt_new_password);

        getVerifyBtn = (Button) findViewById(R.id.afp_btn_get_verf);
        getVerifyBtn.setOnClickListener(this);
        confirmResetBtn = (Button) findViewById(R.id.btn_decided);

        mTogbtnShowPwd = (ImageView) findViewById(R.id.togbtn_show_pwd);
        mTogbtnShowPwd.setOnClickListener(this);

        // 监听编辑框的改变，用于设置提交按钮的状态
        mobileEdt.addTextChangedListener(mTextWatcher);
        passwordEdt.addTextChangedListener(mTextWatcher);
        verfCodeEdt.addTextChangedListener(mTextWatcher);

    }

    private void initListener() {
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);

        confirmResetBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
            // The left icon and the right text both close the screen without any further action.
            case R.id.tv_right:
                finish();
                break;

            case R.id.btn_decided:// 确定
                doUpdate();
                break;

            case R.id.afp_btn_get_verf:// 获取验证码
                // Only starts a new request when no countdown is running, so repeated taps cannot
                // send several codes.
                if (!isStayCountdown) {
                    doCheckMobile();
                }

                break;
            case R.id.togbtn_show_pwd:
                showpsw = !showpsw;
                mTogbtnShowPwd.setImageResource(showpsw ? R.drawable.login_eye_open : R.drawable.login_eye_close);
                // Toggles between visible and masked password input while keeping the text class.
                passwordEdt.setInputType(showpsw ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
                // Changing the input type moves the cursor, so it is put back at the end of the
                // text.
                passwordEdt.setSelection(passwordEdt.getText().length());
                break;

            default:
                break;
        }
    }

    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {

            // A validated mobile only shows a toast here, and the failed validation case below
            // goes on to request the code.
            case FusionMessageType.Register.VALIDATE_MOBILE_SUCCESSED: {
                CustomToast.showToast(this, "用户不存在");
                break;
            }

            case FusionMessageType.Register.VALIDATE_MOBILE_FAILED: {
                doGetVerf();
                break;
            }
            case FusionMessageType.Register.GET_IDENTIFY_CODE_SUCCESSED: {
                showToast(getResources().getString(R.string.verification_code_looksend));
                // Starts the countdown one second after a successful code request reported through
                // a message.
                mHandler.postDelayed(runnable, 1000);
                break;
            }
            case FusionMessageType.Register.GET_IDENTIFY_CODE_FAILED: {
                if (msg.obj != null) {
                    String getSmsCodeErrorMessage = (String) msg.obj;
                    showToast(getSmsCodeErrorMessage);
                }
                break;
            }
            case FusionMessageType.ForgetPassword.FORGET_PASSWORD_FAILED: {
                // An empty or missing message falls back to the generic network error handler.
                String resultMsg = (String) msg.obj;
                if (!TextUtils.isEmpty(resultMsg)) {
                    showToast(resultMsg);
                } else {
                    onNetworkError();
                }
                break;
            }

            case FusionMessageType.ChangePassword.GET_SMSCODE_4RESETPASSWORD_FAILED: {
                closeProgressDialog();
                // Re-enables the request button so the user can try again after a failed SMS
                // request; without a message the fixed default text is shown.
                getVerifyBtn.setEnabled(true);
                String getSmsCodeErrorMessage = "小8遇到一个卡壳问题，请稍候再试";
                if (msg.obj != null) {
                    getSmsCodeErrorMessage = msg.obj.toString();
                }
                showToast(getSmsCodeErrorMessage);
                break;
            }

            case FusionMessageType.ForgetPassword.FORGET_PASSWORD_SUCCESSED: {
                showToast("修改成功，请登录");
                finish();
                break;
            }

            case FusionMessageType.ChangePassword.FORGET_PASSWORD_NEW_SUCCESSED: {
                closeProgressDialog();
                // The message object is expected to be an Integer result code; each known code
                // gets its own toast.
                int cErrorNo = (Integer) msg.obj;
                if (200 == cErrorNo) {
                    showToast("密码重置成功！");
                    Intent intent = new Intent("FORGET_PASSWORD_BACK");
                    // Restricting the broadcast to this package means only receivers inside the
                    // app get the mobile and the plain password.
                    intent.setPackage(getPackageName());
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("password", password);
                    sendBroadcast(intent);
                    finish();
                } else if (201 == cErrorNo) {
                    showToast(R.string.txt_tips_check_verificaion_error);
                    // For the two error codes the submit button, disabled in doUpdate, is enabled
                    // again so the user can fix the input; any other code only closes the dialog.
                    confirmResetBtn.setEnabled(true);
                } else if (4039 == cErrorNo) {
                    showToast(R.string.txt_tips_phone_nothave);
                    confirmResetBtn.setEnabled(true);
                }
                break;
            }

            case FusionMessageType.ChangePassword.FORGET_PASSWORD_NEW_FAILED: {
                closeProgressDialog();
                // A failed request always re-enables submit and shows the server message, or the
                // default text when there is none.
                confirmResetBtn.setEnabled(true);
                String forgetPwdErrorMessage = "小8遇到一个卡壳问题，请稍候再试";
                if (msg.obj != null) {
                    forgetPwdErrorMessage = msg.obj.toString();
                }
                showToast(forgetPwdErrorMessage);
                break;
            }

            default:
                break;
        }
    }

    /**
     * 检查手机号正确性，并请求验证码
     */
    private void doCheckMobile() {
        // 用户名
        mobile = mobileEdt.getText().toString().trim();
        // On every failed check the request button is re-enabled; a valid number leads to
        // needAntiFresh, with index 2 (voice) once a countdown has finished and index 1 (SMS)
        // before that.
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.txt_tips_check_phone_null);
            getVerifyBtn.setEnabled(true);
        } else if (!StringUtil.isPhone(mobile)) {
            CustomToast.showToast(getApplicationContext(), R.string.txt_tips_phone, Toast.LENGTH_SHORT);
            getVerifyBtn.setEnabled(true);
        } else if (getedVerifiCode) {
            needAntiFresh(2);
        } else {
            needAntiFresh(1);
        }
    }

    /**
     * index picks the delivery: 1 calls sendVerifyCode, 2 calls sendVoiceCode. If the response
     * carries non-empty data, it is passed to ImageVerificationDialog, and the code and cookie
     * from a successful check are forwarded; otherwise both are sent as empty strings.
     */
    private void needAntiFresh(final int index) {
        UserLogicImpl.getInstance(this).needAntiFresh(ForgetPasswordActivity.this, mobile, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // The button is re-enabled as soon as any response arrives, before the next
                // request starts.
                getVerifyBtn.setEnabled(true);
                if (!OnApiException(resp)) {
                    if (resp.getData() != null && !StringUtil.isNullOrEmpty("" + resp.getData())) {
                        ImageVerificationDialog dialog = new ImageVerificationDialog(ForgetPasswordActivity.this);
                        dialog.setImageVerify("" + resp.getData());
                        dialog.setmListener(new ImageVerificationDialog.ImageVerificationListener() {
                            @Override
                            public void validationSuccess(String code, String cookie) {
                                if (index == 2) {
                                    sendVoiceCode(code, cookie);
                                } else if (index == 1) {
                                    sendVerifyCode(code, cookie);
                                }
                            }

                            @Override
                            public void validationFail() {

                            }
                        });
                        dialog.show();
                    } else {
                        if (index == 2) {
                            sendVoiceCode("", "");
                        } else if (index == 1) {
                            sendVerifyCode("", "");
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getVerifyBtn.setEnabled(true);
                onNetworkError();
            }
        }, this);
    }

    /**
     * Shows a blocking progress dialog, sends the device IP with the request and starts the
     * countdown only if the response has no API error.
     */
    private void sendVerifyCode(String antiCode, String cookie) {
        showProgressDialog("\u83B7\u53D6\u9A8C\u8BC1\u7801\u4E2D...", false);
        mUserLogic.getSMSCode4ResetPassword(mobile, antiCode, cookie, NetWorkUtil.getCurDeviceIP(this), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                if (!OnApiException(resp)) {
                    showToast(getResources().getString(R.string.verification_code_looksend));
                    isStayCountdown = true;
                    // Removes any pending tick before posting, so two countdown loops never run
                    // together and take two seconds off per second.
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable, 1000);
                } else {
                    getVerifyBtn.setEnabled(true);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
                getVerifyBtn.setEnabled(true);
                onNetworkError();
            }
        }, this);
    }

    /**
     * Requests a voice code without a progress dialog or countdown; only a toast reports success.
     */
    public void sendVoiceCode(String antiCode, String cookie) {//语音验证
        UserLogicImpl.getInstance(this).sendVoiceCode(ForgetPasswordActivity.this, mobile, antiCode, cookie, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp)) {
                    showToast(getResources().getString(R.string.txt_tips_vercode_phone));
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
            }
        }, this);
    }

    /**
     * 用户存在，发送修改密码短信验证码
     */
    private void doGetVerf() {
        // Unlike doCheckMobile, the text is used untrimmed; a valid number asks mUserLogic for the
        // code and disables the button until a reply comes back as a message.
        mobile = mobileEdt.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.txt_tips_check_phone_null);
        } else if (!StringUtil.isPhone(mobile)) {
            CustomToast.showToast(getApplicationContext(), R.string.txt_tips_phone, Toast.LENGTH_SHORT);
        } else {
            mUserLogic.getIdentifyCode(mobile);
            getVerifyBtn.setEnabled(false);
        }
    }

    /**
     * 提交重置密码请求
     */
    private void doUpdate() {

        // Each field is trimmed before checking, and the checks run in order: empty number, empty
        // password, empty code, phone format, password length and allowed characters; only the
        // first failure is reported.
        mobile = mobileEdt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.txt_tips_check_phone_null);
            return;
        }

        password = passwordEdt.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.txt_tips_check_password_null);
            return;
        }

        verfCode = verfCodeEdt.getText().toString().trim();
        if (TextUtils.isEmpty(verfCode)) {
            showToast(R.string.txt_tips_check_verificaion_null);
        } else if (!StringUtil.isPhone(mobile)) {
            CustomToast.showToast(getApplicationContext(), R.string.txt_tips_phone, Toast.LENGTH_SHORT);
        } else if (!StringUtil.verifyPasswordLen(password)) {
            CustomToast.showToast(getApplicationContext(), R.string.txt_tips_pwd_len, Toast.LENGTH_SHORT);
        } else if (!StringUtil.isValidPassword(password)) {
            CustomToast.showToast(getApplicationContext(), R.string.txt_tips_pwd, Toast.LENGTH_SHORT);
        } else {
            // Submit stays disabled until handleStateMessage gets a result code or a failure
            // message.
            confirmResetBtn.setEnabled(false);
            showProgressDialog("正在重置密码...");
            // The password goes out as a lower-cased MD5 hex string, while the plain value stays
            // in password for the success broadcast.
            mUserLogic.forgetPasswordNew(mobile, CipherUtil.encodeByMD5(password).toLowerCase(), verfCode);
        }
    }

    @Override
    protected void initLogics() {
        // Fills mUserLogic, which sendVerifyCode, doGetVerf and doUpdate use, from the base
        // activity's logic lookup.
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending tick so the runnable does not touch the button after the activity is
        // destroyed.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
