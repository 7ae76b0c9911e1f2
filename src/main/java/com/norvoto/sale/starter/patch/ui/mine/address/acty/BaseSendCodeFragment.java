/*
 * Base for fragments that send a verification code to the mobile number a subclass supplies.
 * sendCode4Register validates the number, and then needAntiFresh asks whether an image check is
 * needed. If one is, a dialog collects its code and cookie before sending; otherwise both are
 * empty strings. The first send requests an SMS code and, on success, starts a one-second
 * countdown through runnable. Once that countdown ends, getedVerifiCode is set, so later sends
 * request a voice code instead.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.acty;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.logic.impl.UserLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.widget.ImageVerificationDialog;

/**
 * 基础输入验证码Fragment
 */
public abstract class BaseSendCodeFragment extends BasicFragment {

    /**
     * Countdown length, counted in one-second ticks.
     */
    public static final int MAXTIME = 60;
    /** 个人逻辑类 */
    private IUserLogic mUserLogic;

    /**
     * Set only when a countdown finishes. From then on, sendCode4Register takes the voice code
     * path.
     */
    public boolean getedVerifiCode = false;

    /**
     * Equals MAXTIME when no countdown is running. runnable counts it down and then restores it.
     */
    protected int time = MAXTIME;//倒计时控制

    @Override
    protected void initLogics() {
        mUserLogic = (IUserLogic) getLogicByInterfaceClass(IUserLogic.class);
    }

    /**
     * 填完手机号点下一步或者点击获取验证码
     */
    protected void sendCode4Register() {
        // An empty number and a malformed one each show their own toast and stop before any
        // request is made.
        if (StringUtil.isNullOrEmpty(getMobile())) {
            showToast(R.string.txt_tips_check_phone_null);
            return;
        }
        if (!StringUtil.isPhone(getMobile())) {
            showToast(getResources().getString(R.string.txt_tips_phone));
            return;
        }
        //检查是否需要显示图片验证码
        if (getedVerifiCode) {
            needAntiFresh(2);//第二次发送获取语音验证码
        } else {
            needAntiFresh(1);//第一次发送获取短信验证码
        }
    }

    /**
     * 发送短信前的准备操作，cookie ， 短信验证码由这里获取。
     */
    private void needAntiFresh(final int index) {
        UserLogicImpl.getInstance(getActivity()).needAntiFresh(getActivity(), getMobile(),
                new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp execResp) {
                        if (OnApiException(execResp)) {
                            return;
                        }
                        // Non-empty data from the server is used as the image to verify. The
                        // dialog then passes its code and cookie to the send chosen by index.
                        if (execResp.getData() != null
                                && !StringUtil.isNullOrEmpty(execResp.getData() + "")) {
                            ImageVerificationDialog dialog = new ImageVerificationDialog(
                                    getActivity());
                            dialog.setImageVerify(execResp.getData() + "");
                            dialog.setmListener(new ImageVerificationDialog.ImageVerificationListener() {
                                @Override
                                public void validationSuccess(String code, String cookie) {
                                    if (index == 2) {
                                        sendVoiceCode(code, cookie);
                                    } else if (index == 1) {
                                        sendVerifyCode(code, cookie);
                                    }
                                }

                                // A failed image check sends nothing.
                                @Override
                                public void validationFail() {

                                }
                            });
                            dialog.show();
                        } else {
                            //无需图片验证码，直接发送
                            if (index == 2) {
                                // With no image check needed, the send goes out with an empty code
                                // and cookie.
                                sendVoiceCode("", "");
                            } else if (index == 1) {
                                sendVerifyCode("", "");
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        onNetworkError();
                    }
                }, this);
    }

    /**
     * A progress dialog shows until the reply arrives. On an API error or a network failure, the
     * button is re-enabled with an empty label.
     */
    public void sendVerifyCode(String antiCode, String cookie) {
        showProgressDialog(R.string.loading_data_please_wait);
        mUserLogic.sendCode4Register(getMobile(), antiCode, cookie,
                DeviceUtil.getDeviceId(getActivity()),
                NetWorkUtil.getCurDeviceIP(getActivity()), new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp execResp) {
                        closeProgressDialog();
                        // On success a toast appears, and runnable is first posted one second
                        // later, which starts the countdown.
                        if (OnApiException(execResp)) {
                            setVerifyBtnEnable(true, "");
                        } else {
                            //验证码已发送，请注意查收。
                            showToast(getResources()
                                    .getString(R.string.verification_code_looksend));
                            //发送完一次1秒后开始倒计时
                            mHandler.postDelayed(runnable, 1000);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        onNetworkError();
                        closeProgressDialog();
                        //重新设置按钮可使用状态
                        setVerifyBtnEnable(true, "");
                    }
                }, this);
    }


    /**
     * 发送语音验证码
     */
    public void sendVoiceCode(String antiCode, String cookie) {
        // Unlike the SMS path, the voice send shows no progress dialog and starts no countdown;
        // success only shows a toast.
        UserLogicImpl.getInstance(getActivity()).sendVoiceCode(getActivity(), getMobile(), antiCode,
                cookie, new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp execResp) {
                        if (OnApiException(execResp)) {
                            return;
                        }
                        showToast(getResources().getString(R.string.txt_tips_vercode_phone));
                    }

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        onNetworkError();
                    }
                }, this);
    }

    /**
     * Each run takes one second off time and shows the remainder on the disabled button. Example:
     * starting at 60, the run one second after sending shows 59, and the sixtieth run shows 0. The
     * next run re-enables the button with the voice tip, sets getedVerifiCode and resets time to
     * 60 without posting again.
     */
    protected Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time > 0) {
                time--;
                setVerifyBtnEnable(false, time + "秒后重新获取");
                mHandler.postDelayed(this, 1000);
            } else {
                getedVerifiCode = true;
                setVerifyBtnEnable(true, getResources().getString(R.string.tip_get_verifyByVoice));
                time = MAXTIME;
            }
        }
    };

    /**
     * True when no countdown is in progress, since runnable changes time away from MAXTIME only
     * while it is counting.
     */
    protected boolean canSendCode() {
        return time == MAXTIME;
    }

    /**
     * Called with false and a seconds label during the countdown, and with true when sending may
     * be tried again.
     */
    protected abstract void setVerifyBtnEnable(boolean enable, String msg);

    /**
     * Read again at each check and each send, so it should return the current input.
     */
    protected abstract String getMobile();
}
