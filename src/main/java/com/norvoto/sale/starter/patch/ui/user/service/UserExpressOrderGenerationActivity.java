/*
 * Runs the express-delivery order screen. onCreate registers a recharge broadcast receiver, reads
 * the login result, binds the views and asks the express logic for the prepare form. Server
 * replies arrive in handleStateMessage or in inline callbacks, and fillDatas spreads the prepare
 * order into the fee popup, the saved-address list, the pay-way list and the express-row adapter.
 * The user edits express rows, picks or adds a delivery address, a pickup point, a delivery day
 * and slot and a pay way, while updataAmount keeps the balance and external shares current.
 * Confirm validates everything, writes the rows as JSON into itemsInfostr and may ask for a pay
 * password before dogenerate submits and hands off to Alipay, WeChat pay or the result screen.
 */
package com.norvoto.sale.starter.patch.ui.user.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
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
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.PayResult;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.Utility;
import com.norvoto.sale.starter.patch.base.util.pay.AlipayUtil;
import com.norvoto.sale.starter.patch.base.util.pay.WXPayUtil;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.logic.IExpressLogic;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.logic.impl.UserLogicImpl;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.model.RechargePayway;
import com.norvoto.sale.starter.patch.model.express.B2CExpressDeliveryFreight;
import com.norvoto.sale.starter.patch.model.express.B2CExpressGenerationOrder;
import com.norvoto.sale.starter.patch.model.express.B2CExpressPrepareOrder;
import com.norvoto.sale.starter.patch.model.express.B2CExpressSingleAddress;
import com.norvoto.sale.starter.patch.model.express.B2CExpressTimeLine;
import com.norvoto.sale.starter.patch.model.express.B2CExpressTimeLineData;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.adapter.RechargePaywayAdapter;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.grd.PasswordDialogActivity;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.DormitoryInfoItem;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.NewAddressItem;
import com.norvoto.sale.starter.patch.ui.mine.recharge.RechargeActivity;
import com.norvoto.sale.starter.patch.ui.user.adapter.ExpressAddressAdapter;
import com.norvoto.sale.starter.patch.ui.user.adapter.ExpressFeesAdapter;
import com.norvoto.sale.starter.patch.ui.user.adapter.ExpressSingleAddressAdapter;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.BottomDialog;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.ImageVerificationDialog;
import com.norvoto.sale.starter.patch.ui.widget.MyListViewPopupView;
import com.norvoto.sale.starter.patch.ui.widget.wheel.ArrayWheelAdapter;
import com.norvoto.sale.starter.patch.ui.widget.wheel.OnWheelScrollListener;
import com.norvoto.sale.starter.patch.ui.widget.wheel.WheelView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * onClick dispatches every clickable view of the screen by id. onItemClick is registered only on
 * the pay-way list in fillDatas, so it only ever handles pay-way choices.
 */
public class UserExpressOrderGenerationActivity extends BasicActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private final String TAG = UserExpressOrderGenerationActivity.class.getSimpleName();
    ImageView aof_tb_choose;
    TextView aof_iv_top_up;
    TextView aof_tv_use;
    TextView aof_tv_needToPay;

    LinearLayout aof_ll_payStyle;
    ListView aof_lv_payStyle;
    RechargePaywayAdapter payStyleAdapter;

    private TextView balanceTxt;
    private View view;
    /**
     * Starts true, so the balance is used by default. The aof_tb_choose switch flips it,
     * updataAmount reads it, and dogenerate sends it to the server as the string "true" or
     * "false".
     */
    private boolean isBalance = true;
    Button confirm_order_btn;
    EditText message;
    private ListView expressFeesListView;
    private ExpressFeesAdapter expressFeesAdater;
    private ArrayList<B2CExpressDeliveryFreight> deliveryFreights;
    /**
     * Index into the prepare order's fixed-place list, set by the pickup-point wheel. A value of
     * -1 means no point was picked from the list, and dogenerate then sends an empty place id with
     * only the typed text.
     */
    int fixedPaceIndex = -1;
    /**
     * Holds the prepare order from the CONFIRM_SUCCESSED message. The date, time, agreement and
     * pickup-point handlers return early or do nothing while it is still null.
     */
    B2CExpressPrepareOrder b2cExpressOrder;
    private IMineLogic mineLogic;
    /**
     * Becomes true when the first countdown ends. From then on getVerify asks needAntiFresh for a
     * voice code instead of an SMS code.
     */
    public boolean getedVerifiCode = false;
    // 快递
    private TextView feesScaleTv;
    ImageView express_lab_arrow;
    View tv_xinyi_lay;
    TextView tv_xinyi_text;
    CheckBox cBox_xinyi;
    EditText express_lab_select;
    LinearLayout addressInclude;
    /**
     * Area and building ids of the address form, where 0 means not chosen. Save and the building
     * picker reject values below 1, and clearViewsValues and any scroll of the area wheel set them
     * back to 0.
     */
    private int dormitory_id = 0;
    private int building_id = 0;
    RelativeLayout addBtnLay2;
    ListView addInfoList, addAddressList;
    private TextView selectDate;
    private TextView selectTime;
    ImageView add_del_address;
    ImageView zhankai;
    ExpressAddressAdapter eAddressAdapter;
    ExpressSingleAddressAdapter singleAddressAdapter;
    private PopupWindow feesPpwnd;
    private Button confirmFeesBtn;
    private View feesView;
    private View menbanView;

    private PopupWindow agreePpwnd;
    private Button confirmAgreeBtn;
    private View agreeView;
    private ProgressBar agreeShowPbar;
    private WebView agreeWv;
    /**
     * Its handleMessage does nothing. This handler exists only to post the countdown runnable,
     * which onDestroy removes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
        }
    };

    IExpressLogic mIExpressLogic;
    IUserLogic mUserLogic;

    /**
     * Id of the chosen delivery time slot, or -1 for normal delivery. dogenerate sends an empty
     * string when it is -1.
     */
    int currentIndex = -1;

    /**
     * Shows the loading dialog before asking for the prepare form. The top of handleStateMessage
     * closes that dialog again whatever message comes back.
     */
    public void initData() {
        showProgressDialog(R.string.loading_data_please_wait);
        mIExpressLogic.queryExpressPrepareForm("" + info.getUserId(), info.getOrgId(),
                info.getAreaId(), "3", info.getVerifyCode());
    }

    @Override
    protected void handleStateMessage(Message msg) {
        // Closed first so that every state message, success or failure, hides a spinner shown by
        // initData, the area query, addAddress or the verify request.
        closeProgressDialog();
        super.handleStateMessage(msg);
        switch (msg.what) {

            // Refreshes the balance in three places: the in-memory login result, the balance label
            // and the user cached in the "welcome" preferences under "userInfo". Nothing is
            // written to preferences if no user is cached there. updataAmount then recomputes the
            // split with the new balance.
            case FusionMessageType.Welcome.GET_USER_INFO_SUCCESSED:
                B2CUser user = (B2CUser) msg.obj;
                if (user != null) {
                    info.setAccountBalance(user.getBalance());
                    balanceTxt
                            .setText("余额" + Arith.round(info.getAccountBalance(), 1) + "元");
                    updataAmount();
                    Prefser prefser = new Prefser(this, "welcome");
                    B2CUser b2CUser = prefser.get("userInfo", B2CUser.class, null);
                    if (b2CUser != null) {
                        b2CUser.setBalance(user.getBalance());
                        prefser.put("userInfo", b2CUser);
                    }
                }
                break;
            case FusionMessageType.Welcome.GET_USER_INFO_FAILED:
                if (msg.obj != null) {
                    CustomToast.showToast(this, msg.obj.toString());
                }
                break;
            // Reply codes: "1" means the code was sent, and the countdown starts one second later
            // with the button still disabled. "-1" shows a warning and re-enables the button. Any
            // other value, or a missing one, only re-enables the button.
            case FusionMessageType.GetVerify.SUCCESSED:
                closeProgressDialog();
                String value = null;
                if (msg.obj != null && msg.obj instanceof String) {
                    value = (String) msg.obj;
                }
                if (!StringUtil.isNullOrEmpty(value)) {
                    if ("1".equals(value)) {
                        showToast(getResources().getString(R.string.verification_code_looksend));
                        mHandler.postDelayed(runnable, 1000);
                    } else if ("-1".equals(value)) {
                        showToast("验证码未过期，请勿重复发送");
                        getVerifyBtn.setEnabled(true);
                    } else {
                        getVerifyBtn.setEnabled(true);
                    }
                } else {
                    getVerifyBtn.setEnabled(true);
                }
                break;
            case FusionMessageType.GetVerify.FAILED:
                closeProgressDialog();
                getVerifyBtn.setEnabled(true);
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                    CustomToast.showToast(this, msg.obj.toString());
                } else {
                    CustomToast.showToast(this, "小8遇到一个卡壳问题，请稍候再试");
                }
                break;
            // Builds dormitoryAreas as a name array parallel to dormitoryAreaItems, so wheel index
            // i maps back to item i when showChooseData resolves the area id. An empty reply
            // re-enables the view but opens no picker.
            case FusionMessageType.Address.SUCCESSED_AreaQuery_Shushe: {
                dormitoryAreaTV.setEnabled(true);
                dormitoryAreaItems = (List<DormitoryInfoItem>) msg.obj;
                if (dormitoryAreaItems != null && dormitoryAreaItems.size() > 0) {
                    dormitoryAreas = new String[dormitoryAreaItems.size()];
                    for (int i = 0; i < dormitoryAreaItems.size(); i++) {
                        dormitoryAreas[i] = dormitoryAreaItems.get(i).getArea_name();
                    }
                    showDormitoryAreas();
                }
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
            // Preselects the first building so that building_id is valid at once. With three
            // buildings, for example, the label shows the first name and building_id takes its
            // area id without the wheel being opened. An empty list shows a toast whose area label
            // follows serve_type, where 0 selects the dormitory wording.
            case FusionMessageType.Address.SUCCESSED_AreaQuery_Loudong: {
                ridgepolesItems = (List<DormitoryInfoItem>) msg.obj;
                if (ridgepolesItems != null && ridgepolesItems.size() > 0) {
                    ridgepoles = new String[ridgepolesItems.size()];
                    for (int i = 0; i < ridgepolesItems.size(); i++) {
                        ridgepoles[i] = ridgepolesItems.get(i).getArea_name();
                    }
                    if (ridgepoles.length > 0) {
                        curLongDong = ridgepoles[0];
                        curLongDongPos = 0;
                        ridgepoleTV.setText(curLongDong);
                        building_id = ridgepolesItems.get(curLongDongPos).getArea_id();
                    }

                } else {
                    CustomToast
                            .showToast(
                                    this,
                                    "暂无楼/栋信息，请重新选择"
                                            + (FusionConfig.getInstance().getLoginResult()
                                            .getServe_type() == 0 ? "宿舍区"
                                            : "办公楼/小区"), 1);
                }
            }
                break;
            case FusionMessageType.Address.FAILED_AreaQuery_Loudong:
                if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
                    CustomToast.showToast(this, msg.obj.toString());
                } else {
                    CustomToast.showToast(this, "小8遇到一个卡壳问题，请稍候再试");
                }
                break;
            // Add-address success. The countdown is reset to 60 for the next code request. The
            // address list is expanded if it was collapsed, the entry form is toggled closed and
            // cleared, and GONE is applied again.
            case FusionMessageType.Address.SUCCESSED_AddAddress9: {
                findViewById(R.id.aaa_btn_save).setEnabled(true);
                time = 60;
                addAddressList.setVisibility(View.VISIBLE);
                addBtnLay2.setVisibility(View.VISIBLE);
                NewAddressItem items = (NewAddressItem) msg.obj;
                if (items != null) {
                    addressItem.setId(items.getId());
                }
                eAddressAdapter.addItem(addressItem);
                if (!eAddressAdapter.isBigViews()) {
                    onClick(zhankai);
                }
                eAddressAdapter.setBigViews(true);
                Utility.setListViewHeightBasedOnChildren(addAddressList);
                eAddressAdapter.notifyDataSetChanged();
                onClick(add_del_address);
                addressInclude.setVisibility(View.GONE);
                clearViewsValues();
                CustomToast.showToast(this, "地址添加成功！");
            }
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
            // A null prepare order leaves the screen unfilled and shows no message.
            case FusionMessageType.Express.CONFIRM_SUCCESSED: {
                b2cExpressOrder = (B2CExpressPrepareOrder) msg.obj;
                if (b2cExpressOrder != null) {
                    fillDatas();
                }
            }
                break;
            case FusionMessageType.Express.CONFIRM_FAILED:
                if (msg.obj != null) {
                    CustomToast.showToast(this, msg.obj.toString());
                } else {
                    CustomToast.showToast(this, "小8遇到一个卡壳问题，请稍候再试");
                }
                break;
            // Handles the order reply the same way the dogenerate callback does. The balance used
            // is deducted locally, then pay_type "1" starts Alipay with the result handler, "3"
            // starts WeChat pay, and anything else goes to the result screen. When the balance
            // covered everything, realPayAmount is 0 and the result screen opens whatever the
            // pay_type is.
            case FusionMessageType.Express.generateExpress_SUCCESSED: {
                confirm_order_btn.setEnabled(true);
                B2CExpressGenerationOrder generateOrder = (B2CExpressGenerationOrder) msg.obj;
                if (generateOrder != null) {
                    if (payMoney != 0) {
                        info.setAccountBalance(Arith.round(
                                Arith.sub(info.getAccountBalance(), payMoney), 1));
                    }
                    if (realPayAmount > 0 && "1".equals(generateOrder.getPay_type())) {
                        AlipayUtil.payOrderByAlipay("" + info.getUserId(),
                                generateOrder.getOrder_no(), this, handler);

                    } else if (realPayAmount > 0 && "3".equals(generateOrder.getPay_type())) {
                        WXPayUtil.payOrderByWx("" + info.getUserId(), generateOrder.getOrder_no(),
                                this, "wx_express_order_pay");
                    } else {
                        Intent intent = new Intent(getApplicationContext(),
                                ExchangerResultActivity.class);
                        intent.putExtra("exchanger", true);
                        startActivity(intent);
                        finish();
                    }
                }
            }
                break;
            case FusionMessageType.Express.generateExpress_FAILED: {
                confirm_order_btn.setEnabled(true);
                String resultMsg1 = (String) msg.obj;
                if (!TextUtils.isEmpty(resultMsg1)) {
                    CustomToast.showToast(this, resultMsg1);
                } else {
                    CustomToast.showToast(this, "小8遇到一个卡壳问题，请稍候再试");
                }
            }
                break;
            default:

                break;
        }
    }

    /**
     * Reacts only to the recharge action by requesting the user info again with the ids and verify
     * code of the current login result.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.norvoto.sale.starter.order.RECHARGE".equals(action)) {
                KLog.e("", "------------------------userOrder------------------->>>>");
                FusionConfig.LoginResult loginResult = FusionConfig.getInstance()
                        .getLoginResult();
                mUserLogic.getUserInfo(loginResult.getOrgId(), loginResult.getUserId(),
                        loginResult.getVerifyCode());
            }
        }
    };

    /**
     * Login result read in onCreate and read again when a result with code 11 comes back.
     * setAccountBalance changes this object in place, which is what the balance label and
     * updataAmount read.
     */
    private FusionConfig.LoginResult info;

    /**
     * Paired with unRegister in onDestroy. The receiver is registered once per instance, in
     * onCreate, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norvoto.sale.starter.order.RECHARGE");
        registerReceiver(receiver, filter);
    }

    private void unRegister() {
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable stops the countdown from posting itself again and touching the
        // button after the activity is gone.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
        unRegister();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. initData reads info, so info is set before it. initView must bind
        // the views before any reply can reach handleStateMessage.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.express_confirm);
        register();
        info = FusionConfig.getInstance().getLoginResult();
        initView();
        initData();
    }

    /**
     * Starts the express-row list with one blank row so that there is always a row to fill in. The
     * verification row is shown or hidden from the profile mobile, and the fee and agreement
     * popups are built once here.
     */
    public void initView() {
        super.setTitle("" + getResources().getText(R.string.tab05));
        express_lab_arrow = (ImageView) findViewById(R.id.express_lab_arrow);
        express_lab_arrow.setOnClickListener(this);
        express_lab_select = (EditText) findViewById(R.id.express_lab_select);
        addInfoList = (ListView) findViewById(R.id.addInfoLay);
        singleAddressAdapter = new ExpressSingleAddressAdapter(this, this, null);
        addInfoList.setAdapter(singleAddressAdapter);
        singleAddressAdapter.addItem(new B2CExpressSingleAddress());
        Utility.setListViewHeightBasedOnChildren(addInfoList);

        aof_lv_payStyle = (ListView) findViewById(R.id.aof_lv_payStyle);
        aof_ll_payStyle = (LinearLayout) findViewById(R.id.aof_ll_payStyle);
        addBtnLay2 = (RelativeLayout) findViewById(R.id.addBtnLay2);
        addAddressList = (ListView) findViewById(R.id.addAddressLay);
        eAddressAdapter = new ExpressAddressAdapter(this, null);
        addAddressList.setAdapter(eAddressAdapter);
        balanceTxt = (TextView) findViewById(R.id.aof_tv_content);
        add_del_address = (ImageView) findViewById(R.id.add_del_address);
        zhankai = (ImageView) findViewById(R.id.zhankai);
        message = (EditText) findViewById(R.id.message);
        aof_iv_top_up = (TextView) findViewById(R.id.aof_iv_top_up);
        aof_tv_use = (TextView) findViewById(R.id.aof_tv_use);
        aof_tv_needToPay = (TextView) findViewById(R.id.aof_tv_needToPay);
        aof_tb_choose = (ImageView) findViewById(R.id.aof_tb_choose);
        confirm_order_btn = (Button) findViewById(R.id.confirm_order_btn);
        confirm_order_btn.setOnClickListener(this);
        aof_iv_top_up.setOnClickListener(this);
        aof_tb_choose.setOnClickListener(this);
        add_del_address.setOnClickListener(this);
        zhankai.setOnClickListener(this);

        this.dormitoryAreaTV = (TextView) findViewById(R.id.aaa_tv_dormitoryArea);
        // serve_type 0 selects dormitory wording, anything else office or estate wording. myShushe
        // doubles as the area wheel's title, and showChooseData compares titles against it to tell
        // the area picker from the building picker.
        if (FusionConfig.getInstance().getLoginResult().getServe_type() == 0) {
            this.dormitoryAreaTV.setText("宿舍区:");
            this.myShushe = "宿舍区";
        } else {
            this.dormitoryAreaTV.setText("办公楼/小区:");
            this.myShushe = "办公楼/小区";
        }

        this.ridgepoleTV = (TextView) findViewById(R.id.aaa_tv_ridgepole);
        this.whereET = (EditText) findViewById(R.id.aaa_et_where);
        this.nameET = (EditText) findViewById(R.id.aaa_et_name);
        this.mobileET = (EditText) findViewById(R.id.aaa_et_mobile);
        this.verifyET = (EditText) findViewById(R.id.aaa_et_verify);
        verifyCodeETLL = (RelativeLayout) findViewById(R.id.aaa_ll_verify);
        this.getVerifyBtn = (Button) findViewById(R.id.aaa_btn_getVerify);
        addressInclude = (LinearLayout) findViewById(R.id.addressInclude);
        addressInclude.setVisibility(View.GONE);
        this.getVerifyBtn.setOnClickListener(this);
        this.dormitoryAreaTV.setOnClickListener(this);
        this.ridgepoleTV.setOnClickListener(this);
        findViewById(R.id.aaa_btn_save).setOnClickListener(this);
        cBox_xinyi = (CheckBox) findViewById(R.id.tv_xinyi);
        // The agreement checkbox gates the confirm button. Confirm also checks isChecked again
        // before submitting.
        cBox_xinyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirm_order_btn.setEnabled(true);
                } else {
                    confirm_order_btn.setEnabled(false);
                }
            }
        });
        tv_xinyi_lay = findViewById(R.id.tv_xinyi_lay);
        tv_xinyi_text = (TextView) findViewById(R.id.tv_xinyi_text);
        selectDate = (TextView) findViewById(R.id.select_date);
        selectTime = (TextView) findViewById(R.id.select_time);
        selectDate.setOnClickListener(this);
        selectTime.setOnClickListener(this);
        tv_xinyi_lay.setOnClickListener(this);
        tv_xinyi_text.setOnClickListener(this);
        tv_xinyi_lay.setOnClickListener(this);
        tv_xinyi_text.setOnClickListener(this);

        initAgreeView();

        initFeesScaleView();

        // The watcher is attached only after the profile mobile is filled in, so the prefill does
        // not fire it and isMobileChange stays false. Without a profile mobile the verify row is
        // visible, but isMobileChange is still false until the user types.
        String profileMobile = FusionConfig.getInstance().getLoginResult().getMobile();
        if (!StringUtil.isNullOrEmpty(profileMobile)) {
            this.mobileET.setText(profileMobile);
            verifyCodeETLL.setVisibility(View.GONE);
        } else {
            verifyCodeETLL.setVisibility(View.VISIBLE);
        }

        /**
         * 手机号码输入框添加文本改变监听事件
         */
        mobileET.addTextChangedListener(new CustomTextWatcher(mobileET));
    }

    /**
     * Builds the fee-scale popup around one list that the adapter keeps. fillDatas fills it
     * through addAllFees instead of swapping the adapter. Dismissing the popup hides the dim
     * overlay menbanView, which initAgreeView finds and which initView calls first.
     */
    private void initFeesScaleView() {
        feesScaleTv = (TextView) findViewById(R.id.express_lab);
        feesScaleTv.setOnClickListener(this);
        feesView = getLayoutInflater().inflate(R.layout.popview_express_fees, null);
        expressFeesListView = (ListView) feesView.findViewById(R.id.lv_express_fees);
        confirmFeesBtn = (Button) feesView.findViewById(R.id.btn_confirm_fees);
        confirmFeesBtn.setOnClickListener(this);
        if (deliveryFreights == null) {
            deliveryFreights = new ArrayList<B2CExpressDeliveryFreight>();
            expressFeesAdater = new ExpressFeesAdapter(this, deliveryFreights);
            expressFeesListView.setAdapter(expressFeesAdater);
        }
        feesPpwnd = new PopupWindow(feesView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        feesPpwnd.setFocusable(true);
        feesPpwnd.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.all_page_trans_bg));
        feesPpwnd.setOutsideTouchable(true);
        feesPpwnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menbanView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the full-screen agreement popup with a WebView that has DOM storage on. Its progress
     * bar starts hidden, and MyWebChromeClient updates it while the page loads. Dismissing the
     * popup hides the dim overlay.
     */
    private void initAgreeView() {
        menbanView = findViewById(R.id.menbanView);
        agreeView = getLayoutInflater().inflate(R.layout.popview_express_agreement, null);
        confirmAgreeBtn = (Button) agreeView.findViewById(R.id.btn_confirm_agree);
        confirmAgreeBtn.setOnClickListener(this);
        agreeShowPbar = (ProgressBar) agreeView.findViewById(R.id.ss_htmlprogessbar);
        agreeWv = (WebView) agreeView.findViewById(R.id.wv_express_agreement);
        agreeShowPbar.setVisibility(View.GONE);
        agreeWv.getSettings().setDomStorageEnabled(true);
        agreeWv.setWebChromeClient(new MyWebChromeClient());
        agreeWv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        agreePpwnd = new PopupWindow(agreeView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        agreePpwnd.setFocusable(true);
        agreePpwnd.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.all_page_trans_bg));
        agreePpwnd.setOutsideTouchable(true);
        agreePpwnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                menbanView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Empties the address form and sets both ids back to 0, so save rejects until an area and a
     * building are chosen again. Clearing mobileET fires the mobile watcher. With a profile
     * number, the empty text differs from it, so the verify row appears and isMobileChange becomes
     * true.
     */
    void clearViewsValues() {
        this.whereET.setText("");
        this.nameET.setText("");
        this.mobileET.setText("");
        this.verifyET.setText("");

        this.whereET.clearFocus();
        this.nameET.clearFocus();
        this.mobileET.clearFocus();
        this.verifyET.clearFocus();

        this.dormitoryAreaTV.setText("");
        this.ridgepoleTV.setText("");
        this.dormitory_id = 0;
        this.building_id = 0;
    }

    /**
     * Spreads the prepare order over the screen. Freights fill the fee popup. Saved addresses
     * replace the address adapter, or, when there are none, the entry form is opened. The first
     * pay way is preselected, and the carrier and freight lists go to the express-row adapter for
     * its pickers.
     */
    public void fillDatas() {
        deliveryFreights = b2cExpressOrder.getFreightList();
        if (deliveryFreights != null && !deliveryFreights.isEmpty()) {
            expressFeesAdater.addAllFees(deliveryFreights);
        }

        if (b2cExpressOrder.getUserAddressList() != null
                && b2cExpressOrder.getUserAddressList().size() > 0) {
            addAddressList.setVisibility(View.VISIBLE);
            addBtnLay2.setVisibility(View.VISIBLE);
            // Replaces the adapter made in initView, so every later use of eAddressAdapter refers
            // to this one. dogenerate sends the id of item 0, so tapping another row while
            // isBigViews is false first passes its position to replaceItem and then toggles the
            // view through onClick(zhankai).
            eAddressAdapter = new ExpressAddressAdapter(this, b2cExpressOrder.getUserAddressList());
            addAddressList.setAdapter(eAddressAdapter);
            addAddressList
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            if (!eAddressAdapter.isBigViews()) {
                                if (position != 0) {
                                    eAddressAdapter.replaceItem(position);
                                }
                                onClick(zhankai);
                            }
                        }
                    });
            eAddressAdapter.setBigViews(true);
            Utility.setListViewHeightBasedOnChildren(addAddressList);
            eAddressAdapter.notifyDataSetChanged();
        } else {
            addressInclude.setVisibility(View.VISIBLE);
        }

        if (b2cExpressOrder.getPaymentList() != null && b2cExpressOrder.getPaymentList().size() > 0) {
            aof_ll_payStyle.setVisibility(View.VISIBLE);
            // The first pay way is marked selected, which matches curPos starting at 0 in
            // onItemClick.
            curPayStyleItem = b2cExpressOrder.getPaymentList().get(0);
            b2cExpressOrder.getPaymentList().get(0).setSelected(true);
            payStyleAdapter = new RechargePaywayAdapter(this, b2cExpressOrder.getPaymentList());
            aof_lv_payStyle.setAdapter(payStyleAdapter);
            aof_lv_payStyle.setOnItemClickListener(this);
            Utility.setListViewHeightBasedOnChildren(aof_lv_payStyle);
            payStyleAdapter.notifyDataSetChanged();
        }

        if (b2cExpressOrder.getCarrierList() != null
                && b2cExpressOrder.getCarrierList().size() > 0) {
            singleAddressAdapter.setCarrierList(b2cExpressOrder.getCarrierList());
        }
        if (b2cExpressOrder.getFreightList() != null
                && b2cExpressOrder.getFreightList().size() > 0) {
            singleAddressAdapter.setFreightList(b2cExpressOrder.getFreightList());
        }
        balanceTxt.setText("余额" + Arith.round(info.getAccountBalance(), 1) + "元");
    }

    /**
     * Inflates one address row and puts an Address holder on the given parent view as its tag. The
     * address line joins area, building and detail with two spaces, so "North", "B3" and "Room
     * 201" show as "North  B3  Room 201".
     */
    public View getAddressView(View parent, int position, AddressItem item) {
        Address address = new Address();
        View view = LayoutInflater.from(this).inflate(R.layout.express_confirm_address, null);
        address.nameTV = (TextView) view.findViewById(R.id.ia_tv_name);
        address.phoneTV = (TextView) view.findViewById(R.id.ia_tv_phone);
        address.addressTV = (TextView) view.findViewById(R.id.ia_tv_address);
        parent.setTag(address);

        address.nameTV.setText(item.getAccept_name());
        address.phoneTV.setText(item.getMobile());
        String fullAddrName = item.getAreaname() + "  " + item.getBuildingname() + "  "
                + item.getAddress();
        address.addressTV.setText(fullAddrName);
        return view;
    }

    /**
     * Position of the selected pay way. It starts at 0 to match the preselection in fillDatas.
     */
    private int curPos = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (curPos == position) {
            return;
        } else {
            if (payStyleAdapter != null) {
                curPayStyleItem.setSelected(false);
                curPayStyleItem = (RechargePayway) payStyleAdapter.getItem(position);
                curPayStyleItem.setSelected(true);
                curPos = position;
                payStyleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Keeps at least one express row, because removal only happens while more than one remains.
     * The total is recomputed since the removed row's fee no longer counts.
     */
    public void removeItemAddress(int position) {
        if (singleAddressAdapter != null && singleAddressAdapter.getCount() > 1) {
            singleAddressAdapter.removeListItem(position);
            Utility.setListViewHeightBasedOnChildren(addInfoList);
            updataAmount();
        }
    }

    /**
     * Caps the list at five rows. Each new row copies the name and phone of the last row, so a
     * sender filling several parcels types them once. With rows for "A" and "B", the new third row
     * starts with B's name and phone.
     */
    public void addItemAddress() {
        if (singleAddressAdapter != null && singleAddressAdapter.getCount() < 5) {
            List<B2CExpressSingleAddress> esAList = singleAddressAdapter.getCurrentList();
            B2CExpressSingleAddress b2cAddr = new B2CExpressSingleAddress();
            b2cAddr.setName(esAList.size() > 0 ? esAList.get(esAList.size() - 1).getName() : "");
            b2cAddr.setPhone(esAList.size() > 0 ? esAList.get(esAList.size() - 1).getPhone() : "");
            singleAddressAdapter.addItem(b2cAddr);
            Utility.setListViewHeightBasedOnChildren(addInfoList);
        }
    }

    /**
     * Shared click handler. Early returns inside the switch leave the whole method, which on the
     * confirm path means nothing is submitted.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.aof_tb_choose:
                // Flips the switch image before flipping isBalance, then recomputes the split.
                // With the switch turned off, payMoney becomes 0 and the whole total is left for
                // external payment.
                if (isBalance) {
                    aof_tb_choose.setBackgroundResource(R.drawable.img_switch_off);
                } else {
                    aof_tb_choose.setBackgroundResource(R.drawable.img_switch_on);
                }
                isBalance = !isBalance;
                updataAmount();
                break;
            case R.id.aof_iv_top_up: {
                Intent intent = new Intent(this, RechargeActivity.class);
                // Opens recharge with request code 11. onActivityResult refreshes the balance when
                // it gets result code 11.
                startActivityForResult(intent, 11);
            }
                break;
            case R.id.confirm_order_btn:
                // Checks run in order: network, pickup point, every express row, at least one
                // address, agreement. The first check that fails shows a message and stops the
                // submit.
                if (!NetWorkUtil.isNetworkAvailable(getApplicationContext())) {
                    CustomToast.showToast(getApplicationContext(),
                            "小8检测到网络不给力，请稍候再试", Toast.LENGTH_LONG);
                    return;
                }
                if (express_lab_select.getText().toString().trim().equals("")) {
                    CustomToast.showToast(this, "请您填写或者选择快递接收点");
                    return;
                }
                // Builds the JSON text sent as itemsInfostr, with one object per express row. "["
                // is added before the first row, "," before each later one and "]" after the last.
                // One row gives [{"phone":"p","name":"n","deliveryId":"d","freightId":"f"}]. Values
                // are appended exactly as entered.
                StringBuffer itemsInfo = new StringBuffer();
                if (singleAddressAdapter != null) {
                    for (int i = 0; i < singleAddressAdapter.getCurrentList().size(); i++) {
                        if (i == 0) {
                            itemsInfo.append("[");
                        } else {
                            itemsInfo.append(",");
                        }

                        B2CExpressSingleAddress row = singleAddressAdapter.getCurrentList().get(i);
                        // A row needs a name, a phone, an id and a goodId. The first incomplete
                        // row is reported by its 1-based position, so the second row gives "2",
                        // and the partly built JSON is dropped.
                        if (StringUtil.isEmpty(row.getName()) || StringUtil.isEmpty(row.getPhone()) || StringUtil.isEmpty(row.getId()) || StringUtil.isEmpty(row.getGoodId())) {
                            CustomToast.showToast(this, "请您完善第" + (i + 1) + "条快递单信息");
                            return;
                        }

                        itemsInfo.append("{\"phone\":\"").append(row.getPhone()).append("\",\"name\":\"").append(row.getName())
                                .append("\",\"deliveryId\":\"").append(row.getId()).append("\",\"freightId\":\"").append(row.getGoodId())
                                .append("\"}");

                        if (i == singleAddressAdapter.getCurrentList().size() - 1) {
                            itemsInfo.append("]");
                        }
                    }
                }
                // The text can only be empty here when the row adapter is null or holds no rows.
                if (itemsInfo.toString().equals("")) {
                    CustomToast.showToast(this, "快递单信息不完整");
                    return;
                }
                // At least one delivery address is needed, because dogenerate reads the id of item
                // 0.
                if (eAddressAdapter.getCount() == 0) {
                    CustomToast.showToast(this, "请您填写快递单送货地址");
                    return;
                }
                if (!cBox_xinyi.isChecked()) {
                    CustomToast.showToast(this, "请勾选服务协议");
                    return;
                } else {
                    itemsInfostr = itemsInfo.toString();
                    // The pay password is needed only when the balance is used and either the
                    // account demands it or payMoney reaches the free threshold. With a threshold
                    // of 50 and no demand, paying 20 goes straight to dogenerate and paying 50
                    // opens the password dialog. When payMoney is 0, no password is ever asked.
                    if (payMoney != 0
                            && (FusionConfig.getInstance().getLoginResult()
                            .needPayPassword() || !(payMoney < FusionConfig
                            .getInstance().getLoginResult()
                            .getFree_pay_amount_thresold()))) {
                        startActivityForResult(new Intent(this, PasswordDialogActivity.class),
                                REQ_CODE_PAY_PASSWORD_DIALOG);
                    } else {
                        dogenerate();
                    }
                }
                break;
            // Toggles the address list between its two views and recomputes the list height each
            // time, since the row views change size.
            case R.id.zhankai:
                if (eAddressAdapter == null) {
                    return;
                }
                if (eAddressAdapter.isBigViews()) {
                    eAddressAdapter.setBigViews(false);
                    zhankai.setImageResource(R.drawable.icon_express_addr_expand_un);
                    Utility.setListViewHeightBasedOnChildren(addAddressList);
                } else {
                    eAddressAdapter.setBigViews(true);
                    zhankai.setImageResource(R.drawable.icon_express_addr_expand);
                    Utility.setListViewHeightBasedOnChildren(addAddressList);
                }
                break;
            case R.id.tv_xinyi_lay:
                cBox_xinyi.setChecked(!cBox_xinyi.isChecked());
                break;
            case R.id.tv_xinyi_text:
                // The agreement opens in a separate web activity, and only when the prepare order
                // has a non-empty URL.
                if (b2cExpressOrder == null)
                    return;
                if (b2cExpressOrder.getAgreement_url() == null
                        || b2cExpressOrder.getAgreement_url().equals(""))
                    return;
                MyWebViewActivity.start(this, "快递服务协议", b2cExpressOrder.getAgreement_url());
                break;
            // ===================================
            case R.id.aaa_tv_dormitoryArea:
                this.dormitoryAreaTV.setEnabled(false);
                if (this.dormitoryAreaItems.isEmpty()) {
                    showProgressDialog(R.string.loading_sushe_please_wait);
                    this.mineLogic.validateAreaQueryShuShe(FusionConfig.getInstance()
                            .getLoginResult().getAreaId());
                } else {
                    showDormitoryAreas();
                }
                break;
            case R.id.aaa_tv_ridgepole: {
                // Buildings depend on the chosen area, so the picker opens only once dormitory_id
                // is at least 1 and a building list is held.
                if (this.dormitory_id < 1) {
                    String areaLabel = "";
                    if (FusionConfig.getInstance().getLoginResult().getServe_type() == 0) {
                        areaLabel = "宿舍区";
                    } else {
                        areaLabel = "办公楼/小区";
                    }
                    CustomToast.showToast(this, "请选择" + areaLabel + "！");
                } else {
                    if (this.ridgepolesItems != null && this.ridgepolesItems.size() > 0
                            && this.ridgepoles != null && ridgepoles.length > 0) {
                        showChooseData(this.louDongString, this.ridgepoles);
                    } else {
                        CustomToast.showToast(this, "小8遇到一个卡壳问题，请稍候再试");
                    }
                }
            }
            break;
            case R.id.aaa_btn_getVerify:
                // Taps are ignored while the countdown runs. isStayCountdown is set on every tick
                // and cleared when the count reaches 0.
                if (!isStayCountdown) {
                    getVerify();
                }
                break;
            // Save checks area, building, detail, name, name format, phone and phone format in
            // that order. The verification code is checked only when isMobileChange is true,
            // meaning the number differs from the profile one or no profile number exists.
            case R.id.aaa_btn_save: {
                if (this.dormitory_id < 1) {
                    String areaLabel = "";
                    if (FusionConfig.getInstance().getLoginResult().getServe_type() == 0) {
                        areaLabel = "宿舍区";
                    } else {
                        areaLabel = "办公楼/小区";
                    }
                    CustomToast.showToast(this, "请选择" + areaLabel + "！");
                    return;
                }
                if (this.building_id < 1) {
                    CustomToast.showToast(this, "请选择楼/栋！");
                    return;
                }
                if (TextUtils.isEmpty(this.whereET.getText().toString().trim())) {
                    CustomToast.showToast(this, R.string.tip_fill_address);
                    return;
                }
                if (TextUtils.isEmpty(this.nameET.getText().toString().trim())) {
                    CustomToast.showToast(this, R.string.tip_fill_address_name);
                    return;
                }
                if (!StringUtil.isNickName(this.nameET.getText().toString().trim())) {
                    CustomToast.showToast(this, R.string.tip_fill_address_name_long);
                    return;
                }
                final String strPhone = this.mobileET.getText().toString().trim();
                if (TextUtils.isEmpty(strPhone)) {
                    CustomToast.showToast(this, R.string.txt_tips_check_phone_null);
                    return;
                }
                if (!StringUtil.isPhone(strPhone)) {
                    CustomToast
                            .showToast(getApplicationContext(), R.string.txt_tips_phone, Toast.LENGTH_SHORT);
                    return;
                }
                String strVerifyCode = this.verifyET.getText().toString().trim();
                if (this.isMobileChange) {
                    if (StringUtil.isNullOrEmpty(strVerifyCode)) {
                        CustomToast.showToast(this, R.string.txt_tips_check_verificaion_null);
                        return;
                    }
                    if (!StringUtil.isVerityCode(strVerifyCode)) {
                        CustomToast.showToast(getApplicationContext(), R.string.txt_tips_veritycode,
                                Toast.LENGTH_SHORT);
                        return;
                    }
                }
                addAddress();
            }
            break;
            case R.id.express_lab:
                // Shows the fee popup in the middle of the parent view and shows the dim overlay
                // until the popup's dismiss listener hides it.
                feesPpwnd.showAtLocation((View) findViewById(R.id.parent_view), Gravity.CENTER, 0, 0);
                menbanView.setVisibility(View.VISIBLE);
                break;
            case R.id.express_lab_arrow:
                // Lists every fixed pickup point's text in the wheel. Nothing opens when the
                // prepare order or its list is missing or empty.
                if (b2cExpressOrder != null && b2cExpressOrder.getFixedPlaceList() != null
                        && b2cExpressOrder.getFixedPlaceList().size() > 0) {
                    String items[] = new String[b2cExpressOrder.getFixedPlaceList().size()];
                    for (int i = 0; i < items.length; i++) {
                        items[i] = b2cExpressOrder.getFixedPlaceList().get(i).getText();
                    }
                    showSelectData(items);
                }
                break;
            case R.id.add_del_address:
                // Toggles the new-address form. Closing it also clears the form, and the icon
                // switches between add and delete.
                if (addressInclude.getVisibility() == View.VISIBLE) {
                    add_del_address.setImageResource(R.drawable.icon_express_addr_add);
                    addressInclude.setVisibility(View.GONE);
                    clearViewsValues();
                } else {
                    add_del_address.setImageResource(R.drawable.icon_express_addr_del);
                    addressInclude.setVisibility(View.VISIBLE);
                }
                // Puts the profile mobile back, because closing the form cleared it. With a
                // profile number the watcher fires, finds the text equal to the profile number and
                // sets isMobileChange to false.
                String profileMobile = FusionConfig.getInstance().getLoginResult().getMobile();
                /** 手机号处理开始 **/
                // 如果本地保存有手机号码
                if (!StringUtil.isNullOrEmpty(profileMobile)) {
                    // 手机号直接填充
                    this.mobileET.setText(profileMobile);
                    // 不显示验证码输入界面
                    verifyCodeETLL.setVisibility(View.GONE);
                } else {
                    // 显示验证码输入界面
                    verifyCodeETLL.setVisibility(View.VISIBLE);
                }

                /**
                 * 手机号码输入框添加文本改变监听事件
                 */
                mobileET.addTextChangedListener(new CustomTextWatcher(mobileET));
                break;
            // The day list always starts with the normal-delivery entry, and nothing opens unless
            // the prepare order adds at least one day. Choosing normal delivery sets currentIndex
            // to -1. Choosing a day selects that day's first slot and its id, so a day with slots
            // 10, 11 and 12 sets currentIndex to 10.
            case R.id.select_date:
                if (b2cExpressOrder == null)
                    return;
                final ArrayList<String> dates = new ArrayList<String>();
                dates.add("正常送达");
                if (b2cExpressOrder.getTimeLineList() != null
                        && !b2cExpressOrder.getTimeLineList().isEmpty()) {
                    for (int i = 0; i < b2cExpressOrder.getTimeLineList().size(); i++) {
                        B2CExpressTimeLine data = b2cExpressOrder.getTimeLineList().get(i);
                        dates.add(data.getKey());
                    }
                    if (dates.isEmpty() || dates.size() <= 1)
                        return;
                    new MyListViewPopupView(this, dates,
                            new MyListViewPopupView.OnDlgItemOnClickListener() {
                                @Override
                                public void onDlgItemOnClick(int position, String itemStr) {
                                    if (itemStr.equals("正常送达")) {
                                        selectDate.setText(itemStr);
                                        selectTime.setText("正常送达");
                                        currentIndex = -1;
                                    } else {
                                        // Picking the day already shown keeps the slot chosen
                                        // earlier rather than resetting it to the first slot.
                                        if (selectDate.getText().toString().equals(itemStr))
                                            return;
                                        selectDate.setText(itemStr);
                                        for (int i = 0; i < b2cExpressOrder.getTimeLineList()
                                                .size(); i++) {
                                            B2CExpressTimeLine data = b2cExpressOrder
                                                    .getTimeLineList().get(i);
                                            if (data.getTimeLine().size() > 0
                                                    && itemStr.equals(data.getKey())) {
                                                selectTime.setText(data.getTimeLine().get(0)
                                                        .getTimeline());
                                                currentIndex = data.getTimeLine().get(0).getId();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }).show();
                }
                break;
            // Needs a day other than normal delivery. The slot texts of that day are collected
            // with a parallel id list, so picker position i maps to timeIds i. A day with a single
            // slot opens no picker, because choosing the day has already set that slot.
            case R.id.select_time:
                if (b2cExpressOrder == null)
                    return;
                if (selectDate.getText().toString().equals("")) {
                    CustomToast.showToast(this, "请选择日期");
                    return;
                }
                if (selectDate.getText().toString().equals("正常送达"))
                    return;
                final ArrayList<String> times = new ArrayList<String>();
                final ArrayList<Integer> timeIds = new ArrayList<Integer>();
                for (int i = 0; i < b2cExpressOrder.getTimeLineList().size(); i++) {
                    B2CExpressTimeLine data = b2cExpressOrder.getTimeLineList().get(i);
                    if (data.getTimeLine().size() > 0
                            && selectDate.getText().toString().equals(data.getKey())) {
                        for (int j = 0; j < data.getTimeLine().size(); j++) {
                            B2CExpressTimeLineData linedata = data.getTimeLine().get(j);
                            times.add(linedata.getTimeline());
                            timeIds.add(linedata.getId());
                        }
                        break;
                    }
                }
                if (times.isEmpty() || times.size() <= 1)
                    return;
                new MyListViewPopupView(this, times,
                        new MyListViewPopupView.OnDlgItemOnClickListener() {
                            @Override
                            public void onDlgItemOnClick(int position, String itemStr) {
                                selectTime.setText(itemStr);
                                currentIndex = timeIds.get(position);
                            }
                        }).show();

                break;
            case R.id.btn_confirm_agree:
                if (agreePpwnd != null && agreePpwnd.isShowing()) {
                    agreePpwnd.dismiss();
                }
                break;
            case R.id.btn_confirm_fees:
                if (feesPpwnd != null && feesPpwnd.isShowing()) {
                    feesPpwnd.dismiss();
                }
                break;
            default:
                break;
        }

    }

    // 使用余额支付的金额
    private double payMoney = 0;
    // 统计该次订单总共需要支付的那分费用
    private double totalAmount = 0;
    /**
     * The part of the total left for Alipay or WeChat pay. A value above 0 is what makes the order
     * reply start an external payment.
     */
    private double realPayAmount = 0;
    /**
     * Set only when confirm passes validation. dogenerate reads it even when it runs later, after
     * the password dialog returns.
     */
    private String itemsInfostr;

    /**
     * Recomputes the order total from the fee of every express row, then splits it into the part
     * taken from the balance (payMoney) and the part left for the external payment
     * (realPayAmount). A row whose weight is not chosen yet (no fee) counts 0, so removing a row
     * or flipping the balance switch before every weight is chosen recomputes too. Example: fees
     * 3.5 and 2.0 give a total of 5.5. With the balance switch on and a balance of 4.0, payMoney
     * is 4.0 and realPayAmount is 1.5. With the switch off, payMoney is 0 and realPayAmount is 5.5.
     */
    public void updataAmount() {
        totalAmount = 0;
        if (singleAddressAdapter != null && singleAddressAdapter.getCurrentList().size() > 0) {
            for (int i = 0; i < singleAddressAdapter.getCurrentList().size(); i++) {
                String fee = singleAddressAdapter.getCurrentList().get(i).getGoodFee();
                totalAmount = Arith.add(totalAmount, StringUtil.isEmpty(fee) ? 0 : Double.parseDouble(fee));
            }
        }
        payMoney = 0;
        if (isBalance) {
            if (info.getAccountBalance() >= totalAmount) {
                payMoney = totalAmount;
            } else {
                payMoney = info.getAccountBalance();
            }
        } else {
            payMoney = 0;
        }
        aof_tv_use.setText("使用 " + Arith.round(payMoney, 1) + "元");
        realPayAmount = Arith.sub(totalAmount, payMoney);
        if (realPayAmount < 0) {
            realPayAmount = 0;
        }
        aof_tv_needToPay.setText("￥" + Arith.round(realPayAmount, 1));
    }

    /**
     * 13 is the pay password dialog. 14 is the web validation opened on reply code 505, and its OK
     * result leads on to the password dialog.
     */
    private final static int REQ_CODE_PAY_PASSWORD_DIALOG = 13;
    private final static int REQ_CODE_A_GRD_DIALOG = 14;
    /**
     * Empty until the password dialog returns one. It is then sent with this and every later
     * dogenerate call.
     */
    private String paypassword = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.setmIsPaused(false);
        KLog.i(getClass().getName(), "object");
        switch (resultCode) {
            case 11:
                KLog.e("", "-+-+-+---------------" + info.getAccountBalance());
                info = FusionConfig.getInstance().getLoginResult();
                balanceTxt.setText("余额" + Arith.round(info.getAccountBalance(), 1) + "元");
                updataAmount();
                break;

            default:
                break;
        }

        if (requestCode == REQ_CODE_PAY_PASSWORD_DIALOG && resultCode == Activity.RESULT_OK) {
            paypassword = data.getStringExtra("password");
            if (!StringUtil.isNullOrEmpty(paypassword)) {
                dogenerate();
            }
        }
        if (requestCode == REQ_CODE_A_GRD_DIALOG && resultCode == Activity.RESULT_OK) {
            startActivityForResult(new Intent(this, PasswordDialogActivity.class),
                    REQ_CODE_PAY_PASSWORD_DIALOG);
        }
    }

    private EditText nameET;
    private EditText mobileET;
    private EditText verifyET;
    private TextView dormitoryAreaTV;
    private TextView ridgepoleTV;
    private EditText whereET;
    private Button getVerifyBtn;
    private RelativeLayout verifyCodeETLL;

    /**
     * Countdown seconds for the verify button. It is reset to 60 when a countdown ends and when an
     * address is saved.
     */
    private int time = 60;

    /**
     * View holder that getAddressView puts on the parent row as its tag.
     */
    class Address {
        TextView nameTV;
        TextView phoneTV;
        TextView addressTV;
    }

    private BottomDialog bottomDialog;

    /**
     * Enables the area view again and opens the area wheel only when areas have been loaded.
     * Otherwise it asks the user to wait.
     */
    private void showDormitoryAreas() {
        this.dormitoryAreaTV.setEnabled(true);
        if (this.dormitoryAreaItems != null && this.dormitoryAreaItems.size() > 0) {
            showChooseData(this.myShushe, this.dormitoryAreas);
        } else {
            CustomToast.showToast(this, "正在加载数据，请稍候...");
        }
    }

    /**
     * Runs after an area is confirmed on the wheel. The building list arrives as the Loudong state
     * message, which preselects its first entry.
     */
    private void getRidgepolesInfo() {
        showProgressDialog(R.string.loading_loudong_please_wait);
        this.mineLogic.validateAreaQueryLoulong("" + this.dormitory_id);
    }

    private List<DormitoryInfoItem> dormitoryAreaItems = new ArrayList<DormitoryInfoItem>();// 以元素形式存储宿舍区数据
    private List<DormitoryInfoItem> ridgepolesItems = new ArrayList<DormitoryInfoItem>();// 以元素形式存储楼栋数据
    private String[] dormitoryAreas;// 以 字符串形式存储宿舍区数据；宿舍区是动态显示的
    private String curShushe = "";
    private int curShushePos = 0;
    private String[] ridgepoles;// 以字符串形式存放楼栋数据
    private String louDongString = "请选择楼/栋";
    private String myShushe = "我的宿舍";
    private String curLongDong = "";
    private int curLongDongPos = 0;

    /**
     * Serves both the area and the building picker; the title decides which one is updated.
     * Opening it presets the current name to index 0 but not the id, so confirming without
     * scrolling applies index 0 through the confirm handler. Scrolling the area wheel to index 2
     * sets dormitory_id from item 2 and drops the chosen building, and confirming then loads the
     * buildings.
     */
    private void showChooseData(String title, final String[] data) {
        view = null;
        view = LayoutInflater.from(this).inflate(R.layout.view_choose_wheel, null);

        if (title.equals(this.myShushe)) {
            this.curShushe = data[0];
            this.curShushePos = 0;
        } else {
            this.curLongDong = data[0];
            this.curLongDongPos = 0;
        }

        final TextView titleTV = (TextView) view.findViewById(R.id.vcw_tv_title);
        final TextView rightTV = (TextView) view.findViewById(R.id.vcw_tv_right);
        titleTV.setText(title);

        final WheelView wheelView = (WheelView) view.findViewById(R.id.vcw_wv_wheel);
        wheelView.setVisibleItems(5);
        wheelView.setAdapter(new ArrayWheelAdapter<String>(data));
        wheelView.setCurrentItem(0);
        wheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel, int newValue) {
                if (title.equals(myShushe)) {
                    curShushe = data[newValue];
                    curShushePos = newValue;
                    dormitoryAreaTV.setText(curShushe);
                    // Index newValue is valid in dormitoryAreaItems because dormitoryAreas was
                    // built from it in the same order.
                    dormitory_id = dormitoryAreaItems.get(curShushePos).getArea_id();

                    curLongDong = "";
                    curLongDongPos = 0;
                    ridgepoleTV.setText(getResources().getText(R.string.txt_ridgepole));
                    building_id = 0;

                } else {
                    curLongDong = data[newValue];
                    curLongDongPos = newValue;
                    ridgepoleTV.setText(curLongDong);
                    building_id = ridgepolesItems.get(curLongDongPos).getArea_id();

                }
            }
        });

        bottomDialog = new BottomDialog(view, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomDialog.setOutsideTouchable(true);
        bottomDialog.setBackgroundDrawable(null);
        bottomDialog.setAnimationStyle(R.style.popup_in_out);

        rightTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new dialog view is inflated for each picker, so disabling this confirm view
                // blocks repeat taps only for the dialog shown now.
                rightTV.setEnabled(false);

                // Covers a confirm with the wheel never scrolled, which leaves the position at 0
                // and no id chosen. Scrolling back to index 0 applies the same values again.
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
                if (title.equals(myShushe)) {
                    getRidgepolesInfo();
                }
            }
        });

        bottomDialog.show();
    }

    // ============================获取验证码========================================
    private String mobile;

    /**
     * Watches the phone field to decide whether the verification row shows and whether saving
     * needs a code. The switch on the view id means only aaa_et_mobile is handled.
     */
    private class CustomTextWatcher implements TextWatcher {
        // 需要添加文本改变监听的控件
        private EditText mEditText;

        public CustomTextWatcher(EditText editText) {
            mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Tracks whether the typed number differs from the profile number. isMobileChange controls
         * both the verification-code check on save and whether an SMS code is sent. Without a
         * profile number every typed number counts as changed.
         */
        @Override
        public void afterTextChanged(Editable s) {
            int resId = mEditText.getId();
            String input = s.toString().trim();
            switch (resId) {
                // 手机号码输入框
                case R.id.aaa_et_mobile:
                    /** 手机号处理开始 **/
                    // 如果本地保存有手机号码
                    String profileMobile = FusionConfig.getInstance().getLoginResult().getMobile();
                    if (!StringUtil.isNullOrEmpty(profileMobile)) {
                        // 手机号被改动
                        if (!profileMobile.equals(input)) {
                            // 显示验证码输入界面
                            verifyCodeETLL.setVisibility(View.VISIBLE);
                            isMobileChange = true;
                        } else {
                            // 不显示验证码输入界面
                            verifyCodeETLL.setVisibility(View.GONE);
                            isMobileChange = false;
                        }
                    } else {
                        // 显示验证码输入界面
                        verifyCodeETLL.setVisibility(View.VISIBLE);
                        isMobileChange = true;
                    }

                    inputMobileStr = input;
                    break;

                default:
                    break;
            }
        }
    }

    private String inputMobileStr;

    private boolean isMobileChange = false;

    /**
     * Validates the number first. The first request is an SMS code, and once a countdown has
     * ended, getedVerifiCode turns later requests into voice codes.
     */
    private void getVerify() {
        mobile = this.mobileET.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.txt_tips_check_phone_null);
        } else {
            if (!StringUtil.isPhone(mobile)) {
                CustomToast
                        .showToast(getApplicationContext(), R.string.txt_tips_phone, Toast.LENGTH_SHORT);
            } else {
                if (getedVerifiCode) {
                    needAntiFresh(2);
                } else {
                    needAntiFresh(1);
                }
            }
        }
    }

    private boolean isStayCountdown = false;

    /**
     * The server may answer with an image challenge. Non-empty data opens the image dialog, and a
     * passed challenge sends the code with its cookie. Empty data sends straight away with empty
     * strings. index 1 means SMS and 2 means voice, and a failed challenge sends nothing.
     */
    private void needAntiFresh(final int index) {
        UserLogicImpl.getInstance(this).needAntiFresh(this, mobile,
                new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp resp) {
                        if (OnApiException(resp)) {
                            return;
                        }
                        if (resp.getData() != null
                                && !StringUtil.isNullOrEmpty("" + resp.getData())) {
                            ImageVerificationDialog dialog = new ImageVerificationDialog(
                                    UserExpressOrderGenerationActivity.this);
                            dialog.setImageVerify(resp.getData() + "");
                            dialog.setmListener(new ImageVerificationDialog.ImageVerificationListener() {

                                @Override
                                public void validationSuccess(String code, String cookie) {
                                    // 获取验证码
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

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onNetworkError();
                    }
                }, this);
    }

    /**
     * Each run takes one second off the count and posts itself again. Starting from 60, the first
     * tick shows 59 and the button stays disabled for 60 ticks. At 0 the button offers the voice
     * code, is enabled again and the count goes back to 60.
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
                getVerifyBtn.setText(getResources().getText(R.string.tip_get_verifyByVoice));
                isStayCountdown = false;
                getVerifyBtn.setEnabled(true);
                time = 60;
            }
        }
    };

    /**
     * Disables the button while the request runs. Success starts the countdown and failure enables
     * the button again.
     */
    public void sendVerifyCode(String antiFreshCode, String verifyKey) {
        showProgressDialog("获取验证码中...", false);
        getVerifyBtn.setEnabled(false);
        this.mineLogic.validateGetVerify(this, mobile, antiFreshCode, verifyKey,
                new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        closeProgressDialog();
                        if (!OnApiException(resp)) {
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
     * Shows no progress dialog and starts no countdown; a successful reply only shows a toast.
     */
    public void sendVoiceCode(String antiFreshCode, String verifyKey) {
        UserLogicImpl.getInstance(this).sendVoiceCode(this, this.mobile, antiFreshCode,
                verifyKey, new NdolRequest.NdolCallback() {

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

    // ****************************选择定点****************************

    private void showSelectData(String[] data) {
        // Pickup-point wheel. Scrolling records the index and fills the text field. Confirming
        // with the field still empty picks the first point. The caller has already checked that
        // the fixed-place list is non-empty.
        view = null;
        view = LayoutInflater.from(this).inflate(R.layout.view_choose_wheel, null);

        final TextView titleTV = (TextView) view.findViewById(R.id.vcw_tv_title);
        final TextView rightTV = (TextView) view.findViewById(R.id.vcw_tv_right);
        titleTV.setText("");

        final WheelView wheelView = (WheelView) view.findViewById(R.id.vcw_wv_wheel);
        wheelView.setVisibleItems(5);
        wheelView.setAdapter(new ArrayWheelAdapter<String>(data));
        wheelView.setCurrentItem(0);
        wheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel, int newValue) {
                fixedPaceIndex = newValue;
                express_lab_select.setText("" + b2cExpressOrder.getFixedPlaceList().get(newValue).getText());
                express_lab_select.clearFocus();
            }
        });

        bottomDialog = new BottomDialog(view, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (express_lab_select.getText().toString().equals("")) {
                    fixedPaceIndex = 0;
                    express_lab_select.setText("" + b2cExpressOrder.getFixedPlaceList().get(0).getText());
                    express_lab_select.clearFocus();
                }
                bottomDialog.dismiss();
            }
        });
        bottomDialog.setOutsideTouchable(true);
        bottomDialog.setBackgroundDrawable(null);
        bottomDialog.setAnimationStyle(R.style.popup_in_out);
        bottomDialog.show();
    }

    private AddressItem addressItem;

    /**
     * Kept in a field so that the add-address success case can store the server id on it and add
     * it to the address list. Save stays disabled until a result comes back, the address is never
     * marked default, and the SMS code is sent only when the number changed.
     */
    private void addAddress() {
        addressItem = null;
        addressItem = new AddressItem();
        addressItem.setIs_default(false);
        addressItem.setAccept_name(this.nameET.getText().toString().trim());
        addressItem.setAddress(this.whereET.getText().toString().trim());
        addressItem.setArea(this.dormitory_id + "");
        addressItem.setAreaname(this.dormitoryAreaTV.getText().toString());
        addressItem.setBuilding(building_id);
        addressItem.setBuildingname(this.ridgepoleTV.getText().toString());
        addressItem.setCity(FusionConfig.getInstance().getLoginResult().getAreaId());
        addressItem.setCityname(FusionConfig.getInstance().getLoginResult().getSchoolName());
        addressItem.setMobile(this.mobileET.getText().toString().trim());
        addressItem.setUser_id(""
                + FusionConfig.getInstance().getLoginResult().getUserId());
        int iDefault = 0;
        showProgressDialog(R.string.loading_data_please_wait);
        String smsCode = "";
        if (isMobileChange) {
            smsCode = this.verifyET.getText().toString().trim();
        }
        findViewById(R.id.aaa_btn_save).setEnabled(false);
        this.mineLogic.validateExpressAddAddress(FusionConfig
                .getInstance().getLoginResult().getVerifyCode(), ""
                + FusionConfig.getInstance().getLoginResult().getUserId(),
                FusionConfig.getInstance().getLoginResult().getAreaId(),
                this.dormitory_id, building_id, this.nameET
                        .getText().toString().trim(), this.whereET
                .getText().toString().trim(), this.mobileET
                .getText().toString().trim(), iDefault, smsCode);
    }

    @Override
    protected void initLogics() {
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
        this.mineLogic = getLogicByInterfaceClass(IMineLogic.class);
        mIExpressLogic = getLogicByInterfaceClass(IExpressLogic.class);
    }

    /**
     * Placeholder until fillDatas selects the first pay way. dogenerate reads pay_id from it.
     */
    private RechargePayway curPayStyleItem = new RechargePayway();
    String dateStr = "";

    /**
     * Submits the order with the rows' JSON, the pickup text and the optional place id, the id of
     * address item 0, the pay way, the balance flag, the note, the day, the slot and any pay
     * password. Normal delivery sends an empty day, and a currentIndex of -1 sends an empty slot.
     * The confirm button stays disabled until a reply or a network error comes back.
     */
    private void dogenerate() {
        confirm_order_btn.setEnabled(false);
        showProgressDialog(R.string.loading_data_please_wait);
        String pay_id = curPayStyleItem.getPay_id();
        String date = selectDate.getText().toString();
        mIExpressLogic.generateExpress(
                "" + info.getUserId(),
                "" + info.getOrgId(), "" + info.getAreaId(), itemsInfostr, express_lab_select.getText().toString().trim(),
                fixedPaceIndex != -1 ? b2cExpressOrder.getFixedPlaceList().get(fixedPaceIndex).getId() : "",
                "" + ((AddressItem) eAddressAdapter.getItem(0)).getId(), pay_id,
                "" + isBalance, "3", message.getText().toString(), info.getVerifyCode(),
                //快递加定时
                date.equals("正常送达") ? "" : date, currentIndex == -1 ? "" : "" + currentIndex, paypassword, new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        confirm_order_btn.setEnabled(true);
                        // Only code 200 counts as success. The balance is then deducted and, just
                        // as in the generateExpress_SUCCESSED case, the pay_type chooses Alipay,
                        // WeChat pay or the result screen.
                        if (resp.getCode() == 200) {
                            B2CExpressGenerationOrder generateOrder = (B2CExpressGenerationOrder) resp.getData();
                            if (generateOrder != null) {
                                if (payMoney != 0) {
                                    info.setAccountBalance(Arith.round(Arith.sub(
                                            info.getAccountBalance(), payMoney), 1));
                                }
                                if (realPayAmount > 0 && "1".equals(generateOrder.getPay_type())) {
                                    AlipayUtil.payOrderByAlipay("" + info.getUserId(),
                                            generateOrder.getOrder_no(), UserExpressOrderGenerationActivity.this,
                                            handler);
                                } else if (realPayAmount > 0 && "3".equals(generateOrder.getPay_type())) {
                                    WXPayUtil.payOrderByWx("" + info.getUserId(),
                                            generateOrder.getOrder_no(), UserExpressOrderGenerationActivity.this,
                                            "wx_express_order_pay");
                                } else {
                                    Intent intent = new Intent(getApplicationContext(),
                                            ExchangerResultActivity.class);
                                    intent.putExtra("exchanger", true);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } else {
                            showToast(resp.getMessage());
                            // After showing the server message, 504 and 506 open the password
                            // dialog with true and false, and 505 opens a validation page for the
                            // user, after which an OK result leads to the password dialog. Other
                            // codes only show the message.
                            switch (resp.getCode()) {
                                case 504:
                                    startActivityForResult(
                                            PasswordDialogActivity.getIntent(
                                                    UserExpressOrderGenerationActivity.this,
                                                    true), REQ_CODE_PAY_PASSWORD_DIALOG);
                                    break;
                                case 505:
                                    startActivityForResult(MyWebViewActivity.getIntent(
                                            UserExpressOrderGenerationActivity.this, "",
                                            Constant.Common.GOTRYNTIMESVALIDATIONPAGE_LINKPAGE + "?"
                                                    + FusionConfig.getInstance().getLoginResult().getUserAndVerifycode(),
                                            true), REQ_CODE_A_GRD_DIALOG);
                                    break;
                                case 506:
                                    startActivityForResult(
                                            PasswordDialogActivity.getIntent(
                                                    UserExpressOrderGenerationActivity.this,
                                                    false), REQ_CODE_PAY_PASSWORD_DIALOG);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onNetworkError();
                        confirm_order_btn.setEnabled(true);
                    }
                }, this);
    }

    // ****************************初始化html显示界面Start****************************

    private class MyWebChromeClient extends WebChromeClient {

        /**
         * Below 100 the bar shows the load progress, and at 100 it is hidden.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress != 100) {
                agreeShowPbar.setProgress(newProgress);
            } else {
                agreeShowPbar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    // ****************************初始化html显示界面End****************************

    // 处理支付宝支付结果
    private Handler handler = new Handler() {
        // Handles the Alipay result, message 2 only. Status "9000" opens the result screen with
        // exchanger true and any other status with false. Both branches finish this activity.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    KLog.d(getClass().getName(), "支付宝返回    payResult.toString()："
                            + payResult.toString());
                    KLog.d(getClass().getName(), "支付宝返回    resultInfo：" + resultInfo);
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        Intent intent = new Intent(getApplicationContext(),
                                ExchangerResultActivity.class);
                        intent.putExtra("exchanger", true);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(getApplicationContext(),
                                ExchangerResultActivity.class);
                        intent.putExtra("exchanger", false);
                        startActivity(intent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
