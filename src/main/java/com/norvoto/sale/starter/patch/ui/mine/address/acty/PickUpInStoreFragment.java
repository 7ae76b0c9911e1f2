/*
 * Collects the contact details for an in-store pickup and returns them to the calling activity as
 * an AddressItem with id 0 and a fixed pickup area name. A logged-in user sees the name field and
 * a read-only mobile filled from the login result, and confirms directly. A guest fills in mobile,
 * SMS code and password; confirming then registers an account through IUserLogic and, on success,
 * saves the profile and returns the same pickup result. Sending the code is left to
 * BaseSendCodeFragment, which uses the getMobile and setVerifyBtnEnable hooks.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.acty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.CipherUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;

public class PickUpInStoreFragment extends BaseSendCodeFragment {
    @Bind(R.id.add_address_curAreaName)
    TextView mAddAddressCurAreaName;

    @Bind(R.id.name_lab)
    TextView mNameLab;

    @Bind(R.id.name)
    EditText mName;

    @Bind(R.id.name_layout)
    RelativeLayout mNameLayout;

    @Bind(R.id.btn_ok)
    Button mBtnOk;
    @Bind(R.id.mobile_lab)
    TextView mMobileLab;

    @Bind(R.id.mobile)
    EditText mMobile;

    @Bind(R.id.code_lab)
    TextView mCodeLab;

    @Bind(R.id.btn_code)
    Button mBtnCode;

    @Bind(R.id.code)
    EditText mCode;

    @Bind(R.id.code_layout)
    RelativeLayout mCodeLayout;  //手机注册时显示

    @Bind(R.id.password_lab)
    TextView mPasswordLab;

    @Bind(R.id.password)
    EditText mPassword;

    @Bind(R.id.password_layout)
    RelativeLayout mPasswordLayout;//手机注册时显示
    /**
     * Assigned in initLogics and used by doregister to send the registration.
     */
    private IUserLogic mUserLogic;

    /**
     * The address passed in through the arguments, if any; it is used only to fill in the name
     * when it is an earlier pickup choice with id 0.
     */
    private AddressItem addressItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rooView = inflater.inflate(R.layout.fragment_pickupinstore, container, false);
        ButterKnife.bind(this, rooView);

        return rooView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are the host activity's intent extras, so this is the same 'address' entry
        // that ChooseAddressActivity checks.
        if (getArguments() != null && getArguments().getSerializable("address") != null) {
            addressItem = (AddressItem) getArguments().getSerializable("address");
        }
        if (FusionConfig.getInstance().getLoginResult().isLogining()) {
            mNameLayout.setVisibility(View.VISIBLE);
            // A logged-in user's mobile comes from the login result and cannot be edited here. The
            // name starts as the login name but is replaced by the earlier pickup name when the
            // incoming address has id 0.
            mMobile.setEnabled(false);
            mName.setText(FusionConfig.getInstance().getLoginResult().getNameOrMobile());
            mMobile.setText(FusionConfig.getInstance().getLoginResult().getMobile());
            if (null != addressItem && addressItem.getId() == 0) {
                mName.setText(addressItem.getAccept_name());
            }
        } else {
            // Guests have to register, so the code and password rows are shown; the name row is
            // not made visible on this path.
            mCodeLayout.setVisibility(View.VISIBLE);
            mPasswordLayout.setVisibility(View.VISIBLE);
        }
        // The area label keeps its layout text when the login result has no school name.
        String areaName = FusionConfig.getInstance().getLoginResult().getSchoolName();
        if (!StringUtil.isEmpty(areaName)) {
            mAddAddressCurAreaName.setText(areaName);
        }
    }

    @OnClick({R.id.btn_ok, R.id.btn_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                if (FusionConfig.getInstance().getLoginResult().isLogining()) {
                    doOk();
                } else {
                    doregister();
                }
                break;
            case R.id.btn_code:
                if (canSendCode()) {
                    sendCode4Register();
                }
                break;
        }
    }

    /**
     * Checks in a fixed order, showing one toast and stopping at the first failure: empty phone,
     * empty password, empty code, then phone format, password length and password characters. An
     * empty code is therefore reported even when the phone is also malformed.
     */
    public void doregister() {
        String phone = mMobile.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.txt_tips_check_phone_null);
            return;
        }

        String password = mPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.txt_tips_check_password_null);
            return;
        }

        String verificationCode = mCode.getText().toString().trim();
        if (TextUtils.isEmpty(verificationCode)) {
            showToast(R.string.txt_tips_check_verificaion_null);
            return;
        } else if (!StringUtil.isPhone(phone)) {
            showToast(getResources().getString(R.string.txt_tips_phone));
            return;
        } else if (!StringUtil.verifyPasswordLen(password)) {
            showToast(getResources().getString(R.string.txt_tips_pwd_len));
            return;
        } else if (!StringUtil.isValidPassword(password)) {
            showToast(getResources().getString(R.string.txt_tips_pwd));
            return;
        }


        String currentId = FusionConfig.getInstance().getLoginResult().getAreaId();
        showProgressDialog("正在注册账号...");
        // The password is MD5-hashed and lowercased before it is sent, and the phone is passed
        // twice along with the constant 3, the device id, the IP and the area id.
        mUserLogic.registerUserNew(phone, CipherUtil.encodeByMD5(password).toLowerCase(), verificationCode, phone,
                String.valueOf(3),
                DeviceUtil.getDeviceId(getActivity()), NetWorkUtil.getCurDeviceIP(getActivity()),
                currentId,
                new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp response) {
                        // Only code 200 counts as success, and the progress dialog is closed on
                        // every path; a success with no data leaves the user on the form with no
                        // message.
                        if (response != null && 200 == response.getCode().intValue()) {
                            closeProgressDialog();
                            if (response.getData() != null) {
                                B2CUser user = (B2CUser) response.getData();
                                // The returned user becomes the saved profile, a user-info request
                                // is made with its id and verify code, and then doOk returns the
                                // pickup result.
                                B2CMainApplication.getInstance().setSavedProfile(user);
                                String orgId = FusionConfig.getInstance().getLoginResult()
                                        .getOrgId();
                                mUserLogic.getUserInfo(orgId, user.getUser_id(), user
                                        .getVerify_code());
                                doOk();
                            }
                        } else {
                            closeProgressDialog();
                            if (response == null) {
                                return;
                            }
                            // Only codes 201, 4030 and 4040 get a specific message; any other
                            // failure code just closes the dialog.
                            if (201 == response.getCode().intValue()) {
                                showToast("亲，您的验证码输入错误");
                            } else if (4030 == response.getCode().intValue()) {
                                showToast("由于您执行了违规操作，您的设备已被屏蔽");
                            } else if (4040 == response.getCode().intValue()) {
                                showToast("该手机号已被注册，您可以直接登录");
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        closeProgressDialog();
                        // Transport failures close the dialog first and are then handed to
                        // onNetworkError.
                        onNetworkError();
                    }
                }, this);
    }

    /**
     * Builds the result from whatever the name and mobile fields hold, with id 0 marking it as a
     * pickup; ChooseAddressActivity uses that id to reopen on the pickup page. The host receives
     * the item under 'bean' with RESULT_OK, then finishes.
     */
    private void doOk() {
        AddressItem addressItem = new AddressItem();
        addressItem.setId(0);
        addressItem.setAccept_name(mName.getText().toString());
        addressItem.setMobile(mMobile.getText().toString());
        addressItem.setAreaname("到店自提");
        Intent intent = new Intent();
        intent.putExtra("bean", addressItem);

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    protected String getMobile() {
        return mMobile.getText().toString();
    }

    @Override
    protected void setVerifyBtnEnable(boolean enabled, String tips) {
        mBtnCode.setEnabled(enabled);
        if (!StringUtil.isEmpty(tips)) {
            mBtnCode.setText(tips);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references; the view fields must not be touched after this.
        ButterKnife.unbind(this);
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mUserLogic = (IUserLogic) getLogicByInterfaceClass(IUserLogic.class);
    }
}
