/*
 * Order confirmation screen for night-store purchases that keeps OrderConfirmActivity's flow but
 * swaps its address block for a room and mobile panel. For a user who is not logged in, the panel
 * also holds an inline register-and-login form with verification codes. initData reads the order
 * bean and store info from the intent, and setAddressView builds the panel once and refreshes it
 * after login or after confirmOrder. getCurrentAddress then fills curAddress, which
 * doDenerateOrderReq reads when it sends the night order. A code request runs sendCode4Register,
 * needAntiFresh, an optional image check, then sendVerifyCode or sendVoiceCode, and runnable
 * counts the shared time field down from MAXTIME on mHandler.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.content.Intent;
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

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.CipherUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.UserLogicImpl;
import com.norvoto.sale.starter.patch.model.UserAndAddress;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightStoreInfo;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.widget.ImageVerificationDialog;

public class NightStoreOrderConfirmActivity extends OrderConfirmActivity {
    /**
     * Length of the resend countdown in ticks; runnable reposts itself every 1000 ms, so 60 means
     * about one minute.
     */
    public static final int MAXTIME = 60;
    /**
     * Fields are package-private so the ViewBinder in this package can assign them;
     * ButterKnife.bind fills them all at construction.
     */
    static class NightStoreAddressViewHolder {
        @Bind(R.id.add_address_curAreaName) TextView mAddAddressCurAreaName;
        @Bind(R.id.room_lab) TextView mRoomLab;
        @Bind(R.id.room) EditText mRoom;
        @Bind(R.id.mobile_lab) TextView mMobileLab;
        @Bind(R.id.mobile) EditText mMobile;
        @Bind(R.id.code_lab) TextView mCodeLab;
        @Bind(R.id.btn_code) Button mBtnCode;
        @Bind(R.id.code) EditText mCode;
        @Bind(R.id.code_layout) RelativeLayout mCodeLayout;
        @Bind(R.id.password_lab) TextView mPasswordLab;
        @Bind(R.id.password) EditText mPassword;
        @Bind(R.id.password_layout) RelativeLayout mPasswordLayout;
        @Bind(R.id.btn_login) Button mBtnLogin;
        @Bind(R.id.address_btn_layout) RelativeLayout mAddressBtnLayout;


        /**
         * Binding happens at once, so every bound id must exist in the inflated view or
         * construction fails.
         */
        NightStoreAddressViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Stays null until the first setAddressView call, which is why getMobile, setVerifyBtnEnable
     * and the text watcher check it before use.
     */
    private NightStoreAddressViewHolder mNightStoreAddressViewHolder;
    /**
     * Comes from the "nightstoreinfo" extra and is null if that extra is absent; setAddressView
     * checks for null, but the order, login and confirm paths read its ids directly.
     */
    private NightStoreInfo mNightStoreInfo;

    @Override
    protected void initData() {
        // realPayAmount starts from the bean's total price; later amount changes are left to
        // updataAmount at the end of initData.
        if (getIntent().getExtras() != null && getIntent().hasExtra("data")) {
            this.orderConfirmBean = (OrderConfirmBean) getIntent().getSerializableExtra("data");
            this.realPayAmount = this.orderConfirmBean.getTotal_price();
        }

        this.type = getIntent().getIntExtra("type", TYPE_NIGHT);
        this.mNightStoreInfo = (NightStoreInfo) getIntent().getSerializableExtra("nightstoreinfo");

        balanceAmount = FusionConfig.getInstance().getLoginResult().getAccountBalance();// 用户预存款
        balanceCreditAmount = FusionConfig.getInstance().getLoginResult().getAccountLoanBalance();// 用户可用授信余额
        // Views are bound only when a bean arrived; otherwise orderConfirmBeanNUll handles the
        // missing order instead.
        if (this.orderConfirmBean != null)
            bindViews();
        else {
            orderConfirmBeanNUll();
        }
        FusionConfig.LoginResult mLoginResult = FusionConfig.getInstance().getLoginResult();

        // Requests fresh user info with the stored login credentials whether or not the order bean
        // was present.
        mUserLogic.getUserInfo(mLoginResult.getOrgId(),mLoginResult.getUserId(), mLoginResult.getVerifyCode());

        updataAmount();
    }

    @Override
    protected void setAddressView() {
        // The panel is built only once; later calls skip to the login-dependent part, so
        // refreshing after login or confirmOrder never adds a second copy.
        if(mNightStoreAddressViewHolder == null) {
            mAofRlBaseInfo.setVisibility(View.GONE);
            mAddressLine.setVisibility(View.GONE);
            mAofLlLine.setVisibility(View.GONE);

            // Inflated without a parent and inserted at index 0, so the panel sits above the other
            // children of mAofLlAddress.
            View addressView = getLayoutInflater().inflate(R.layout.nightstore_orderconfirm_address, null);
            mNightStoreAddressViewHolder = new NightStoreAddressViewHolder(addressView);
            if(mNightStoreInfo != null) {
                // The header joins school, area and building with single spaces, e.g. school
                // "North", area "A", building "3" gives "North A 3".
                mNightStoreAddressViewHolder.mAddAddressCurAreaName.setText(new StringBuilder().append(FusionConfig
                        .getInstance().getLoginResult().getSchoolName()).append(" ").append(mNightStoreInfo.areaName).append(" ")
                        .append(mNightStoreInfo.buildName));
            }
            mAofLlAddress.addView(addressView, 0);

            // Watchers are attached only if the user is logged out when the panel is first built,
            // since they only gate the register-and-login button.
            if(!FusionConfig.getInstance().getLoginResult().isLogining()) {
                mNightStoreAddressViewHolder.mRoom.addTextChangedListener(mTextWatcher);
                mNightStoreAddressViewHolder.mMobile.addTextChangedListener(mTextWatcher);
                mNightStoreAddressViewHolder.mCode.addTextChangedListener(mTextWatcher);
                mNightStoreAddressViewHolder.mPassword.addTextChangedListener(mTextWatcher);
            }
        }

        // Once logged in, the code, password and button rows are hidden. Room and mobile are
        // filled from the last address, and mobile falls back to the login mobile when that
        // address has none. Empty values are skipped, so existing field text is kept.
        if(FusionConfig.getInstance().getLoginResult().isLogining()){
            mNightStoreAddressViewHolder.mPasswordLayout.setVisibility(View.GONE);
            mNightStoreAddressViewHolder.mCodeLayout.setVisibility(View.GONE);
            mNightStoreAddressViewHolder.mAddressBtnLayout.setVisibility(View.GONE);
            if(this.orderConfirmBean != null && this.orderConfirmBean.getUserLastAddress() != null) {
                if (!StringUtil.isEmpty(this.orderConfirmBean.getUserLastAddress().roomNo)) {
                    mNightStoreAddressViewHolder.mRoom.setText(this.orderConfirmBean.getUserLastAddress().roomNo);
                }
                if (!StringUtil.isEmpty(this.orderConfirmBean.getUserLastAddress().mobile)) {
                    mNightStoreAddressViewHolder.mMobile.setText(this.orderConfirmBean.getUserLastAddress().mobile);
                } else if (!StringUtil.isEmpty(FusionConfig.getInstance().getLoginResult().getMobile())) {
                    mNightStoreAddressViewHolder.mMobile.setText(FusionConfig.getInstance().getLoginResult().getMobile());
                }
            }
        }

        // Listeners are set again on every call, replacing the earlier ones. canSendCode blocks a
        // new request while a countdown runs.
        mNightStoreAddressViewHolder.mBtnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canSendCode())
                    sendCode4Register();
            }
        });

        mNightStoreAddressViewHolder.mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                andAddAddressAndLogin();
            }
        });
    }

    /**
     * Returns true only when the mobile passes isPhone, the user is logged in and the room is
     * non-empty; the room text becomes the address. On false, curAddress stays null and a toast
     * explains why.
     */
    @Override
    protected boolean getCurrentAddress() {
        boolean result = false;
        curAddress = null;
        String roomNo = mNightStoreAddressViewHolder.mRoom.getText().toString();
        String mobile = mNightStoreAddressViewHolder.mMobile.getText().toString();
        // The phone check runs first, so a bad mobile is reported even when the room is also
        // missing.
        if(!StringUtil.isPhone(mobile)){
            showToast(getResources().getString(R.string.txt_tips_phone));
        }else {
            if(FusionConfig.getInstance().getLoginResult().isLogining() && !StringUtil.isEmpty(roomNo)) {
                curAddress = new AddressItem();
                curAddress.setAddress(roomNo);
                curAddress.setMobile(mobile);
                result = true;
            }else{
                showToast("还没有地址啦");
            }
        }
        return result;
    }

    @Override
    protected void doGenerateOrderReq(String userId, String verifyCode, String orgId, String areaId,
                                      String goodsInfos, String activityGoodsInfos,
                                      String addressId, String msg, String payId,
                                      String timeList, String isUseBalance,
                                      String couponId, String promoCode, String token, String isUseDDP) {
        // Most order details come from mNightStoreInfo and curAddress rather than the parameters;
        // the pay id comes from curPayStyleItem. This relies on getCurrentAddress having returned
        // true, because curAddress is dereferenced here.
        nightLogic.generateNightOrder(userId,orgId,areaId,
                String.valueOf(mNightStoreInfo.areaId),
                String.valueOf(mNightStoreInfo.buildId),
                String.valueOf(mNightStoreInfo.storeId),
                String.valueOf(mNightStoreInfo.storeUserId),
                mNightStoreInfo.nightGoodsIds,
                mNightStoreInfo.nightBundleIds,
                addressId, msg, curPayStyleItem.getPay_id(), isUseBalance, "3", verifyCode,
                this.paypassword,
                curAddress.getAddress(), curAddress.getMobile(),
                curAddress.getMobile(), generateOrderCallback, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base handling runs first; only request code 4 returning RESULT_OK triggers the
        // night-store re-fetch.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            confirmOrder();
        }
    }

    /**
     * Runs pre-generation again with the same store and goods ids. Only the user's last address is
     * taken from the reply, then the panel is redrawn; the progress dialog is closed on both
     * success and error.
     */
    private void confirmOrder() {
        showProgressDialog(R.string.loading_data_please_wait);
        nightLogic.nightOrderPreGenerate(mNightStoreInfo.areaId,
                mNightStoreInfo.buildId,
                mNightStoreInfo.storeId,
                mNightStoreInfo.storeUserId,
                mNightStoreInfo.nightGoodsIds,
                mNightStoreInfo.nightBundleIds,
                new NdolRequest.NdolCallback(){
                    @Override
                    public void onResponse(ExecResp mResp) {
                        closeProgressDialog();
                        // OnApiException returning true means the response was an API error; in
                        // that case nothing is updated.
                        if (!OnApiException(mResp)) {
                            OrderConfirmBean refreshedBean = (OrderConfirmBean) mResp.getData();
                            if(refreshedBean != null) {
                                // Only the last address is copied into the existing bean, so it
                                // must already be non-null here; other bean fields keep their
                                // values.
                                orderConfirmBean.setUserLastAddress(refreshedBean.getUserLastAddress());
                                setAddressView();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError mError) {
                        onNetworkError();
                        closeProgressDialog();
                    }
                },this);
    }

    /**
     * Checks room, mobile, password and code in that order and shows a toast for the first empty
     * one. Only the mobile is trimmed, and the password is sent as a lowercase MD5 string.
     */
    private void andAddAddressAndLogin() {
        String password = mNightStoreAddressViewHolder.mPassword.getText().toString();
        String mobile = mNightStoreAddressViewHolder.mMobile.getText().toString().trim();
        String code =  mNightStoreAddressViewHolder.mCode.getText().toString();
        String room = mNightStoreAddressViewHolder.mRoom.getText().toString();
        if(StringUtil.isEmpty(room)) {
            showToast("还木有填写地址啦");
        } else if (StringUtil.isEmpty(mobile)) {
            showToast(R.string.txt_tips_check_phone_null);
        } else if (StringUtil.isEmpty(password)) {
            showToast(R.string.txt_tips_check_password_null);
        } else if (StringUtil.isEmpty(code)) {
            showToast(R.string.txt_tips_check_verificaion_null);
        } else {
            showProgressDialog("正在注册账号...");
            mUserLogic.AndAddAddressAndLogin(FusionConfig
                            .getInstance().getLoginResult().getAreaId(),
                    mNightStoreInfo.areaId,
                    mNightStoreInfo.buildId, room, mobile,
                    mobile, code, mobile,
                    CipherUtil.encodeByMD5(password).toLowerCase(),
                    1,
                    String.valueOf(3),
                    DeviceUtil.getDeviceId(this),
                    NetWorkUtil.getCurDeviceIP(this), new NdolRequest
                            .NdolCallback() {

                @Override
                public void onResponse(ExecResp mResp) {
                    closeProgressDialog();
                    if (!OnApiException(mResp)) {
                        closeProgressDialog();
                        if (mResp.getData() != null) {
                            UserAndAddress mUserAndAddress = (UserAndAddress) mResp
                                    .getData();
                            // A successful reply saves the new profile and reloads user info with
                            // the new user's id and verify code. It then calls setAddressView,
                            // which hides the form once the login state reads as logged in.
                            B2CMainApplication.getInstance().setSavedProfile(mUserAndAddress.userInfo);
                            String orgId = FusionConfig.getInstance().getLoginResult().getOrgId();
                            mUserLogic.getUserInfo(orgId, mUserAndAddress.userInfo.getUser_id(),
                                    mUserAndAddress.userInfo.getVerify_code());
                            setAddressView();
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError mError) {
                    closeProgressDialog();
                    onNetworkError();
                }
            }, this);
        }
    }

    /**
     * Returns an empty string before the panel exists, so sendCode4Register then shows the
     * phone-empty toast instead of failing.
     */
    private String getMobile() {
        return mNightStoreAddressViewHolder != null ? mNightStoreAddressViewHolder.mMobile.getText().toString() :
                "";
    }

    /**
     * An empty or null text leaves the button label unchanged and only toggles whether it is
     * enabled; it does nothing before the panel is built.
     */
    private void setVerifyBtnEnable(boolean enable, String text) {
        if(mNightStoreAddressViewHolder != null) {
            mNightStoreAddressViewHolder.mBtnCode.setEnabled(enable);
            if (!StringUtil.isEmpty(text)) {
                mNightStoreAddressViewHolder.mBtnCode.setText(text);
            }
        }
    }

    //-----------------------------verify code---------------------------------------
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // The login button is enabled only when room, mobile, code and password are all non-empty.
        // Each check stays false once any earlier field was empty, e.g. room "12" and mobile
        // filled but code empty leaves it disabled.
        @Override
        public void afterTextChanged(Editable s) {
            if (mNightStoreAddressViewHolder != null) {
                boolean enabled = true;
                if (enabled && !TextUtils.isEmpty(mNightStoreAddressViewHolder.mRoom.getText())) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                if (enabled && !TextUtils.isEmpty(mNightStoreAddressViewHolder.mMobile.getText())) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                if (enabled && !TextUtils.isEmpty(mNightStoreAddressViewHolder.mCode.getText())) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                if (enabled && !TextUtils.isEmpty(mNightStoreAddressViewHolder.mPassword.getText())) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                mNightStoreAddressViewHolder.mBtnLogin.setEnabled(enabled);
            }
        }
    };

    /**
     * Becomes true after the first countdown finishes, and sendCode4Register then switches to
     * needAntiFresh(2) for every later request.
     */
    public boolean getedVerifiCode = false;
    // 倒计时
    protected int time = MAXTIME;

    /**
     * Each run takes one tick off time, shows the seconds left and reposts itself after 1000 ms.
     * When time reaches 0 it re-enables the button with the voice label and resets time to
     * MAXTIME. From 60, the 60th run leaves 0 and the 61st resets.
     */
    protected Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time > 0) {
                time--;
                setVerifyBtnEnable(false, time + "秒后重新获取");
                mHandler.postDelayed(this, 1000L);
            } else {
                getedVerifiCode = true;
                setVerifyBtnEnable(true, getResources().getString(R.string.tip_get_verifyByVoice));
                time = MAXTIME;
            }
        }
    };

    /**
     * A mobile that is empty or fails the phone format check stops the request with a toast before
     * any network call.
     */
    protected void sendCode4Register() {
        if (StringUtil.isNullOrEmpty(getMobile())) {
            showToast(R.string.txt_tips_check_phone_null);
        } else if (!StringUtil.isPhone(getMobile())) {
            showToast(getResources().getString(R.string.txt_tips_phone));
        } else if (getedVerifiCode) {
            needAntiFresh(2);
        } else {
            needAntiFresh(1);
        }
    }

    // index 2 requests a voice code, index 1 a text message code
    private void needAntiFresh(final int index) {
        // The button is disabled during the check. It is re-enabled on an API error, a network
        // error, or just before the image dialog is shown.
        setVerifyBtnEnable(false, "");
        UserLogicImpl.getInstance(this).needAntiFresh(this, getMobile(), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp mResp) {
                if (!OnApiException(mResp)) {
                    // A null or empty payload means no image check is needed, so the code is sent
                    // at once with empty anti-code and cookie. Otherwise the payload's string form
                    // is handed to the dialog as the image.
                    if (mResp.getData() == null
                            || StringUtil.isNullOrEmpty(mResp.getData() + "")) {
                        if (index == 2) {
                            sendVoiceCode("", "");
                        } else if (index == 1) {
                            sendVerifyCode("", "");
                        }
                    } else {
                        final ImageVerificationDialog dialog = new ImageVerificationDialog(
                                NightStoreOrderConfirmActivity.this);
                        dialog.setImageVerify(mResp.getData() + "");
                        dialog.setmListener(new ImageVerificationDialog.ImageVerificationListener() {
                            // The dialog's anti-code and cookie are passed on to the same send
                            // method the index selects. validationFail does nothing, because the
                            // button was already re-enabled before the dialog opened.
                            @Override
                            public void validationSuccess(String antiCode, String cookie) {
                                if (index == 2) {
                                    sendVoiceCode(antiCode, cookie);
                                } else if (index == 1) {
                                    sendVerifyCode(antiCode, cookie);
                                }
                            }

                            @Override
                            public void validationFail() {
                            }
                        });
                        setVerifyBtnEnable(true, "");
                        dialog.show();
                    }
                } else {
                    setVerifyBtnEnable(true, "");
                }
            }

            @Override
            public void onErrorResponse(VolleyError mError) {
                onNetworkError();
                setVerifyBtnEnable(true, "");
            }
        }, this);
    }

    /**
     * On success the countdown starts after one second, and the button stays disabled until
     * runnable re-enables it. API and network failures re-enable the button at once.
     */
    public void sendVerifyCode(String antiCode, String cookie) {
        setVerifyBtnEnable(false, "");
        showProgressDialog(R.string.loading_data_please_wait);
        mUserLogic.sendCode4Register(getMobile(), antiCode,
                cookie, DeviceUtil.getDeviceId(this), NetWorkUtil
                        .getCurDeviceIP(this), new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp mResp) {
                        closeProgressDialog();
                        if (!OnApiException(mResp)) {
                            showToast(getResources().getString(R.string.verification_code_looksend));
                            mHandler.postDelayed(runnable, 1000L);
                        } else {
                            setVerifyBtnEnable(true, "");
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError mError) {
                        onNetworkError();
                        closeProgressDialog();
                        setVerifyBtnEnable(true, "");
                    }
                }, this);
    }

    /**
     * Unlike sendVerifyCode, this shows no progress dialog and starts no countdown; the button is
     * re-enabled whatever the response.
     */
    public void sendVoiceCode(String antiCode, String cookie) {
        setVerifyBtnEnable(false, "");
        UserLogicImpl.getInstance(this).sendVoiceCode(this,
                getMobile(), antiCode,
                cookie, new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp mResp) {
                        setVerifyBtnEnable(true, "");
                        if (!OnApiException(mResp)) {
                            showToast(getResources().getString(R.string.txt_tips_vercode_phone));
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError mError) {
                        onNetworkError();
                        setVerifyBtnEnable(true, "");
                    }
                }, this);
    }

    /**
     * True only while no countdown is running: time equals MAXTIME at start and after each reset,
     * and stays below it between ticks.
     */
    protected boolean canSendCode() {
        return time == MAXTIME;
    }
}
