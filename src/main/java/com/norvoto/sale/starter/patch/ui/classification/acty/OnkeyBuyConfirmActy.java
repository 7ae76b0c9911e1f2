/*
 * Lets a signed-in user set up one-key buying: a payment method, a promotion choice, whether to
 * deduct balance points, and a default delivery address. onCreate builds the views and asks
 * mineLogic for the saved settings. That reply and the replies to the area, building and save
 * requests come back as messages to handleStateMessage, which fills the screen, shows errors and
 * re-enables buttons. fillDatas replays the saved choices by calling onClick on the matching rows,
 * so pay_type, promo_type and is_balance_pay are set by the same code the user's taps run. The
 * add-address form chains an area picker and then a building picker before saving. A changed
 * mobile number needs an SMS or voice code, fetched after an optional image check and followed by
 * a 60-second countdown.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.Constant;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.Utility;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.logic.impl.UserLogicImpl;
import com.norvoto.sale.starter.patch.model.v2.onekey.B2COnekeyItems;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.adapter.OnekeyAddressAdapter;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.DormitoryInfoItem;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.NewAddressItem;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.BottomDialog;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.ImageVerificationDialog;
import com.norvoto.sale.starter.patch.ui.widget.wheel.ArrayWheelAdapter;
import com.norvoto.sale.starter.patch.ui.widget.wheel.OnWheelScrollListener;
import com.norvoto.sale.starter.patch.ui.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

//宿舍地址
public class OnkeyBuyConfirmActy extends BasicActivity implements
        View.OnClickListener {
    private final String TAG = OnkeyBuyConfirmActy.class.getSimpleName();
    ImageView iv_left, iv_right;
    LinearLayout addressInclude;
    ListView addAddressList;
    RelativeLayout addBtnLay2;
    OnekeyAddressAdapter eAddressAdapter;
    /**
     * Starts at -1 so checkCanConfim keeps confirm disabled until a payment row is tapped or
     * replayed; onClick only ever assigns 3, 1 or 0.
     */
    int pay_type = -1;// 支付类型，0-货到付款，1-支付宝，3-微信
    /**
     * Set to 1 in initViews because the checkbox starts checked; after that the checkbox listener
     * keeps it in step with the box.
     */
    int is_balance_pay;// 是否扣除信益积分，1-是，0-否
    /**
     * Starts at 0, which checkCanConfim treats as no choice made; onClick assigns 1, 2 or 3 from
     * the three promotion rows.
     */
    int promo_type;// 红包或优惠券,0-没有可用的,1-红包,2-优惠券,3-都不用,
    /**
     * Toggles the address adapter's big-views flag and swaps its own background; it is also
     * clicked from code to flip that mode after an address is picked or added.
     */
    Button zhankai;
    Button btn_confirm;
    CheckBox cBox_xinyi;
    /**
     * Row around the points checkbox; a tap anywhere on it flips the box.
     */
    View tv_xinyi_lay;

    ImageView iv_pay_wechat, iv_pay_alipay, iv_pay_freight;
    TextView tv_pay_wechat, tv_pay_alipay, tv_pay_freight;
    ImageView iv_red_unused;
    TextView tv_red_unused;
    TextView tv_red_guoqi, tv_red_guoqi_wenzi;
    TextView tv_red_youhui, tv_red_youhui_wenzi;
    LinearLayout aof_ll_payStyle; // 支付

    /**
     * Settings and addresses from the query, assigned when QUERY_C_CODE_SUCCESSED arrives;
     * fillDatas dereferences it, so it may run only after that message.
     */
    private B2COnekeyItems b2cOnekeyItems;

    private TextView dormitoryAreaTV;
    /**
     * Names parallel to dormitoryAreaItems: wheel index i maps to dormitoryAreaItems.get(i) when
     * the area id is taken.
     */
    private String[] dormitoryAreas;
    private TextView ridgepoleTV;
    /**
     * Names parallel to ridgepolesItems, indexed the same way, so wheel position 2 reads the id
     * from ridgepolesItems.get(2).
     */
    private String[] ridgepoles;
    private EditText whereET;
    private EditText nameET;
    private EditText mobileET;

    /**
     * Address built by addAddress and held until SUCCESSED_AddAddress9, which copies the server id
     * onto it before adding it to the list.
     */
    private AddressItem addressItem;
    private IMineLogic mineLogic;
    private BottomDialog bottomDialog;
    /**
     * Login result read in onCreate; initData and the confirm request take the user id, area id
     * and verify code from it.
     */
    private FusionConfig.LoginResult info;

    /**
     * Chosen area id; any value below 1 counts as no area and blocks both the building picker and
     * saving.
     */
    private int dormitory_id = 0;
    /**
     * Chosen building id; below 1 blocks saving, and scrolling to a new area resets it to 0
     * because buildings belong to one area.
     */
    private int building_id = 0;
    /**
     * Wheel layout, inflated afresh on every showChooseData call.
     */
    private View view;

    private EditText verifyET;
    /**
     * Number captured by getVerify; needAntiFresh, sendVerifyCode and sendVoiceCode all send this
     * field, so getVerify must run first.
     */
    private String mobile;
    /**
     * Set true when a countdown reaches zero; getVerify then takes the voice route (index 2)
     * instead of SMS (index 1).
     */
    public boolean getedVerifiCode = false;// 是否获取验证码
    private RelativeLayout verifyCodeETLL;
    private Button getVerifyBtn;
    /**
     * Last trimmed mobile text seen by the watcher.
     */
    private String inputMobileStr;

    @Override
    protected void handleStateMessage(Message msg) {
        // Every reply closes the loading dialog first, whichever request opened it.
        closeProgressDialog();
        super.handleStateMessage(msg);
        switch (msg.what) {
            case FusionMessageType.Customization.QUERY_C_CODE_SUCCESSED:
                // Hand the loaded settings to fillDatas, which needs this field set.
                b2cOnekeyItems = (B2COnekeyItems) msg.obj;
                fillDatas();
                break;
            case FusionMessageType.Customization.QUERY_IC_CODE_SUCCESSED:
                // Confirm was disabled before insert2Customization to block repeat submits; either
                // outcome turns it back on.
                btn_confirm.setEnabled(true);
                // Only a Boolean true counts as saved and closes the screen; false or any other
                // payload leaves it open with no message.
                if (msg.obj != null && msg.obj instanceof Boolean) {
                    boolean isOk = (Boolean) msg.obj;
                    if (isOk) {
                        CustomToast.showToast(this, "保存成功!");
                        finish();
                    }
                }
                break;
            case FusionMessageType.Customization.QUERY_IC_CODE_FAILED:
                btn_confirm.setEnabled(true);
                if (msg.obj != null) {
                    CustomToast.showToast(this, msg.obj.toString());
                } else {
                    CustomToast.showToast(this, "");
                }
                break;
            case FusionMessageType.Address.SUCCESSED_AreaQuery_Shushe:
                // The area label is disabled when tapped and turned back on here, on success or
                // failure.
                dormitoryAreaTV.setEnabled(true);
                dormitoryAreaItems = (List<DormitoryInfoItem>) msg.obj;
                if (dormitoryAreaItems != null && dormitoryAreaItems.size() > 0) {
                    // Build the wheel names in item order; a null or empty list keeps the old
                    // array and opens no picker.
                    dormitoryAreas = new String[dormitoryAreaItems.size()];
                    for (int i = 0; i < dormitoryAreaItems.size(); i++) {
                        dormitoryAreas[i] = dormitoryAreaItems.get(i).getArea_name();
                    }
                    showDormitoryAreas();
                }
                break;
            case FusionMessageType.Address.FAILED_AreaQuery_Shushe:
                dormitoryAreaTV.setEnabled(true);
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                    CustomToast.showToast(this, msg.obj.toString());
                } else {
                    CustomToast.showToast(this, "小8遇到一个卡壳问题，请稍候再试");
                }
                break;
            case FusionMessageType.Address.SUCCESSED_AreaQuery_Loudong:// 获取楼栋信息
                ridgepolesItems = (List<DormitoryInfoItem>) msg.obj;
                if (ridgepolesItems != null && ridgepolesItems.size() > 0) {
                    ridgepoles = new String[ridgepolesItems.size()];
                    for (int i = 0; i < ridgepolesItems.size(); i++) {
                        ridgepoles[i] = ridgepolesItems.get(i).getArea_name();
                    }
                    // Preselect the first building so building_id holds a real id even if the user
                    // never opens the building wheel; for a list [A, B] the label shows A and
                    // building_id takes A's area id.
                    if (ridgepoles.length > 0) {
                        curLongDong = ridgepoles[0];
                        curLongDongPos = 0;
                        ridgepoleTV.setText(curLongDong);
                        building_id = ridgepolesItems.get(curLongDongPos).getArea_id();
                    }
                } else {
                    // Wording follows the serve type, as in initViews: 0 means dormitory areas,
                    // anything else office buildings or estates.
                    CustomToast.showToast(this, "暂无楼/栋信息，请重新选择" + (FusionConfig.getInstance().getLoginResult().getServe_type() == 0 ? "宿舍区" : "办公楼/小区"), Toast.LENGTH_LONG);
                }
                break;
            case FusionMessageType.Address.FAILED_AreaQuery_Loudong:
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                    CustomToast.showToast(this, msg.obj.toString());
                } else {
                    CustomToast.showToast(this, "小8遇到一个卡壳问题，请稍候再试");
                }
                break;
            case FusionMessageType.Address.SUCCESSED_AddAddress9:
                // addAddress disabled the save button; both outcomes enable it again.
                findViewById(R.id.aaa_btn_save).setEnabled(true);
                // Puts the countdown counter back to its 60-second start.
                time = 60;
                addAddressList.setVisibility(View.VISIBLE);
                addBtnLay2.setVisibility(View.VISIBLE);
                NewAddressItem items = (NewAddressItem) msg.obj;
                // Copy the server-assigned id onto the local address so later default-address
                // calls send the right id; a null payload leaves the id unset.
                if (items != null) {
                    addressItem.setId(items.getId());
                }
                // Append the new address, and if the adapter is not in big-views mode, click
                // zhankai to switch it back.
                eAddressAdapter.addItem(addressItem);
                if (!eAddressAdapter.isBigViews()) {
                    onClick(zhankai);
                }
                checkCanConfim();
                // The form is hidden again once the address is in the list.
                addressInclude.setVisibility(View.GONE);
                break;
            case FusionMessageType.Address.FAILED_AddAddress9:
                findViewById(R.id.aaa_btn_save).setEnabled(true);
                String resultMsg = (String) msg.obj;
                if (!TextUtils.isEmpty(resultMsg)) {
                    CustomToast.showToast(this, resultMsg);
                } else {
                    CustomToast.showToast(this, "小8遇到一个卡壳问题，请稍候再试");
                }
                break;
            case FusionMessageType.GetVerify.SUCCESSED: {
                closeProgressDialog();
                String data = null;
                if (msg.obj != null && msg.obj instanceof String) {
                    data = (String) msg.obj;
                }
                // "1" means a code was sent and starts the countdown one second later; "-1" means
                // an unexpired code already exists; any other or empty value only re-enables the
                // button.
                if (!StringUtil.isNullOrEmpty(data)) {
                    if ("1".equals(data)) {
                        showToast(getResources().getString(R.string.verification_code_looksend));
                        mHandler.postDelayed(runnable, 1000);
                    } else if ("-1".equals(data)) {
                        showToast("验证码未过期，请勿重复发送");
                        getVerifyBtn.setEnabled(true);
                    } else {
                        getVerifyBtn.setEnabled(true);
                    }
                } else {
                    getVerifyBtn.setEnabled(true);
                }
            }
            break;
            case FusionMessageType.GetVerify.FAILED:
                closeProgressDialog();
                // Failure frees the button so the user can ask again.
                getVerifyBtn.setEnabled(true);
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                    CustomToast.showToast(this, msg.obj.toString());
                } else {
                    CustomToast.showToast(this, "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come before initData, because the reply to initData's query writes into
        // the views initViews looks up.
        setContentView(R.layout.acty_onekeybuy);
        info = FusionConfig.getInstance().getLoginResult();
        initViews();
        initData();
    }

    private void initData() {
        // handleStateMessage closes this dialog when any reply arrives.
        showProgressDialog(R.string.loading_data_please_wait);
        mineLogic.queryCustomization("" + info.getUserId(), info.getAreaId(), info.getVerifyCode());
    }

    /**
     * Looks up the views, routes their clicks to onClick, and sets starting values for the points
     * box and the mobile field.
     */
    private void initViews() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_left.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        addBtnLay2 = (RelativeLayout) findViewById(R.id.addBtnLay2);
        addAddressList = (ListView) findViewById(R.id.addAddressLay);
        // Starts with no data; fillDatas swaps in an adapter holding the loaded addresses.
        eAddressAdapter = new OnekeyAddressAdapter(this, null);
        addAddressList.setAdapter(eAddressAdapter);

        tv_xinyi_lay = findViewById(R.id.tv_xinyi_lay);
        tv_xinyi_lay.setOnClickListener(this);
        cBox_xinyi = (CheckBox) findViewById(R.id.tv_xinyi);
        // setChecked runs before the listener is attached, so is_balance_pay is set by hand to
        // match.
        cBox_xinyi.setChecked(true);
        is_balance_pay = 1;
        cBox_xinyi
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                        if (arg1) {
                            is_balance_pay = 1;
                        } else {
                            is_balance_pay = 0;
                        }
                    }
                });

        dormitoryAreaTV = (TextView) findViewById(R.id.aaa_tv_dormitoryArea);
        // myShushe also serves as the area picker's title, and showChooseData compares titles
        // against it to tell the area wheel from the building wheel.
        if (FusionConfig.getInstance().getLoginResult().getServe_type() == 0) {
            dormitoryAreaTV.setHint("宿舍区:");
            myShushe = "宿舍区";
        } else {
            dormitoryAreaTV.setHint("办公楼/小区:");
            myShushe = "办公楼/小区";
        }
        ridgepoleTV = (TextView) findViewById(R.id.aaa_tv_ridgepole);
        whereET = (EditText) findViewById(R.id.aaa_et_where);
        nameET = (EditText) findViewById(R.id.aaa_et_name);
        mobileET = (EditText) findViewById(R.id.aaa_et_mobile);
        verifyET = (EditText) findViewById(R.id.aaa_et_verify);
        verifyCodeETLL = (RelativeLayout) findViewById(R.id.aaa_ll_verify);
        getVerifyBtn = (Button) findViewById(R.id.aaa_btn_getVerify);
        addressInclude = (LinearLayout) findViewById(R.id.addressInclude);
        // The form stays hidden unless fillDatas finds no addresses.
        addressInclude.setVisibility(View.GONE);
        getVerifyBtn.setOnClickListener(this);
        dormitoryAreaTV.setOnClickListener(this);
        ridgepoleTV.setOnClickListener(this);
        findViewById(R.id.aaa_btn_save).setOnClickListener(this);

        zhankai = (Button) findViewById(R.id.zhankai);
        zhankai.setOnClickListener(this);

        // 支付
        findViewById(R.id.lay_pay_wechat_).setOnClickListener(this);
        findViewById(R.id.lay_pay_alipay_).setOnClickListener(this);
        findViewById(R.id.lay_pay_freight_).setOnClickListener(this);
        iv_pay_wechat = (ImageView) findViewById(R.id.iv_pay_wechat);
        iv_pay_alipay = (ImageView) findViewById(R.id.iv_pay_alipay);
        iv_pay_freight = (ImageView) findViewById(R.id.iv_pay_freight);
        tv_pay_wechat = (TextView) findViewById(R.id.tv_pay_wechat);
        tv_pay_alipay = (TextView) findViewById(R.id.tv_pay_alipay);
        tv_pay_freight = (TextView) findViewById(R.id.tv_pay_freight);
        // 红包
        findViewById(R.id.lay_red_unused).setOnClickListener(this);
        findViewById(R.id.lay_red_guoqi).setOnClickListener(this);
        findViewById(R.id.lay_red_youhui).setOnClickListener(this);
        iv_red_unused = (ImageView) findViewById(R.id.iv_red_unused);
        tv_red_unused = (TextView) findViewById(R.id.tv_red_unused);
        tv_red_guoqi = (TextView) findViewById(R.id.tv_red_guoqi);
        tv_red_guoqi_wenzi = (TextView) findViewById(R.id.tv_red_guoqi_wenzi);
        tv_red_youhui = (TextView) findViewById(R.id.tv_red_youhui);
        tv_red_youhui_wenzi = (TextView) findViewById(R.id.tv_red_youhui_wenzi);

        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

        // With a profile mobile the field is prefilled and the code row hidden; the watcher is
        // attached afterwards, so this setText does not mark the number as changed.
        String profileMobile = FusionConfig.getInstance().getLoginResult().getMobile();
        if (!StringUtil.isNullOrEmpty(profileMobile)) {
            mobileET.setText(profileMobile);
            verifyCodeETLL.setVisibility(View.GONE);
        } else {
            verifyCodeETLL.setVisibility(View.VISIBLE);
        }
        // From here on, edits to the number decide whether a verification code is needed.
        mobileET.addTextChangedListener(new CustomTextWatcher(
                mobileET));
    }

    /**
     * Replays saved choices through onClick so icons, colours and fields update together. A saved
     * pay type of "2", or any value not listed, highlights no payment row.
     */
    public void fillDatas() {
        if (b2cOnekeyItems.getCustomzationInfo() != null) {
            // setChecked fires the checkbox listener when the state changes, which updates
            // is_balance_pay.
            cBox_xinyi.setChecked("1".equals(b2cOnekeyItems.getCustomzationInfo().getIs_balance_pay()));
            if ("0".equals(b2cOnekeyItems.getCustomzationInfo().getPay_type())) {
                onClick(findViewById(R.id.lay_pay_freight_));
            } else if ("1".equals(b2cOnekeyItems.getCustomzationInfo().getPay_type())) {
                onClick(findViewById(R.id.lay_pay_alipay_));
            } else if ("2".equals(b2cOnekeyItems.getCustomzationInfo().getPay_type())) {

            } else if ("3".equals(b2cOnekeyItems.getCustomzationInfo().getPay_type())) {
                onClick(findViewById(R.id.lay_pay_wechat_));
            }

            // Promo 1 maps to the guoqi row, 2 to youhui and 3 to unused; other values leave
            // promo_type as it was.
            if ("1".equals(b2cOnekeyItems.getCustomzationInfo().getPromo_type())) {
                onClick(findViewById(R.id.lay_red_guoqi));
            } else if ("2".equals(b2cOnekeyItems.getCustomzationInfo().getPromo_type())) {
                onClick(findViewById(R.id.lay_red_youhui));
            } else if ("3".equals(b2cOnekeyItems.getCustomzationInfo().getPromo_type())) {
                onClick(findViewById(R.id.lay_red_unused));
            }
        }

        // With exactly one address addBtnLay2 is hidden; with two or more it shows.
        if (b2cOnekeyItems.getAddress() != null && b2cOnekeyItems.getAddress().size() > 0) {
            if (b2cOnekeyItems.getAddress().size() == 1) {
                addBtnLay2.setVisibility(View.GONE);
            } else {
                addBtnLay2.setVisibility(View.VISIBLE);
            }
            addAddressList.setVisibility(View.VISIBLE);
            // The new adapter replaces the empty one; the item listener reads the eAddressAdapter
            // field, so it always sees the adapter in use.
            eAddressAdapter = new OnekeyAddressAdapter(this, b2cOnekeyItems
                    .getAddress());
            addAddressList.setAdapter(eAddressAdapter);
            addAddressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    // Taps count only outside big-views mode: a non-default item goes to
                    // replaceItem and is sent to the server as the new default, then zhankai is
                    // clicked to flip the mode back.
                    if (!eAddressAdapter.isBigViews()) {
                        if (!eAddressAdapter.getCurrentList().get(arg2)
                                .isIs_default()) {
                            int arIdString = eAddressAdapter.getCurrentList().get(arg2)
                                    .getId();
                            eAddressAdapter.replaceItem(arg2);
                            setAddressDefault("" + arIdString);
                        }

                        onClick(zhankai);
                    }
                }
            });
            // Start in big-views mode, then resize the list so its height fits all of its
            // children.
            eAddressAdapter.setBigViews(true);
            Utility.setListViewHeightBasedOnChildren(addAddressList);
            eAddressAdapter.notifyDataSetChanged();
        } else {
            // No saved address, so the add form is shown instead.
            addressInclude.setVisibility(View.VISIBLE);
        }
        checkCanConfim();
    }

    /**
     * Asks the server to make address_id the default. Only code 200 with data "1" updates the
     * local flags, and then exactly the matching id is set; for example id 42 in a list with ids
     * [17, 42] flags only the second item.
     */
    private void setAddressDefault(final  String address_id) {
        String userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        String verifyCode=FusionConfig.getInstance().getLoginResult().getVerifyCode();
        String areaId=FusionConfig.getInstance().getLoginResult().getAreaId();
        mineLogic.setDefaultAddr(userId, areaId, address_id, verifyCode, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // Any other code or payload is reported as a general error, and the local list
                // stays as it was.
                if (resp != null&& resp.getCode() == 200 && resp.getData() != null
                        && "1".equals(resp.getData().toString())) {//成功
                    if (eAddressAdapter != null){
                        for (int i = 0; i < eAddressAdapter
                                .getCurrentList().size(); i++) {
                            if (address_id.equals(""+eAddressAdapter
                                    .getCurrentList().get(i).getId())) {
                                eAddressAdapter.getCurrentList().get(i)
                                        .setIs_default(true);
                            } else {
                                eAddressAdapter.getCurrentList().get(i)
                                        .setIs_default(false);
                            }
                        }
                        Utility.setListViewHeightBasedOnChildren(addAddressList);
                        eAddressAdapter.notifyDataSetChanged();
                    }
                } else {
                    CustomToast.showToast(OnkeyBuyConfirmActy.this, "小8遇到一个卡壳问题，请稍候再试");
                }
            }
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CustomToast.showToast(OnkeyBuyConfirmActy.this, "小8遇到一个卡壳问题，请稍候再试");
            }
        }, this);
    }

    /***
     * 初始化支付图标
     */
    public void initPayViews() {
        // 支付
        iv_pay_wechat
                .setBackgroundResource(R.drawable.icon_nochoice);
        // Reset all three payment rows to unchosen so the caller can highlight just one.
        tv_pay_wechat.setTextColor(getResources().getColor(
                R.color.mall_name));
        iv_pay_alipay
                .setBackgroundResource(R.drawable.icon_nochoice);
        tv_pay_alipay
                .setTextColor(getResources().getColor(R.color.mall_name));
        iv_pay_freight
                .setBackgroundResource(R.drawable.icon_nochoice);
        tv_pay_freight.setTextColor(getResources().getColor(
                R.color.mall_name));
    }

    /***
     * 初始化红包图标
     */
    public void initRedViews() {
        // 红包
        iv_red_unused
                .setBackgroundResource(R.drawable.icon_nochoice);
        // Reset all three promotion markers and labels so only the caller's row stays highlighted.
        tv_red_guoqi
                .setBackgroundResource(R.drawable.icon_nochoice);

        tv_red_youhui
                .setBackgroundResource(R.drawable.icon_nochoice);
        tv_red_unused.setTextColor(getResources().getColor(
                R.color.mall_name));
        tv_red_guoqi_wenzi.setTextColor(getResources().getColor(
                R.color.mall_name));
        tv_red_youhui_wenzi.setTextColor(getResources().getColor(
                R.color.mall_name));
    }

    /**
     * Enabled only when promo_type is not 0, pay_type is not -1 and the list has at least one
     * address. For example, with pay "3", promo "1" and two addresses it turns orange; with promo
     * still 0 it stays grey and disabled.
     */
    public void checkCanConfim() {
        boolean canConfim = true;
        if (promo_type == 0 || pay_type == -1) {
            canConfim = false;
        }
        if (eAddressAdapter == null) {
            canConfim = false;
        }
        if (eAddressAdapter != null && eAddressAdapter.getCount() == 0) {
            canConfim = false;
        }
        if (canConfim) {
            btn_confirm.setEnabled(true);
            btn_confirm
                    .setBackgroundColor(getResources().getColor(
                            R.color.orange));
        } else {
            btn_confirm.setEnabled(false);
            btn_confirm.setBackgroundColor(getResources().getColor(
                    R.color.color_d3d3d3));
        }
    }

    /**
     * Handles real taps and also calls made from fillDatas and handleStateMessage.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm needs a default address; without one the list leaves big-views mode, where
            // item taps pick a default, and the user is told to choose.
            case R.id.btn_confirm:
                if (eAddressAdapter != null) {
                    boolean hasDefault = false;
                    for (int i = 0; i < eAddressAdapter
                            .getCurrentList().size(); i++) {
                        if (eAddressAdapter.getCurrentList()
                                .get(i).isIs_default()) {
                            hasDefault = true;
                            break;
                        }
                    }
                    if (!hasDefault){
                        eAddressAdapter.setBigViews(false);
                        zhankai.setBackgroundResource(R.drawable.button_theme_onkey_zhankai);
                        Utility.setListViewHeightBasedOnChildren(addAddressList);
                        eAddressAdapter.notifyDataSetChanged();
                        CustomToast.showToast(OnkeyBuyConfirmActy.this,
                                "请选择一个默认收货地址!");
                        break;
                    }
                }
                // Kept disabled until QUERY_IC_CODE_SUCCESSED or FAILED arrives.
                btn_confirm.setEnabled(false);
                // All settings are sent as strings; pay_type is at least 0 here because
                // checkCanConfim only enables the button once it is set.
                mineLogic.insert2Customization("" + info.getUserId(), "" + promo_type, "" + is_balance_pay, "" + pay_type, info.getVerifyCode());
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // Opens the one-key buying agreement page in the web view.
                MyWebViewActivity.start(OnkeyBuyConfirmActy.this, "示例商城", Constant.Common.ONKEY_BUY_AGREEMENT_URL);
                break;
            // Flips big-views mode; the zhankai drawable marks it off and zhanbukai marks it on.
            // The list height is recomputed after each flip.
            case R.id.zhankai:
                if (eAddressAdapter != null) {
                    if (eAddressAdapter.isBigViews()) {
                        eAddressAdapter.setBigViews(false);
                        zhankai.setBackgroundResource(R.drawable.button_theme_onkey_zhankai);
                        Utility.setListViewHeightBasedOnChildren(addAddressList);
                    } else {
                        eAddressAdapter.setBigViews(true);
                        zhankai.setBackgroundResource(R.drawable.button_theme_onkey_zhanbukai);
                        Utility.setListViewHeightBasedOnChildren(addAddressList);
                    }
                }
                checkCanConfim();
                break;
            case R.id.tv_xinyi_lay:
                // Flipping the box fires its listener, which updates is_balance_pay.
                cBox_xinyi.setChecked(cBox_xinyi.isChecked() ? false : true);
                break;
            // Each payment row clears the others, stores its code (3 WeChat, 1 Alipay, 0 cash on
            // delivery), highlights itself and rechecks confirm.
            case R.id.lay_pay_wechat_:
                initPayViews();
                pay_type = 3;
                tv_pay_wechat.setTextColor(getResources().getColor(
                        R.color.onkey_lv_color_text));
                iv_pay_wechat
                        .setBackgroundResource(R.drawable.btn_choice_green);
                checkCanConfim();
                break;
            case R.id.lay_pay_alipay_:
                initPayViews();
                pay_type = 1;
                iv_pay_alipay
                        .setBackgroundResource(R.drawable.btn_choice_blue);
                tv_pay_alipay.setTextColor(getResources().getColor(
                        R.color.onkey_blue_color_text));
                checkCanConfim();
                break;
            case R.id.lay_pay_freight_:
                initPayViews();
                pay_type = 0;
                iv_pay_freight
                        .setBackgroundResource(R.drawable.btn_choice_red);
                tv_pay_freight.setTextColor(getResources().getColor(
                        R.color.onkey_red_color_text));
                checkCanConfim();
                break;
            // Promotion rows work the same way: unused stores 3, guoqi 1 and youhui 2.
            case R.id.lay_red_unused:
                initRedViews();
                promo_type = 3;
                iv_red_unused
                        .setBackgroundResource(R.drawable.btn_choice_red);
                tv_red_unused.setTextColor(getResources().getColor(
                        R.color.onkey_red_color_text));
                checkCanConfim();
                break;
            case R.id.lay_red_guoqi:
                initRedViews();
                promo_type = 1;
                tv_red_guoqi
                        .setBackgroundResource(R.drawable.btn_choice_green);
                tv_red_guoqi_wenzi.setTextColor(getResources().getColor(
                        R.color.onkey_lv_color_text));
                checkCanConfim();
                break;
            case R.id.lay_red_youhui:
                initRedViews();
                promo_type = 2;
                tv_red_youhui
                        .setBackgroundResource(R.drawable.btn_choice_blue);
                tv_red_youhui_wenzi.setTextColor(getResources().getColor(
                        R.color.onkey_blue_color_text));
                checkCanConfim();
                break;
            // Disabled against repeat taps until the picker opens or the load fails. The first tap
            // fetches areas from the server, and later taps reuse the cached list.
            case R.id.aaa_tv_dormitoryArea:
                dormitoryAreaTV.setEnabled(false);
                if (dormitoryAreaItems.isEmpty()) {
                    showProgressDialog(R.string.loading_sushe_please_wait);
                    mineLogic.validateAreaQueryShuShe(FusionConfig.getInstance().getLoginResult().getAreaId());
                } else {
                    showDormitoryAreas();
                }
                break;
            // The building picker needs an area first (dormitory_id at least 1) and a loaded,
            // non-empty building list.
            case R.id.aaa_tv_ridgepole:
                if (dormitory_id < 1) {
                    String areaKind = "";
                    if (FusionConfig.getInstance().getLoginResult().getServe_type() == 0) {
                        areaKind = "宿舍区";
                    } else {
                        areaKind = "办公楼/小区";
                    }
                    CustomToast.showToast(this, "请选择" + areaKind);
                    break;
                }
                if (ridgepolesItems != null && ridgepolesItems.size() > 0 && ridgepoles != null && ridgepoles.length > 0) {
                    showChooseData(louDongString, ridgepoles);
                } else {
                    CustomToast.showToast(this, "小8遇到一个卡壳问题，请稍候再试");
                }
                break;
            // Taps are ignored while the countdown is running.
            case R.id.aaa_btn_getVerify:
                if (!isStayCountdown) {
                    getVerify();
                }
                break;
            // Checks run in order, and the first failure shows a toast and stops: area, building,
            // detail address, name, name format, phone, phone format, then the code if needed.
            case R.id.aaa_btn_save:
                if (dormitory_id < 1) {
                    CustomToast.showToast(this, "请选择" + (FusionConfig.getInstance().getLoginResult().getServe_type() == 0 ? "宿舍区" : "办公楼/小区"));
                    break;
                }
                if (building_id < 1) {
                    CustomToast.showToast(this, "请选择楼/栋！");
                    break;
                }
                if (TextUtils.isEmpty(whereET.getText().toString().trim())) {
                    CustomToast.showToast(this, R.string.tip_fill_address);
                    break;
                }
                if (TextUtils.isEmpty(nameET.getText().toString().trim())) {
                    CustomToast.showToast(this, R.string.tip_fill_address_name);
                    break;
                }
                if (!StringUtil.isNickName(nameET.getText().toString().trim())) {
                    CustomToast.showToast(this, R.string.tip_fill_address_name_long);
                    break;
                }
                final String strPhone = mobileET.getText().toString().trim();
                if (TextUtils.isEmpty(strPhone)) {
                    CustomToast.showToast(this, R.string.txt_tips_check_phone_null);
                    break;
                }
                if (!StringUtil.isPhone(strPhone)) {
                    CustomToast.showToast(getApplicationContext(),
                            R.string.txt_tips_phone, Toast.LENGTH_SHORT);
                    break;
                }
                final String strVerifyCode = verifyET.getText().toString().trim();
                // A code is demanded only when the number differs from the profile mobile, or when
                // there is no profile mobile.
                if (isMobileChange) {
                    if (StringUtil.isNullOrEmpty(strVerifyCode)) {
                        CustomToast.showToast(this, R.string.txt_tips_check_verificaion_null);
                        break;
                    } else if (!StringUtil.isVerityCode(strVerifyCode)) {
                        CustomToast.showToast(getApplicationContext(),
                                R.string.txt_tips_veritycode,
                                Toast.LENGTH_SHORT);
                        break;
                    }
                }
                addAddress();
                break;
            default:
                break;
        }
    }

    /**
     * 显示大学、宿舍区
     */
    private void showDormitoryAreas() {
        // Re-enables the label the tap disabled; the wheel opens only when area items are loaded.
        dormitoryAreaTV.setEnabled(true);
        if (dormitoryAreaItems != null && dormitoryAreaItems.size() > 0) {
            showChooseData(myShushe, dormitoryAreas);
        } else {
            CustomToast.showToast(this, "正在加载数据，请稍候...");
        }
    }

    /**
     * 获取楼栋信息
     */
    private void getRidgepolesInfo() {
        // The reply arrives as SUCCESSED_AreaQuery_Loudong, which fills ridgepoles and preselects
        // the first building.
        showProgressDialog(R.string.loading_loudong_please_wait);
        mineLogic.validateAreaQueryLoulong("" + dormitory_id);
    }

    /**
     * Handles no messages itself; it is used only to post and cancel the countdown runnable on the
     * main thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    /**
     * Title of the building picker; showChooseData compares against it when the confirm text is
     * tapped.
     */
    private String louDongString = "请选择楼/栋";
    /**
     * Replaced in initViews by the serve-type wording, which is also the area picker's title.
     */
    private String myShushe = "我的宿舍";
    /**
     * Starts empty rather than null, so the isEmpty check on the area tap works before anything
     * has loaded.
     */
    private List<DormitoryInfoItem> dormitoryAreaItems = new ArrayList<>();
    private List<DormitoryInfoItem> ridgepolesItems = new ArrayList<>();

    /**
     * Current wheel selections; position 0 is set when a picker opens and changes when scrolling
     * stops.
     */
    private String curShushe = "";
    private int curShushePos = 0;
    private String curLongDong = "";
    private int curLongDongPos = 0;

    /**
     * 显示滚轮的布局
     *
     * @param title :需要显示的标题
     * @param data  :需要显示的数据
     */
    private void showChooseData(final String title, final String[] data) {
        // Shows a wheel of data in a bottom dialog, and the title picks which fields it writes.
        // Callers pass only non-empty arrays, since index 0 is read at once.
        view = null;
        view = LayoutInflater.from(this).inflate(R.layout.view_choose_wheel,
                null);

        if (title.equals(myShushe)) {
            curShushe = data[0];
            curShushePos = 0;
        } else {
            curLongDong = data[0];
            curLongDongPos = 0;
        }
        TextView titleTV = (TextView) view.findViewById(R.id.vcw_tv_title);
        final TextView rightTV = (TextView) view.findViewById(R.id.vcw_tv_right);
        titleTV.setText(title);
        WheelView dormitoryArea = (WheelView) view
                .findViewById(R.id.vcw_wv_wheel);
        // Five rows are visible at a time.
        dormitoryArea.setVisibleItems(5);
        dormitoryArea.setAdapter(new ArrayWheelAdapter<String>(data));
        dormitoryArea.setCurrentItem(0);
        dormitoryArea.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel, int newValue) {
                // Scrolling the area wheel stores the area id from the parallel item list, e.g.
                // position 2 takes dormitoryAreaItems.get(2), and clears any building chosen for
                // the old area.
                if (title.equals(myShushe)) {
                    curShushe = data[newValue];
                    curShushePos = newValue;
                    dormitoryAreaTV.setText(curShushe);
                    dormitory_id = dormitoryAreaItems.get(curShushePos)
                            .getArea_id();

                    curLongDong = "";
                    curLongDongPos = 0;
                    ridgepoleTV.setText(getResources().getText(R.string.txt_ridgepole));
                    building_id = 0;
                } else {
                    curLongDong = data[newValue];
                    curLongDongPos = newValue;
                    ridgepoleTV.setText(curLongDong);
                    building_id = ridgepolesItems.get(curLongDongPos)
                            .getArea_id();
                }
            }
        });
        // The dialog fills the screen width and closes on an outside touch.
        bottomDialog = new BottomDialog(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        bottomDialog.setOutsideTouchable(true);
        bottomDialog.setBackgroundDrawable(null);
        bottomDialog.setAnimationStyle(R.style.popup_in_out);
        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Disabled on first tap so the selection is committed only once; each call
                // inflates a new view, so the next picker starts enabled.
                rightTV.setEnabled(false);
                // If the wheel was never scrolled, onScrollingFinished never ran, so the first
                // entry is committed here instead.
                if (title.equals(myShushe) && curShushePos == 0) {
                    curShushe = data[0];
                    curShushePos = 0;
                    dormitoryAreaTV.setText(curShushe);
                    dormitory_id = dormitoryAreaItems.get(curShushePos).getArea_id();
                }
                if (title.equals(louDongString) && curLongDongPos == 0) {
                    curLongDong = data[0];
                    curLongDongPos = 0;
                    ridgepoleTV.setText(curLongDong);
                    building_id = ridgepolesItems.get(curLongDongPos).getArea_id();
                }
                bottomDialog.dismiss();
                // Confirming an area starts the building query for it.
                if (title.equals(myShushe)) {
                    getRidgepolesInfo();
                }
            }
        });
        bottomDialog.show();
    }

    /***
     * 验证码倒计时
     ****/
    private boolean isStayCountdown = false;//是否处在重新获取的倒计时过程中

    /**
     * Seconds left; counts down from 60 by one on each run.
     */
    private int time = 60;//60s

    /**
     * Each run shows the seconds left, keeps the button disabled and reposts itself one second
     * later. At 0 it restores the button, switches the next request to voice and resets time to
     * 60. The first run after sending shows 59.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {

            if (time > 0) {
                time--;
                getVerifyBtn.setText(time + "秒后重新获取");

                getVerifyBtn.setEnabled(false);
                isStayCountdown = true;
                mHandler.postDelayed(this, 1000);
            } else {
                getedVerifiCode = true;
                getVerifyBtn.setText(getResources().getText(
                        R.string.tip_get_verifyByVoice));
                isStayCountdown = false;
                getVerifyBtn.setEnabled(true);
                time = 60;
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Cancels a pending countdown step so it cannot touch views after the screen is gone.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Validates the typed number before any request; on bad input the button is enabled again so
     * the user can retry.
     */
    private void getVerify() {
        mobile = mobileET.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.txt_tips_check_phone_null);
            getVerifyBtn.setEnabled(true);
            return;
        } else if (!StringUtil.isPhone(mobile)) {
            CustomToast.showToast(getApplicationContext(),
                    R.string.txt_tips_phone, Toast.LENGTH_SHORT);
            getVerifyBtn.setEnabled(true);
            return;
        }
        // After one countdown has finished, the next request asks for a voice code instead of SMS.
        if (getedVerifiCode) {
            needAntiFresh(2);
        } else {
            needAntiFresh(1);
        }
    }

    /**
     * Asks whether an image check is needed for mobile. Empty data sends at once with an empty
     * code and cookie; otherwise an image dialog shows the data and sends only on success. index 1
     * means SMS, 2 voice.
     */
    private void needAntiFresh(final int index) {
        UserLogicImpl.getInstance(this).needAntiFresh(this, mobile, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp response) {
                // Goes on only when OnApiException returns false for the response.
                if (!OnApiException(response)) {
                    getVerifyBtn.setEnabled(true);
                    if (response.getData() == null|| StringUtil.isNullOrEmpty(""+response.getData())) {
                        if (index == 2) {
                            sendVoiceCode("", "");
                        } else if (index == 1) {
                            sendVerifyCode("", "");
                        }
                    } else {
                        // The dialog's code and cookie are passed along with the send request.
                        ImageVerificationDialog dialog = new ImageVerificationDialog(OnkeyBuyConfirmActy.this);
                        dialog.setImageVerify(""+response.getData());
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
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
            }
        }, this);
    }

    /**
     * Disables the button for the request; success starts the countdown, and an API or network
     * error enables the button again.
     */
    public void sendVerifyCode(String antiCode, String cookie) {
        showProgressDialog("获取验证码中...", false);
        getVerifyBtn.setEnabled(false);
        mineLogic.validateGetVerify(this, mobile, antiCode, cookie, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp response) {
                closeProgressDialog();
                if (!OnApiException(response)) {
                    showToast(getResources().getString(R.string.verification_code_looksend));
                    mHandler.postDelayed(runnable, 1000);
                } else {
                    getVerifyBtn.setEnabled(true);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
                onNetworkError();
                getVerifyBtn.setEnabled(true);
            }
        }, this);
    }

    /**
     * Unlike the SMS path, this neither disables the button nor starts the countdown.
     */
    public void sendVoiceCode(String antiCode, String cookie) {
        UserLogicImpl.getInstance(this).sendVoiceCode(this, mobile, antiCode, cookie, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp response) {
                if (!OnApiException(response)) {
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
     * 收货地址
     */
    private void addAddress() {
        // Builds the local copy of the address from the form; it is added to the list only after
        // the server confirms.
        addressItem = null;
        addressItem = new AddressItem();
        addressItem.setIs_default(false);
        addressItem.setAccept_name(nameET.getText().toString().trim());
        addressItem.setAddress(whereET.getText().toString().trim());
        addressItem.setArea("" + dormitory_id);
        addressItem.setAreaname(dormitoryAreaTV.getText().toString());
        addressItem.setBuilding(building_id);
        addressItem.setBuildingname(ridgepoleTV.getText().toString());
        addressItem.setCity(FusionConfig.getInstance().getLoginResult()
                .getAreaId());
        addressItem.setCityname(FusionConfig.getInstance().getLoginResult()
                .getSchoolName());
        addressItem.setMobile(mobileET.getText().toString().trim());
        addressItem.setUser_id(""
                + FusionConfig.getInstance().getLoginResult().getUserId());
        // The first address becomes the default: an empty list gives iDefault 1 and sets the flag,
        // otherwise 0.
        int iDefault = 0;
        if (eAddressAdapter.getCount() == 0) {
            iDefault = 1;
            addressItem.setIs_default(true);
        }

        showProgressDialog(R.string.loading_data_please_wait);
        // The SMS code is sent only for a changed number; otherwise an empty string goes.
        String smsCode = "";
        if (isMobileChange) {
            smsCode = verifyET.getText().toString().trim();
        }

        // Blocks repeat saves; both add-address replies enable it again.
        findViewById(R.id.aaa_btn_save).setEnabled(false);
        // The reply arrives as SUCCESSED_AddAddress9 or FAILED_AddAddress9.
        mineLogic.validateExpressAddAddress(FusionConfig.getInstance().getLoginResult().getVerifyCode(),
                "" + FusionConfig.getInstance().getLoginResult().getUserId(),
                FusionConfig.getInstance().getLoginResult().getAreaId(),
                dormitory_id, building_id,
                nameET.getText().toString().trim(),
                whereET.getText().toString().trim(),
                mobileET.getText().toString().trim(),
                iDefault, smsCode);
    }

    @Override
    protected void initLogics() {
        // Looks up mineLogic by interface; every server call here goes through it.
        mineLogic = getLogicByInterfaceClass(IMineLogic.class);
    }

    /**
     * Watches the mobile field and decides whether a code is needed by comparing the trimmed text
     * with the profile mobile.
     */
    private class CustomTextWatcher implements TextWatcher {
        private EditText mEditText;

        public CustomTextWatcher(EditText e) {
            mEditText = e;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int resId = mEditText.getId();
            String input = s.toString().trim();

            switch (resId) {
                case R.id.aaa_et_mobile:
                    String profileMobile = FusionConfig.getInstance()
                            .getLoginResult().getMobile();
                    // Matching the profile number hides the code row; any other text, or no
                    // profile number at all, shows it and marks the number as changed.
                    if (!StringUtil.isNullOrEmpty(profileMobile)) {
                        if (!profileMobile.equals(input)) {
                            verifyCodeETLL.setVisibility(View.VISIBLE);
                            isMobileChange = true;
                        } else {
                            verifyCodeETLL.setVisibility(View.GONE);
                            isMobileChange = false;
                        }
                    } else {
                        verifyCodeETLL.setVisibility(View.VISIBLE);
                        isMobileChange = true;
                    }
                    inputMobileStr = input;
                    break;
            }
        }

    }

    /**
     * Read by the save checks and by addAddress to decide whether a code must be entered and sent.
     */
    private boolean isMobileChange = false;//登录手机是否有改变
}
