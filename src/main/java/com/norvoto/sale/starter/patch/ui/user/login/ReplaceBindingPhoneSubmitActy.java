/*
 * Runs the screen for changing the account's bound phone number in two steps, both handled by this
 * one class. When the running instance is a ReplaceBindingPhoneActy, it verifies the currently
 * bound number read from FusionConfig's login result; otherwise it verifies the new number typed
 * into edtAccount. The verify button calls doCheckMobile, which asks needAntiFresh whether an
 * image check is needed and shows ImageVerificationDialog if so. It then either requests a text
 * code through updateUserMobile and starts a 60-second countdown, or, once a countdown has run
 * out, requests a voice code. doNext submits the typed code. The fields isStayCountdown,
 * getedVerifiCode and time are shared by the click handlers, the network callbacks and the
 * countdown runnable.
 */
package com.norvoto.sale.starter.patch.ui.user.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.Constant;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.logic.impl.UserLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.SettingActy;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.ImageVerificationDialog;

public class ReplaceBindingPhoneSubmitActy extends BasicActivity implements Constant.SHAREDPRE {
    @Bind(R.id.edt_account)
    EditText edtAccount;
    @Bind(R.id.edt_verification_code)
    EditText edtVerificationCode;
    @Bind(R.id.btn_switch)
    Button getVerifyBtn;
    @Bind(R.id.re_phone_lay)
    RelativeLayout rePhoneLay;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.tv_binding_lab)
    TextView tvBindingLab;//绑定手机提示文本

    /**
     * Set in initLogics and used for every updateUserMobile call. The voice and anti-refresh calls
     * go through UserLogicImpl.getInstance instead.
     */
    private IUserLogic mUserLogic;

    /**
     * Set true whenever a text-code request succeeds, and also by each runnable tick. While it is
     * true, taps on the verify button are ignored in onClick.
     */
    private boolean isStayCountdown = false;//判断计数是否已开始，false未开始，true已开始
    /**
     * Becomes true only when a countdown reaches zero and never goes back to false. After the
     * first countdown ends, every later verify tap takes the voice-code branch of doCheckMobile.
     */
    boolean getedVerifiCode = false;

    /**
     * Seconds left in the countdown. The runnable counts it down and resets it to 60 when it
     * reaches zero.
     */
    private int time = 60;
    /**
     * Reposts itself every second until time reaches zero. After a successful text request it is
     * first posted with a 1000 ms delay, so the button shows 59s one second later and 0s after
     * about 60 seconds. The following tick restores the button as the voice-code trigger.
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
                // Switches the next request to a voice code. The button text changes to match.
                getedVerifiCode = true;
                getVerifyBtn.setText(getResources().getString(R.string.tip_get_verifyByVoice));
                getVerifyBtn.setEnabled(true);
                isStayCountdown = false;
                // Resetting time lets the next successful text-code request start a fresh
                // 60-second countdown.
                time = 60;
            }
        }
    };


    /**
     * Attached to both edit fields. It recomputes whether the next button is enabled after every
     * edit.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            boolean enabled = true;
            // The old-number step has no number to type, so only the verification code is required
            // there. The new-number step needs both fields to be non-empty. For example, a typed
            // code with an empty account field leaves the next button disabled in that step.
            if (!(ReplaceBindingPhoneSubmitActy.this instanceof ReplaceBindingPhoneActy)) {
                enabled &= !TextUtils.isEmpty(edtAccount.getText());
            }
            enabled &= !TextUtils.isEmpty(edtVerificationCode.getText());

            btnNext.setEnabled(enabled);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_bindingphone);
        ButterKnife.bind(this);
        // The title is the same for both steps.
        setTitle("更换绑定手机号");

        // btnNext's state only changes once one of these fields is edited.
        edtAccount.addTextChangedListener(mTextWatcher);
        edtVerificationCode.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        // Called through BasicActivity's initLogics hook; doCheckMobile and doNext both rely on
        // mUserLogic being set here.
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
    }

    @OnClick({R.id.btn_next, R.id.btn_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                doNext();
                break;
            case R.id.btn_switch:
                // Repeated taps during a countdown do nothing, so no second code request is sent
                // until the runnable finishes.
                if (!isStayCountdown)
                    doCheckMobile();
                break;
        }
    }


    /**
     * Chooses one of four paths: old or new number, crossed with text or voice code. Every path
     * first calls needAntiFresh for the number being verified. A non-empty data value in its
     * response is handed to ImageVerificationDialog, and the code and key from a passed image
     * check are forwarded. An empty data value sends empty strings for both. Only the text paths
     * start the countdown.
     */
    private void doCheckMobile() {
        // The currently bound number is needed in both steps. The new-number step sends it
        // together with the typed number.
        String oldMobile = FusionConfig.getInstance().getLoginResult().getMobile();
        if (this instanceof ReplaceBindingPhoneActy) {
            if (getedVerifiCode) {//语音验证码
                UserLogicImpl.getInstance(this).needAntiFresh(this, oldMobile, new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp response) {
                        // Any later step runs only when OnApiException returns false for the
                        // response.
                        if (!OnApiException(response)) {
                            // The data is tested through its string form, so a non-null value that
                            // prints as empty still skips the image check.
                            if (response.getData() != null && !StringUtil.isNullOrEmpty(response.getData() + "")) {
                                ImageVerificationDialog verificationDialog = new ImageVerificationDialog(ReplaceBindingPhoneSubmitActy.this);
                                verificationDialog.setImageVerify(response.getData() + "");
                                // On a passed image check, the entered code and key go straight
                                // into the voice-code request. A failed check does nothing, and
                                // the user can tap again.
                                verificationDialog.setmListener(new ImageVerificationDialog.ImageVerificationListener() {
                                    @Override
                                    public void validationSuccess(String code, String key) {
                                        //图片验证通过  （语音验证码）
                                        UserLogicImpl.getInstance(ReplaceBindingPhoneSubmitActy.this).sendVoiceCode(ReplaceBindingPhoneSubmitActy.this,
                                                oldMobile, code, key, new NdolRequest.NdolCallback() {
                                                    @Override
                                                    public void onResponse(ExecResp response) {
                                                        if (!OnApiException(response)) {
                                                            // A voice request only shows a toast. It does not
                                                            // post the runnable, so the button stays usable.
                                                            showToast(getResources().getString(R.string.txt_tips_vercode_phone));
                                                        }
                                                    }

                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        onNetworkError();
                                                    }
                                                }, ReplaceBindingPhoneSubmitActy.this
                                        );
                                    }

                                    @Override
                                    public void validationFail() {
                                        //图片验证失败
                                    }
                                });
                                verificationDialog.show();
                            } else {
                                //图片不获取   （语音验证码）
                                UserLogicImpl.getInstance(ReplaceBindingPhoneSubmitActy.this).sendVoiceCode(ReplaceBindingPhoneSubmitActy.this,
                                        oldMobile, "", "", new NdolRequest.NdolCallback() {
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
                                        }, ReplaceBindingPhoneSubmitActy.this
                                );
                            }
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onNetworkError();
                    }
                }, this);
            } else {//文字验证码
                // Text-code request for the currently bound number. It calls updateUserMobile with
                // an empty new number, an empty SMS code and the value 1.
                UserLogicImpl.getInstance(this).needAntiFresh(this, oldMobile, new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp response) {
                        if (!OnApiException(response)) {
                            if (response.getData() != null && !StringUtil.isNullOrEmpty(response.getData() + "")) {
                                ImageVerificationDialog verificationDialog = new ImageVerificationDialog(ReplaceBindingPhoneSubmitActy.this);
                                verificationDialog.setImageVerify(response.getData() + "");
                                verificationDialog.setmListener(new ImageVerificationDialog.ImageVerificationListener() {
                                    @Override
                                    public void validationSuccess(final String code, final String key) {
                                        //图片验证通过   （文字验证码）
                                        showProgressDialog(R.string.loading_data_please_wait);
                                        // A progress dialog is shown just before this request, and
                                        // both of its callbacks close it.
                                        mUserLogic.updateUserMobile(code, key, oldMobile, "", "", DeviceUtil.getDeviceId(ReplaceBindingPhoneSubmitActy.this), NetWorkUtil.getCurDeviceIP(ReplaceBindingPhoneSubmitActy.this),
                                                1, new NdolRequest.NdolCallback() {
                                                    @Override
                                                    public void onResponse(ExecResp response) {
                                                        if (!OnApiException(response)) {
                                                            CustomToast.showToast(ReplaceBindingPhoneSubmitActy.this, getResources().getString(R.string.verification_code_looksend));
                                                            // Setting the flag here, before the runnable's first
                                                            // tick, blocks verify taps during that first
                                                            // one-second delay.
                                                            isStayCountdown = true;
                                                            mHandler.postDelayed(runnable, 1000);
                                                        } else {
                                                            // On an API error the button is re-enabled and no
                                                            // countdown starts.
                                                            getVerifyBtn.setEnabled(true);
                                                        }
                                                        closeProgressDialog();
                                                    }

                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        onNetworkError();
                                                        closeProgressDialog();
                                                    }
                                                }, this);
                                    }

                                    @Override
                                    public void validationFail() {
                                        //图片验证失败
                                    }
                                });
                                verificationDialog.show();
                            } else {
                                //图片验证码不获取 （文字验证码）

                                showProgressDialog(R.string.loading_data_please_wait);
                                // Same request as in the image-check branch, but with empty
                                // strings for the image code and key.
                                mUserLogic.updateUserMobile("", "", oldMobile, "", "", DeviceUtil.getDeviceId(ReplaceBindingPhoneSubmitActy.this), NetWorkUtil.getCurDeviceIP(ReplaceBindingPhoneSubmitActy.this),
                                        1, new NdolRequest.NdolCallback() {
                                            @Override
                                            public void onResponse(ExecResp response) {
                                                if (!OnApiException(response)) {
                                                    CustomToast.showToast(ReplaceBindingPhoneSubmitActy.this, getResources().getString(R.string.verification_code_looksend));
                                                    isStayCountdown = true;
                                                    mHandler.postDelayed(runnable, 1000);
                                                } else {
                                                    getVerifyBtn.setEnabled(true);
                                                }
                                                closeProgressDialog();
                                            }

                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                onNetworkError();
                                                closeProgressDialog();
                                            }
                                        }, this);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onNetworkError();
                    }
                }, this);
            }
        } else {
            // The new number is trimmed of surrounding spaces. It is used for the anti-refresh
            // check, the voice request and the text request.
            final String mobile = edtAccount.getText().toString().trim();
            if (getedVerifiCode) {
                // Voice-code path for the new number. It mirrors the old-number voice path but
                // uses the typed number.
                UserLogicImpl.getInstance(this).needAntiFresh(this, mobile, new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp response) {
                        if (!OnApiException(response)) {
                            if (response.getData() != null && !StringUtil.isNullOrEmpty(response.getData() + "")) {
                                ImageVerificationDialog verificationDialog = new ImageVerificationDialog(ReplaceBindingPhoneSubmitActy.this);
                                verificationDialog.setImageVerify(response.getData() + "");
                                verificationDialog.setmListener(new ImageVerificationDialog.ImageVerificationListener() {
                                    @Override
                                    public void validationSuccess(String code, String key) {
                                        //图片验证通过  （语音验证码）
                                        UserLogicImpl.getInstance(ReplaceBindingPhoneSubmitActy.this).sendVoiceCode(ReplaceBindingPhoneSubmitActy.this,
                                                mobile, code, key, new NdolRequest.NdolCallback() {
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
                                                }, this
                                        );
                                    }

                                    @Override
                                    public void validationFail() {
                                        //图片验证失败
                                    }
                                });
                                verificationDialog.show();
                            } else {
                                //图片不获取   （语音验证码）
                                UserLogicImpl.getInstance(ReplaceBindingPhoneSubmitActy.this).sendVoiceCode(ReplaceBindingPhoneSubmitActy.this,
                                        mobile, "", "", new NdolRequest.NdolCallback() {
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
                                        }, this
                                );
                            }
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onNetworkError();
                    }
                }, this);
            } else {
                // Text-code path for the new number. updateUserMobile receives both the old and
                // the new number and the value 3.
                UserLogicImpl.getInstance(this).needAntiFresh(this, mobile, new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp response) {
                        if (!OnApiException(response)) {
                            if (response.getData() != null && !StringUtil.isNullOrEmpty(response.getData() + "")) {
                                ImageVerificationDialog verificationDialog = new ImageVerificationDialog(ReplaceBindingPhoneSubmitActy.this);
                                verificationDialog.setImageVerify(response.getData() + "");
                                verificationDialog.setmListener(new ImageVerificationDialog.ImageVerificationListener() {
                                    @Override
                                    public void validationSuccess(final String code, final String key) {
                                        //图片验证通过
                                        mUserLogic.updateUserMobile(code, key, oldMobile, mobile, "", DeviceUtil.getDeviceId(ReplaceBindingPhoneSubmitActy.this), NetWorkUtil.getCurDeviceIP(ReplaceBindingPhoneSubmitActy.this),
                                                3, new NdolRequest.NdolCallback() {
                                                    @Override
                                                    public void onResponse(ExecResp response) {
                                                        // Same handling as in the old-number text path: a
                                                        // toast plus the countdown on success, or a
                                                        // re-enabled button on an API error.
                                                        if (!OnApiException(response)) {
                                                            CustomToast.showToast(ReplaceBindingPhoneSubmitActy.this, getResources().getString(R.string.verification_code_looksend));
                                                            isStayCountdown = true;
                                                            mHandler.postDelayed(runnable, 1000);
                                                        } else {
                                                            getVerifyBtn.setEnabled(true);
                                                        }
                                                        closeProgressDialog();
                                                    }

                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        onNetworkError();
                                                        closeProgressDialog();
                                                    }
                                                }, this);
                                    }

                                    @Override
                                    public void validationFail() {
                                        //图片验证失败

                                    }
                                });
                                verificationDialog.show();
                            } else {
                                //图片验证码不获取

                                mUserLogic.updateUserMobile("", "", oldMobile, mobile, "", DeviceUtil.getDeviceId(ReplaceBindingPhoneSubmitActy.this), NetWorkUtil.getCurDeviceIP(ReplaceBindingPhoneSubmitActy.this),
                                        3, new NdolRequest.NdolCallback() {
                                            // The image-free request succeeds or fails the same
                                            // way as the image-checked one above.
                                            @Override
                                            public void onResponse(ExecResp response) {
                                                if (!OnApiException(response)) {
                                                    CustomToast.showToast(ReplaceBindingPhoneSubmitActy.this, getResources().getString(R.string.verification_code_looksend));
                                                    isStayCountdown = true;
                                                    mHandler.postDelayed(runnable, 1000);
                                                } else {
                                                    getVerifyBtn.setEnabled(true);
                                                }
                                                closeProgressDialog();
                                            }

                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                onNetworkError();
                                                closeProgressDialog();
                                            }
                                        }, this);
                            }
                        }

                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onNetworkError();
                    }
                }, this);
            }
        }
    }

    /**
     * Submits the typed verification code. The old-number step sends updateUserMobile with the
     * value 2 and no new number. The new-number step sends both numbers with the value 4. The
     * progress dialog opened here is closed first in each callback.
     */
    public void doNext() {
        showProgressDialog(R.string.do_login_progress_txt);
        String oldMobile = FusionConfig.getInstance().getLoginResult().getMobile();
        if (this instanceof ReplaceBindingPhoneActy) {
            mUserLogic.updateUserMobile("", "", oldMobile, "", edtVerificationCode.getText().toString(), DeviceUtil.getDeviceId(this), NetWorkUtil.getCurDeviceIP(this),
                    2, new NdolRequest.NdolCallback() {
                        @Override
                        public void onResponse(ExecResp response) {
                            closeProgressDialog();
                            if (!OnApiException(response)) {
                                // A success response with null data closes the dialog and leaves
                                // the user on this screen.
                                if (response.getData() != null) {
                                    // Success on the old-number step opens this same class, not
                                    // the ReplaceBindingPhoneActy subclass, so the new screen runs
                                    // the new-number branches. The current screen is finished
                                    // afterward.
                                    startActivity(new Intent(ReplaceBindingPhoneSubmitActy.this, ReplaceBindingPhoneSubmitActy.class));
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onNetworkError();
                            closeProgressDialog();
                        }
                    }, this);
        } else {
            final String mobile = edtAccount.getText().toString().trim();
            // The code field is sent untrimmed, while the number is trimmed.
            mUserLogic.updateUserMobile("", "", oldMobile, mobile, edtVerificationCode.getText().toString(), DeviceUtil.getDeviceId(this), NetWorkUtil.getCurDeviceIP(this),
                    4, new NdolRequest.NdolCallback() {
                        @Override
                        public void onResponse(ExecResp response) {
                            closeProgressDialog();
                            if (!OnApiException(response)) {
                                if (response.getData() != null) {
                                    // Only data whose string form is exactly "1" counts as a
                                    // completed binding. Any other value shows the server message
                                    // as a toast.
                                    if ("1".equals(response.getData().toString())) {
                                        // Saves the new number under sign_in_name in the "welcome"
                                        // preferences. This is done before signOutRemoveUserInfo
                                        // is called.
                                        SPUtil userSP = new SPUtil(ReplaceBindingPhoneSubmitActy.this, "welcome");
                                        userSP.save("sign_in_name", mobile);
                                        B2CMainApplication.getInstance().signOutRemoveUserInfo();
                                        // The result intent carries an extra isBinding flag set to
                                        // true, in addition to the arguments passed to getIntent.
                                        Intent intent = ExchangerResultActivity.getIntent(ReplaceBindingPhoneSubmitActy.this, true, false, "手机号绑定成功", "绑定成功");
                                        intent.putExtra("isBinding", true);
                                        // The settings and web-view screens are finished before
                                        // the result screen starts, so they are not left on the
                                        // back stack behind it.
                                        finishActivity(SettingActy.class);
                                        finishActivity(MyWebViewActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        showToast(response.getMessage());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onNetworkError();
                            closeProgressDialog();
                        }
                    }, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.tv_service_tel)
    public void onClick() {
        // Dials the service number from resources with ACTION_CALL. If starting the call fails,
        // for example because the CALL_PHONE permission is missing, the exception is only printed
        // and the screen stays as it is.
        String kefuTel = getString(R.string.mine_txt_serviceTel);
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + kefuTel));
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
