/*
 * Dialog-styled activity with two modes: entering an existing pay password, or setting a new one
 * after a code is sent to the user's phone. In enter mode, filling the password grid returns the
 * lowercase MD5 hash of the input to the caller as "password". In set mode, codes are requested
 * through needAntiFresh, which may first show an image check. The first request sends an SMS code
 * through sendVerifyCode; once a 60-second countdown driven by runnable on mHandler finishes, the
 * next request sends a voice code instead. After a successful set the cached profile is updated
 * and the dialog switches to enter mode.
 */
package com.norvoto.sale.starter.patch.ui.grd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.base.common.Constant;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.CipherUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.logic.impl.UserLogicImpl;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.ImageVerificationDialog;
import com.norvoto.sale.starter.patch.ui.widget.gridpasswordview.GridPasswordView;

public class PasswordDialogActivity extends FragmentActivity {

    /**
     * Putting the extra makes getExtras non-null, so onCreate takes the mode from this flag rather
     * than from the login result.
     */
    public static Intent getIntent(Context context, boolean havepassword) {
        Intent intent = new Intent(context, PasswordDialogActivity.class);
        intent.putExtra("havepassword", havepassword);
        return intent;
    }

    @Bind(R.id.dialog_title)
    TextView mDialogTitle;
    @Bind(R.id.phone)
    TextView mPhone;
    @Bind(R.id.edt_verification_code)
    EditText mEdtVerificationCode;
    @Bind(R.id.btn_switch)
    Button getVerifyBtn;
    @Bind(R.id.dialog_setpasswordcode_layout)
    LinearLayout mDialogSetpasswordcodeLayout;
    @Bind(R.id.gpv_normal)
    GridPasswordView mGpvNormal;
    @Bind(R.id.dialog_forgetpassword)
    TextView mDialogForgetpassword;
    @Bind(R.id.dialog_view_line)
    View mDialogViewLine;
    @Bind(R.id.dialog_ll_btns)
    LinearLayout mDialogLlBtns;


    /**
     * Only runnable sets this, when the countdown reaches zero; from then on sendcode asks for a
     * voice code.
     */
    public boolean getedVerifiCode = false;// 是否已经成功发送短信
    /**
     * True while the countdown ticks; the listener on getVerifyBtn ignores taps while it is set.
     */
    private boolean isStayCountdown = false;// 是否处于短信发送倒计时阶段
    /**
     * Runs the countdown ticks; onDestroy clears its queue and nulls it.
     */
    private Handler mHandler = new Handler();
    private boolean havepassword = true;
    /**
     * Seconds left in the countdown, put back to 60 when it reaches zero.
     */
    private int time = 60;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window does not dismiss the dialog, so it closes only through
        // finish.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.dlg_paypassword);
        ButterKnife.bind(this);



        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the screen width from DeviceUtil less 40 dp, as converted by dip2px, centred to
        // leave a margin on each side.
        params.width = DeviceUtil.getWidth(this) - DeviceUtil.dip2px(this, 40);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Without extras the mode comes from whether the logged-in user already has a pay
        // password; with extras a missing flag counts as false.
        if (getIntent().getExtras() != null) {
            havepassword = getIntent().getBooleanExtra("havepassword", false);
        } else {
            havepassword = FusionConfig.getInstance().getLoginResult().isSetPayPassword();
        }
        // This must be set before showview, because set mode starts a code request whose callback
        // can reach sendVerifyCode, which uses this field.
        mIUserLogic = new UserLogicImpl(this);
        showview();
        mGpvNormal.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {

            }

            @Override
            public void onMaxLength(String psw) {

                // Only enter mode acts on a full grid; in set mode the user must still press OK,
                // which goes through setPayPassword.
                if (havepassword) {//有支付密码
                    Intent intent = new Intent();
                    intent.putExtra("password", CipherUtil.encodeByMD5(psw).toLowerCase());
                    // The keyboard is hidden before the result is set and the activity finishes.
                    hideInputWindow(mGpvNormal);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        // btn_switch has no click handler from the view binding, so it is attached here, separate
        // from the @OnClick method.
        getVerifyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //处于短信倒计时阶段时禁止发送语音短信
                if (!isStayCountdown) {
                    sendcode();
                }
            }
        });


    }

    private void showview() {
        if (havepassword) {
            mDialogTitle.setText("请输入支付密码");
            // Enter mode hides the code input and the buttons, because the result is returned as
            // soon as the grid is full.
            mDialogSetpasswordcodeLayout.setVisibility(View.GONE);
            mDialogForgetpassword.setVisibility(View.VISIBLE);
            mDialogViewLine.setVisibility(View.GONE);
            mDialogLlBtns.setVisibility(View.GONE);

        } else {

            // Set mode needs a non-empty mobile number that passes isPhone. Otherwise the user is
            // told to bind one and the activity finishes. finish only schedules closing, so
            // onCreate still attaches its listeners afterwards.
            if (StringUtil.isNullOrEmpty(FusionConfig.getInstance().getLoginResult().getMobile())
                    || !StringUtil.isPhone(FusionConfig.getInstance().getLoginResult().getMobile())) {
                CustomToast.showToast(this, "请先绑定手机号");
                finish();
                return;
            }
            mPhone.setText("手机号码:" + FusionConfig.getInstance().getLoginResult().getMobile());

            mDialogTitle.setText("设定支付密码");
            mDialogSetpasswordcodeLayout.setVisibility(View.VISIBLE);
            mDialogForgetpassword.setVisibility(View.GONE);
            mDialogViewLine.setVisibility(View.VISIBLE);
            mDialogLlBtns.setVisibility(View.VISIBLE);
            // Entering set mode requests the first code at once, without a tap.
            sendcode();
        }
    }


    @OnClick({R.id.dialog_forgetpassword, R.id.dialog_btn_cancel, R.id.dialog_btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_forgetpassword://忘记支付密码
                // Opens the reset page in a web view with an empty title; the URL is the constant,
                // then "?", then the query string from getUserAndVerifycode.
                MyWebViewActivity.start(this, "", Constant.Common.GORESETPAYPASSWORDPAGE_LINKPAGE + "?" + FusionConfig.getInstance().getLoginResult().getUserAndVerifycode());
                break;
            case R.id.dialog_btn_cancel:
                finish();
                break;
            case R.id.dialog_btn_ok://设定支付密码
                setPayPassword();
                break;
        }
    }

    //发送的验证码
    private void sendcode() {
        //已获取过短信验证码时改为发送语音验证码

        if (getedVerifiCode) {
            // Index 2 means a voice code and 1 means an SMS code; needAntiFresh carries this
            // choice into its async callback.
            needAntiFresh(2);

        } else {
            needAntiFresh(1);
        }
    }

    //这里需要调用防刷机制的验证接口
    private void needAntiFresh(final int index) {

        // Asks the server whether an image check is needed before sending a code. Any response
        // code other than 200 is ignored without a message.
        UserLogicImpl.getInstance(this).needAntiFresh(this, FusionConfig.getInstance().getLoginResult().getMobile(), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp execResp) {
                if (200 == execResp.getCode()) {
                    // The null check comes first because null concatenated with "" would give
                    // "null" and look non-empty. Non-empty data is handed to the image dialog.
                    if (execResp.getData() != null && !StringUtil.isNullOrEmpty(execResp.getData() + "")) {//需要图形验证码
                        ImageVerificationDialog imageVerification = new ImageVerificationDialog(PasswordDialogActivity.this);
                        imageVerification.setImageVerify(execResp.getData() + "");
                        imageVerification.setmListener(new ImageVerificationDialog.ImageVerificationListener() {
                            //验证成功
                            @Override
                            public void validationSuccess(String antiCode, String cookie) {

                                // The anti code and cookie from a passed image check go into the
                                // send call chosen by index; a failed check does nothing.
                                if (index == 2) {
                                    sendVoiceCode(antiCode, cookie);
                                } else if (index == 1) {
                                    sendVerifyCode(antiCode, cookie);
                                }
                            }

                            //验证失败
                            @Override
                            public void validationFail() {

                            }
                        });

                        imageVerification.show();
                    } else {
                        // With no image check needed, both values are sent as empty strings.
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
                CustomToast.showToast(PasswordDialogActivity.this, R.string.networkerror);

            }
        }, this);


    }

    private IUserLogic mIUserLogic;

    /**
     * Requests an SMS code using the user id, verify code and mobile from the login result, plus
     * any image-check values.
     */
    public void sendVerifyCode(String antiCode, String cookie) {
        mIUserLogic.identifyingCode(String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId()), FusionConfig.getInstance().getLoginResult().getVerifyCode(), FusionConfig.getInstance().getLoginResult().getMobile(), antiCode, cookie, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp execResp) {
                if (200 == execResp.getCode()) {
                    CustomToast.showToast(PasswordDialogActivity.this, getResources().getString(R.string.verification_code_looksend));
                    // Removing pending ticks before posting keeps only one countdown chain
                    // running; two chains would subtract two seconds per second.
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable, 1000);
                } else {
                    CustomToast.showToast(PasswordDialogActivity.this, execResp.getMessage());
                    // On failure the button is enabled again so the user can retry at once.
                    getVerifyBtn.setEnabled(true);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getVerifyBtn.setEnabled(true);
                CustomToast.showToast(PasswordDialogActivity.this, R.string.networkerror);

            }
        }, this);
    }


    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Each tick subtracts one and reposts itself. The first tick, one second after
            // sending, shows 59; the sixtieth shows 0. The next tick finds time at 0, switches the
            // button to the voice-code label, enables it and resets time. So the button comes back
            // about 61 seconds after the send.
            if (time > 0) {
                time--;
                getVerifyBtn.setText(time + "秒后重新获取");
                getVerifyBtn.setEnabled(false);
                isStayCountdown = true;
                mHandler.postDelayed(this, 1000);

            } else {
                getedVerifiCode = true;
                getVerifyBtn.setText(getResources().getText(R.string.tip_get_verifyByVoice));
                isStayCountdown = false;
                getVerifyBtn.setEnabled(true);
                time = 60;

            }
        }
    };

    /**
     * Voice codes start no countdown; the result is only shown as a message.
     */
    public void sendVoiceCode(String antiCode, String cookie) {

        UserLogicImpl.getInstance(this).sendVoiceCode(this, FusionConfig.getInstance().getLoginResult().getMobile(), antiCode, cookie, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp execResp) {

                if (200 == execResp.getCode()) {
                    CustomToast.showToast(PasswordDialogActivity.this, getResources().getString(R.string.txt_tips_vercode_phone));
                } else {
                    CustomToast.showToast(PasswordDialogActivity.this, execResp.getMessage());
                }

            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CustomToast.showToast(PasswordDialogActivity.this, R.string.networkerror);
            }
        }, this);
    }

    private void setPayPassword() {

        String strPass = mGpvNormal.getPassWord();
        // The OK button acts only when the grid holds at least 6 characters and the code field is
        // non-empty; otherwise the tap has no effect.
        if (strPass.length() >= 6) {
            String strCode = mEdtVerificationCode.getText().toString();

            if (!TextUtils.isEmpty(strCode)) {
                // The password is sent as the lowercase MD5 hash, like the value returned in enter
                // mode, with empty strings for the three other optional arguments.
                mIUserLogic.setPayPassword(String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId()),
                        FusionConfig.getInstance().getLoginResult().getVerifyCode(),
                        CipherUtil.encodeByMD5(strPass).toLowerCase(),
                        "",
                        FusionConfig.getInstance().getLoginResult().getMobile(),
                        strCode
                        , "",
                        "", new NdolRequest.NdolCallback() {
                            @Override
                            public void onResponse(ExecResp execResp) {
                                if (200 == execResp.getCode()) {
                                    CustomToast.showToast(PasswordDialogActivity.this, "支付密码设置成功");
                                    mGpvNormal.clearPassword();
                                    // Switching the flag lets the showview call below turn the
                                    // dialog into enter mode, so the user can now type the new
                                    // password and have it returned.
                                    havepassword = true;
                                    //设置成功,更新缓存中的用户信息
                                    Prefser prefser = new Prefser(PasswordDialogActivity.this, "welcome");
                                    // The saved profile is read from the "welcome" preferences
                                    // under "userInfo", defaulting to an empty B2CUser. It is
                                    // marked as having a pay password and saved again only if it
                                    // has a user id and verify code.
                                    B2CUser user = prefser.get("userInfo", B2CUser.class, new B2CUser());
                                    if (user != null && !StringUtil.isEmpty(user.getUser_id() + "") && !StringUtil.isEmpty(user.getVerify_code())) {
                                        user.setPay_pass_status(1);
                                        B2CMainApplication.getInstance().setSavedProfile(user);
                                    }

                                    showview();


                                } else {
                                    CustomToast.showToast(PasswordDialogActivity.this, execResp.getMessage());
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                CustomToast.showToast(PasswordDialogActivity.this, R.string.networkerror);                            }
                        }, this);
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels pending network requests registered with RequestManager under this activity.
        RequestManager.cancelAll(this);
        if (mHandler != null) {
            // Drops any queued countdown tick so runnable does not touch the button after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    /**
     * 隐藏软键盘
     */
    protected void hideInputWindow(View view) {
        // Both the service and the view are null-checked, since the view's window token is needed
        // to hide the keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
