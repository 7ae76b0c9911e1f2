/*
 * Drives the sign-up screen: the user enters a phone number, requests a verification code, types a
 * password and submits. A code request first asks the server through needAntiFresh whether an
 * image check is needed, may show ImageVerificationDialog, and then sends an SMS code, or a voice
 * code once a first countdown has run out. A countdown Runnable on mHandler locks the request
 * button for about a minute and shares the isStayCountdown and getedVerifiCode flags with the
 * click handler. Registration validates the inputs locally and hands them to the host
 * LoginRegisterActivity.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.Constant;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.logic.impl.UserLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.ImageVerificationDialog;

public class RegisterFragment extends BasicFragment {


    @Bind(R.id.edt_account)
    EditText mEdtAccount;               //手机
    @Bind(R.id.edt_verification_code)
    EditText mEdtVerificationCode;      //验证码
    @Bind(R.id.btn_switch)
    Button getVerifyBtn;                //获取验证码按钮
    @Bind(R.id.edt_password)
    EditText mEdtPassword;              //密码
    @Bind(R.id.btn_register)
    Button mBtnRegister;                //注册按钮
    @Bind(R.id.togbtn_show_pwd)
    ImageView mTogbtnShowPwd;    //显示密码


    private String inputMobileStr;

    private IUserLogic mUserLogic;

    private String code;
    /**
     * Set by doCheckMobile and doRegister and read later by the async send methods, so a code
     * request uses the number as it was when the button was pressed, even if the field is edited
     * while the request is in flight.
     */
    private String mobile;
    private String password;
    /**
     * Becomes true once a countdown finishes; from then on the request button asks for a voice
     * code instead of an SMS code, and nothing here sets it back.
     */
    boolean getedVerifiCode = false;
    /**
     * True while a countdown runs, and onClick ignores the request button while it is set.
     */
    private boolean isStayCountdown = false;
    private boolean showpsw = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rooView = inflater.inflate(R.layout.fragment_register, container, false);
        // Binding here, before onActivityCreated, means the fields are set when the text watchers
        // are attached.
        ButterKnife.bind(this, rooView);
        return rooView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // All three fields share one watcher, so any edit re-checks whether the register button
        // may be enabled.
        mEdtAccount.addTextChangedListener(mTextWatcher);
        mEdtPassword.addTextChangedListener(mTextWatcher);
        mEdtVerificationCode.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void initLogics() {
        // This logic object only handles the SMS request; the anti-refresh and voice calls go
        // through UserLogicImpl.getInstance instead.
        mUserLogic = (IUserLogic) getLogicByInterfaceClass(IUserLogic.class);
    }


    @OnClick({R.id.btn_register, R.id.tv_register_agree, R.id.togbtn_show_pwd, R.id.btn_switch})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_switch:  //获取验证码
                // Taps during a running countdown do nothing, including the first second after a
                // code was sent, because sendVerifyCode raises the flag before the first tick.
                if (!isStayCountdown) {
                    doCheckMobile();
                }
                break;

            case R.id.togbtn_show_pwd:  //显示密码
                showpsw = !showpsw;
                mTogbtnShowPwd.setImageResource(showpsw ? (R.drawable.login_eye_open) : (R.drawable.login_eye_close));
                // The visible-password variation shows the text in plain form; the password
                // variation masks it.
                mEdtPassword.setInputType(showpsw ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
                // Changing the input type can move the caret, so it is put back at the end of the
                // current text.
                mEdtPassword.setSelection(mEdtPassword.getText().length());
                break;

            case R.id.tv_register_agree:  //注册协议
                MyWebViewActivity.start(getActivity(), "示例应用用户协议", Constant.Common.REGISTER_AGRESSMENT_URL);
                break;

            case R.id.btn_register:  //注册
                doRegister();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views when the fragment's view is destroyed; onCreateView binds again
        // on the next inflate.
        ButterKnife.unbind(this);
    }

    //验证手机号
    private void doCheckMobile() {
        // Trimmed so that surrounding spaces neither fail the phone check nor reach the server.
        mobile = mEdtAccount.getText().toString().trim();
        if (StringUtil.isNullOrEmpty(mobile)) {
            showToast(R.string.txt_tips_check_phone_null);
        } else if (!StringUtil.isPhone(mobile)) {
            showToast(getResources().getString(R.string.txt_tips_phone));
        } else {
            // Example: the first tap sends an SMS code (index 1); after the countdown ends
            // getedVerifiCode is true, so the next tap requests a voice code (index 2).
            if (getedVerifiCode) {
                needAntiFresh(2);//语音验证码
            } else {
                needAntiFresh(1);//短信验证码
            }
        }
    }

    /**
     * 是否需要反刷
     */
    private void needAntiFresh(final int index) {
        UserLogicImpl.getInstance(getActivity()).needAntiFresh(getActivity(), mobile, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp)) {
                    // A non-empty data value is used as the image challenge, and the code is only
                    // sent after the user passes it, with the anti code and cookie the dialog
                    // returns. A null or empty value means no check is needed, and the code is
                    // sent with an empty anti code and cookie.
                    if (resp.getData() != null && !StringUtil.isNullOrEmpty("" + resp.getData())) {
                        ImageVerificationDialog imageVerificationDialog = new ImageVerificationDialog(getActivity());
                        imageVerificationDialog.setImageVerify("" + resp.getData());

                        imageVerificationDialog.setmListener(new ImageVerificationDialog.ImageVerificationListener() {
                            @Override
                            public void validationSuccess(String antiCode, String cookie) {
                                if (index == 2) {
                                    sendVoiceCode(antiCode, cookie);
                                } else if (index == 1) {
                                    sendVerifyCode(antiCode, cookie);
                                }
                            }

                            // A failed image check sends nothing, so the user must tap the request
                            // button again.
                            @Override
                            public void validationFail() {

                            }
                        });

                        imageVerificationDialog.show();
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
            public void onErrorResponse(VolleyError error) {
                onNetworkError();
            }
        }, RegisterFragment.this);
    }

    /**
     * 获取语音验证码
     */
    public void sendVoiceCode(String antiCode, String cookie) {
        // A voice request shows no progress dialog and starts no countdown; success only shows a
        // toast.
        UserLogicImpl.getInstance(getActivity()).sendVoiceCode(getActivity(), mobile, antiCode, cookie, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp response) {
                if (!OnApiException(response)) {
                    showToast(getResources().getString(R.string.txt_tips_vercode_phone));
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onNetworkError();
            }
        }, RegisterFragment.this);
    }

    /**
     * 获取验证码
     */
    public void sendVerifyCode(String antiCode, String cookie) {
        showProgressDialog("获取验证码中...", false);
        // Sends the number with the anti code, cookie, device id and current device IP; the
        // progress dialog is closed in both callbacks.
        mUserLogic.getSMSCode4Register(mobile, antiCode, cookie, DeviceUtil.getDeviceId(getActivity()), NetWorkUtil.getCurDeviceIP(getActivity()), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                if (!OnApiException(resp)) {
                    showToast(getResources().getString(R.string.verification_code_looksend));
                    // Raised now rather than in the first tick, so taps in the second before that
                    // tick are already ignored.
                    isStayCountdown = true;
                    mHandler.postDelayed(runnable, 1000L);
                } else {
                    // Leaves the button usable for another attempt after the server rejects the
                    // request.
                    getVerifyBtn.setEnabled(true);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onNetworkError();
                closeProgressDialog();
                getVerifyBtn.setEnabled(true);
            }
        }, this);
    }


    /**
     * Seconds left in the countdown; it is restored to 60 when the countdown ends, so the next one
     * starts full.
     */
    private int time = 60;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Trace: one second after sending, time goes from 60 to 59 and the button shows
            // "59s后重新获取", and each later tick follows a second after the one before. After the
            // tick that reaches 0, one more tick runs the else branch, so the button unlocks about
            // 61 seconds after the code was sent.
            if (time > 0) {
                time--;
                getVerifyBtn.setText(time + "s后重新获取");
                getVerifyBtn.setEnabled(false);
                isStayCountdown = true;
                mHandler.postDelayed(this, 1000L);
            } else {
                // From here on the button offers the voice code, and doCheckMobile switches to
                // index 2.
                getedVerifiCode = true;
                getVerifyBtn.setText(getResources().getString(R.string.tip_get_verifyByVoice));
                getVerifyBtn.setEnabled(true);
                isStayCountdown = false;
                time = 60;
            }
        }
    };


    @Override
    protected void handleStateMessage(Message msg) {
        // No message is handled; every message falls through to default.
        switch (msg.what) {
            default:
                break;
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {

            // Example: account and code filled but password empty gives false, which disables
            // registration.
            boolean flag = true;
            flag = flag && (!TextUtils.isEmpty(mEdtAccount.getText()));
            flag = flag && (!TextUtils.isEmpty(mEdtPassword.getText()));
            flag = flag && (!TextUtils.isEmpty(mEdtVerificationCode.getText()));

            if (flag) {
                mBtnRegister.setEnabled(true);
            } else {
                mBtnRegister.setEnabled(false);
            }
        }
    };

    /**
     * 注册
     */
    private void doRegister() {
        // Checks run in a fixed order, and the first one that fails shows its toast and stops:
        // empty phone, empty password, empty code, phone format, password length, then password
        // rules.
        mobile = mEdtAccount.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.txt_tips_check_phone_null);
            return;
        }
        password = mEdtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.txt_tips_check_password_null);
            return;
        }
        code = mEdtVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.txt_tips_check_verificaion_null);
            return;
        }
        // Only when all checks pass are mobile, password, code and mobile again handed to
        // LoginRegisterActivity.doregister; the cast requires the host activity to be a
        // LoginRegisterActivity.
        if (!StringUtil.isPhone(mobile)) {
            showToast(getResources().getString(R.string.txt_tips_phone));
        } else if (!StringUtil.verifyPasswordLen(password)) {
            showToast(getResources().getString(R.string.txt_tips_pwd_len));
        } else if (!StringUtil.isValidPassword(password)) {
            showToast(getResources().getString(R.string.txt_tips_pwd));
        } else {
            ((LoginRegisterActivity) getActivity()).doregister(mobile, password, code, mobile);
        }
    }

}
