/*
 * Builds the add/edit address form and guides the user through it. Arguments preset either an
 * address to edit or a known area and building, ChooseAreaActivity picks the area and then the
 * building, and doSave checks the fields before either registering a logged-out user or calling
 * saveAddress directly. The area and building ids and names live in four fields shared by
 * onActivityCreated, onActivityResult and the save path, and initArea repaints the two pickers
 * from them. The save result comes back asynchronously in handleStateMessage, while registration
 * and code sending answer through NdolCallback objects. Both logic objects are set in initLogics.
 */
package com.norvoto.sale.starter.patch.ui.mine.address.acty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.BaseTypeConvertUtil;
import com.norvoto.sale.starter.patch.base.util.CipherUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.ui.box.ChooseAreaActivity;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.DormitoryInfoItem;

/**
 * 添加/编辑收货地址。
 * Arguments (the host's intent extras): "AddressItem" with "isEditAddress" to edit an address, or
 * "dormitory_id"/"dormitory_name"/"building_id"/"building_name" (Strings) to start from a known
 * building. A logged-out user registers with mobile, code and password first (as in
 * PickUpInStoreFragment); a logged-in user who types another mobile than the account's must
 * verify it with a code. On success the host finishes with result 123; an edited address goes back
 * as "bean".
 */
public class AddMyAddressFragment extends BaseSendCodeFragment {

    /**
     * One request code serves both the area pick and the building pick; onActivityResult tells
     * them apart by the "type" extra, not by this code.
     */
    private static final int REQUEST_AREA = 1;

    /**
     * The bound views stay package-visible because the ViewBinder assigns them directly; they hold
     * views only between onCreateView and onDestroyView.
     */
    @Bind(R.id.add_address_curAreaName)
    TextView mAddAddressCurAreaName;
    @Bind(R.id.btn_builddingarea)
    RelativeLayout mBtnBuilddingarea;
    @Bind(R.id.et_builddingarea)
    TextView mEtBuilddingarea;
    @Bind(R.id.btn_buildding)
    RelativeLayout mBtnBuildding;
    @Bind(R.id.et_buildding)
    TextView mEtBuildding;
    @Bind(R.id.address)
    EditText mAddress;
    @Bind(R.id.name)
    EditText mName;
    @Bind(R.id.mobile)
    EditText mMobile;
    @Bind(R.id.code_layout)
    RelativeLayout mCodeLayout;
    @Bind(R.id.code)
    EditText mCode;
    @Bind(R.id.btn_code)
    Button mBtnCode;
    @Bind(R.id.password_layout)
    RelativeLayout mPasswordLayout;
    @Bind(R.id.password)
    EditText mPassword;
    @Bind(R.id.cb_default)
    CheckBox mCbDefault;
    @Bind(R.id.btn_ok)
    Button mBtnOk;

    /**
     * Looked up in initLogics; saving, registering and code sending all go through these two.
     */
    private IMineLogic mineLogic;
    private IUserLogic mUserLogic;

    /**
     * 编辑时的原地址，新增时为null
     */
    private AddressItem editItem;
    /**
     * 宿舍区（办公区）与楼栋，0 表示未选
     */
    private int dormitory_id = 0;
    /**
     * The names travel with the ids only for display in initArea and for writing back into
     * editItem after a save.
     */
    private String dormitory_name;
    private int building_id = 0;
    private String building_name;

    /**
     * Only inflates and binds here; the form is filled in onActivityCreated, where arguments and
     * login state are read.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rooView = inflater.inflate(R.layout.fragment_addmyaddress, container, false);
        ButterKnife.bind(this, rooView);
        return rooView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Edit mode takes priority over the area/building preset, and it needs both the flag
            // and the item, so an item without the flag is ignored.
            if (args.getBoolean("isEditAddress", false) && args.getSerializable("AddressItem") != null) {
                editItem = (AddressItem) args.getSerializable("AddressItem");
                // AddressItem keeps the area as a String, so it is converted here; the building is
                // already an int.
                dormitory_id = BaseTypeConvertUtil.StringtoInt(editItem.getArea());
                dormitory_name = editItem.getAreaname();
                building_id = editItem.getBuilding();
                building_name = editItem.getBuildingname();
                mAddress.setText(editItem.getAddress());
                mName.setText(editItem.getAccept_name());
                mMobile.setText(editItem.getMobile());
                mCbDefault.setChecked(editItem.isIs_default());
            } else if (!TextUtils.isEmpty(args.getString("dormitory_id")) && !TextUtils.isEmpty(args.getString("building_id"))) {
                // The preset applies only when both ids are non-empty; with only one of them, both
                // ids stay 0 and the pickers show their hints.
                dormitory_id = BaseTypeConvertUtil.StringtoInt(args.getString("dormitory_id"));
                dormitory_name = args.getString("dormitory_name");
                building_id = BaseTypeConvertUtil.StringtoInt(args.getString("building_id"));
                building_name = args.getString("building_name");
            }
        }

        // Login state decides which of the code and password rows are shown and whether the name
        // and mobile are prefilled.
        FusionConfig.LoginResult info = FusionConfig.getInstance().getLoginResult();
        String areaName = info.getSchoolName();
        if (!StringUtil.isEmpty(areaName)) {
            mAddAddressCurAreaName.setText(areaName);
        }
        if (info.isLogining()) {
            mPasswordLayout.setVisibility(View.GONE);
            // In edit mode the address's own name and mobile are kept; only a new address is
            // prefilled from the account.
            if (editItem == null) {
                mName.setText(info.getNameOrMobile());
                mMobile.setText(info.getMobile());
            }
            // A code is asked for only when the mobile differs from the account's.
            mMobile.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This runs again after every edit, so typing the verified mobile back in
                    // hides the code row again.
                    mCodeLayout.setVisibility(isMobileChange() ? View.VISIBLE : View.GONE);
                }
            });
            // Set once here because the mobile text set above went in before the watcher was
            // added, so the watcher never saw it.
            mCodeLayout.setVisibility(isMobileChange() ? View.VISIBLE : View.GONE);
        } else {
            // A logged-out user always needs a code and a password to register before the address
            // is saved.
            mCodeLayout.setVisibility(View.VISIBLE);
            mPasswordLayout.setVisibility(View.VISIBLE);
        }
        // Runs last, so the pickers show whatever the arguments set, or the hint texts when
        // nothing was set.
        initArea();
    }

    /**
     * 已登录且收货手机号不是已验证过的号码（账号手机号，编辑时为原地址手机号）
     */
    private boolean isMobileChange() {
        // Example: logged in with account mobile A and editing an address whose mobile is B,
        // typing B needs no code but typing A needs one, because the address's own mobile counts
        // as verified.
        String verifiedMobile = editItem != null ? editItem.getMobile() : FusionConfig.getInstance().getLoginResult().getMobile();
        return FusionConfig.getInstance().getLoginResult().isLogining()
                && !mMobile.getText().toString().trim().equals(verifiedMobile);
    }

    private void initArea() {
        // An id above 0 shows its stored name in black; otherwise the picker shows the hint string
        // in the txt_999 colour.
        if (dormitory_id > 0) {
            mEtBuilddingarea.setText(dormitory_name);
            mEtBuilddingarea.setTextColor(getResources().getColor(R.color.black));
        } else {
            mEtBuilddingarea.setText(R.string.choosearea_bulidingarea);
            mEtBuilddingarea.setTextColor(getResources().getColor(R.color.txt_999));
        }
        if (building_id > 0) {
            mEtBuildding.setText(building_name);
            mEtBuildding.setTextColor(getResources().getColor(R.color.black));
        } else {
            mEtBuildding.setText(R.string.choosearea_build);
            mEtBuildding.setTextColor(getResources().getColor(R.color.txt_999));
        }
    }

    @OnClick({R.id.btn_builddingarea, R.id.btn_buildding, R.id.btn_code, R.id.btn_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_builddingarea:
                // Areas are listed under the login's area id; when StringUtil.isZero accepts that
                // id, the tap does nothing.
                String areaId = FusionConfig.getInstance().getLoginResult().getAreaId();
                if (!StringUtil.isZero(areaId)) {
                    startActivityForResult(ChooseAreaActivity.getIntent(getActivity(), ChooseAreaActivity.TYPE_BUILDINGAREA, areaId), REQUEST_AREA, true);
                }
                break;
            case R.id.btn_buildding:
                // Buildings belong to an area, so the area comes first.
                if (dormitory_id > 0) {
                    // The area id is passed as a String, so 12 becomes "12".
                    startActivityForResult(ChooseAreaActivity.getIntent(getActivity(), ChooseAreaActivity.TYPE_BUILDING, dormitory_id + ""), REQUEST_AREA, true);
                } else {
                    showToast(R.string.choosearea_bulidingarea);
                }
                break;
            case R.id.btn_code:
                if (canSendCode()) {
                    sendCode4Register();
                }
                break;
            case R.id.btn_ok:
                doSave();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result leaves the current choice unchanged.
        if (requestCode == REQUEST_AREA && resultCode == Activity.RESULT_OK && data != null) {
            DormitoryInfoItem item = (DormitoryInfoItem) data.getSerializableExtra("areaitem");
            if (item != null) {
                // Any type other than TYPE_BUILDINGAREA is treated as a building pick.
                if (data.getIntExtra("type", 0) == ChooseAreaActivity.TYPE_BUILDINGAREA) {
                    dormitory_id = item.getArea_id();
                    dormitory_name = item.getArea_name();
                    // A new area clears the building chosen under the old one.
                    building_id = 0;
                    building_name = null;
                } else {
                    // Both picks come back as a DormitoryInfoItem, so a building's id and name are
                    // read from its area_* fields.
                    building_id = item.getArea_id();
                    building_name = item.getArea_name();
                }
                initArea();
            }
        }
    }

    /**
     * 校验表单；未登录先注册，再保存地址
     */
    private void doSave() {
        // Checks run in form order and stop at the first failure, so each tap shows at most one
        // message.
        if (dormitory_id < 1) {
            showToast(R.string.choosearea_bulidingarea);
            return;
        }
        if (building_id < 1) {
            showToast(R.string.choosearea_build);
            return;
        }
        if (TextUtils.isEmpty(mAddress.getText().toString().trim())) {
            showToast(R.string.tip_fill_address);
            return;
        }
        if (TextUtils.isEmpty(mName.getText().toString().trim())) {
            showToast(R.string.tip_fill_address_name);
            return;
        }
        String phone = mMobile.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.txt_tips_check_phone_null);
            return;
        }
        if (!StringUtil.isPhone(phone)) {
            showToast(getResources().getString(R.string.txt_tips_phone));
            return;
        }
        // Example: logged out always needs a code; logged in with the verified mobile needs none;
        // logged in with any other mobile needs one.
        boolean needCode = !FusionConfig.getInstance().getLoginResult().isLogining() || isMobileChange();
        if (needCode && TextUtils.isEmpty(mCode.getText().toString().trim())) {
            showToast(R.string.txt_tips_check_verificaion_null);
            return;
        }
        // A logged-in user whose mobile is unchanged sends an empty code with the address.
        if (FusionConfig.getInstance().getLoginResult().isLogining()) {
            saveAddress(isMobileChange() ? mCode.getText().toString().trim() : "");
        } else {
            doRegister();
        }
    }

    /**
     * 用手机号、验证码和密码注册并登录，然后保存地址
     */
    private void doRegister() {
        String phone = mMobile.getText().toString().trim();
        String password = mPassword.getText().toString().trim();
        String verificationCode = mCode.getText().toString().trim();
        // The password rules are checked only here, after doSave has passed the shared fields;
        // they cover emptiness, length and allowed content, in that order.
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.txt_tips_check_password_null);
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
        // The save button stays disabled while registration runs; both callbacks enable it again.
        mBtnOk.setEnabled(false);
        // The password is sent only as CipherUtil.encodeByMD5 output, lowercased; the mobile fills
        // both the first and the fourth argument.
        mUserLogic.registerUserNew(phone, CipherUtil.encodeByMD5(password).toLowerCase(), verificationCode, phone,
                String.valueOf(3),
                DeviceUtil.getDeviceId(getActivity()), NetWorkUtil.getCurDeviceIP(getActivity()),
                currentId,
                new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp response) {
                        closeProgressDialog();
                        mBtnOk.setEnabled(true);
                        // Success needs code 200 and a data object, which is cast to B2CUser,
                        // stored as the saved profile and used to fetch user info before the
                        // address is saved.
                        if (response != null && 200 == response.getCode() && response.getData() != null) {
                            B2CUser user = (B2CUser) response.getData();
                            B2CMainApplication.getInstance().setSavedProfile(user);
                            String orgId = FusionConfig.getInstance().getLoginResult().getOrgId();
                            mUserLogic.getUserInfo(orgId, user.getUser_id(), user.getVerify_code());
                            // The code just proved the mobile, which is now the account's own.
                            saveAddress("");
                        } else if (response != null) {
                            // Codes 201, 4030 and 4040 get fixed messages; any other code shows
                            // the server's message, or an empty string when it is null. A null
                            // response shows nothing.
                            if (201 == response.getCode()) {
                                showToast("亲，您的验证码输入错误");
                            } else if (4030 == response.getCode()) {
                                showToast("由于您执行了违规操作，您的设备已被屏蔽");
                            } else if (4040 == response.getCode()) {
                                showToast("该手机号已被注册，您可以直接登录");
                            } else {
                                showToast(response.getMessage() == null ? "" : response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only ends the wait and restores the button; the typed
                        // values stay for a retry.
                        closeProgressDialog();
                        mBtnOk.setEnabled(true);
                        onNetworkError();
                    }
                }, this);
    }

    /**
     * 新增或修改地址，结果由 handleStateMessage 处理
     */
    private void saveAddress(String phoneCode) {
        FusionConfig.LoginResult info = FusionConfig.getInstance().getLoginResult();
        // The checkbox is sent to the API as 1 or 0.
        int isDefault = mCbDefault.isChecked() ? 1 : 0;
        showProgressDialog(R.string.loading_data_please_wait);
        mBtnOk.setEnabled(false);
        // Editing sends the address id as a String, since only an edited address has an id.
        if (editItem != null) {
            // Both calls pass the login's verify code, user id and area id along with the form
            // values; the answer arrives later as a message in handleStateMessage.
            mineLogic.EditAddAddress(info.getVerifyCode(), "" + info.getUserId(), info.getAreaId(),
                    dormitory_id, building_id, mName.getText().toString().trim(), mAddress.getText().toString().trim(),
                    mMobile.getText().toString().trim(), isDefault, phoneCode, "" + editItem.getId());
        } else {
            mineLogic.validateAddAddress(info.getVerifyCode(), "" + info.getUserId(), info.getAreaId(),
                    dormitory_id, building_id, mName.getText().toString().trim(), mAddress.getText().toString().trim(),
                    mMobile.getText().toString().trim(), isDefault, phoneCode);
        }
    }

    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            // Handles the answer to either call in saveAddress; add and edit both end with result
            // 123.
            case FusionMessageType.Address.SUCCESSED_AddAddress:// 保存成功
                closeProgressDialog();
                mBtnOk.setEnabled(true);
                showToast("保存成功");
                Intent intent = new Intent();
                // Only an edited address has a known id; a new one is read back from the list.
                if (editItem != null) {
                    // The edited item is updated from the trimmed form values, not from the server
                    // reply, so the caller gets back exactly what was typed.
                    editItem.setAccept_name(mName.getText().toString().trim());
                    editItem.setMobile(mMobile.getText().toString().trim());
                    editItem.setAddress(mAddress.getText().toString().trim());
                    // The area goes back into its String form, so 12 becomes "12".
                    editItem.setArea("" + dormitory_id);
                    editItem.setAreaname(dormitory_name);
                    editItem.setBuilding(building_id);
                    editItem.setBuildingname(building_name);
                    editItem.setIs_default(mCbDefault.isChecked());
                    intent.putExtra("bean", editItem);
                }
                // AddressListActy reloads its list on result 123 (its request code).
                getActivity().setResult(123, intent);
                getActivity().finish();
                break;
            case FusionMessageType.Address.FAILED_AddAddress:// 保存失败
                closeProgressDialog();
                mBtnOk.setEnabled(true);
                // A non-empty message from the logic is shown as it is; otherwise a generic
                // failure text is shown.
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                    showToast(msg.obj.toString());
                } else {
                    showToast("添加地址失败");
                }
                break;
        }
    }

    /**
     * 已登录用户更换收货手机号时，发送地址手机验证码；未登录时为注册验证码
     */
    @Override
    public void sendVerifyCode(String antiCode, String cookie) {
        // A logged-out user gets the base class's registration code; only a logged-in user reaches
        // the address-mobile code below.
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            super.sendVerifyCode(antiCode, cookie);
            return;
        }
        showProgressDialog(R.string.loading_data_please_wait);
        // The empty tip leaves the button label unchanged and only disables the button while the
        // request runs.
        setVerifyBtnEnable(false, "");
        mineLogic.validateGetVerify(getActivity(), getMobile(), antiCode, cookie, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp response) {
                closeProgressDialog();
                // When OnApiException returns true, the button is enabled again for a retry;
                // otherwise the sent message shows and the base class's runnable is posted with a
                // 1000 ms delay.
                if (OnApiException(response)) {
                    setVerifyBtnEnable(true, "");
                } else {
                    showToast(getResources().getString(R.string.verification_code_looksend));
                    mHandler.postDelayed(runnable, 1000);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
                onNetworkError();
                setVerifyBtnEnable(true, "");
            }
        }, this);
    }

    @Override
    protected String getMobile() {
        // Supplies the trimmed form mobile to the base class's code sending.
        return mMobile.getText().toString().trim();
    }

    @Override
    protected void setVerifyBtnEnable(boolean enabled, String tips) {
        mBtnCode.setEnabled(enabled);
        // An empty tip keeps the current label, so passing "" changes only the enabled state.
        if (!StringUtil.isEmpty(tips)) {
            mBtnCode.setText(tips);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base class's own teardown.
        ButterKnife.unbind(this);
    }

    @Override
    protected void initLogics() {
        // The base class's logics are set up first, then the two this fragment uses, looked up by
        // interface.
        super.initLogics();
        mineLogic = (IMineLogic) getLogicByInterfaceClass(IMineLogic.class);
        mUserLogic = (IUserLogic) getLogicByInterfaceClass(IUserLogic.class);
    }
}
