/*
 * Drives the checkout screen for a night order, from the prepared order data to order creation and
 * payment hand-off. onCreate reads the login result, registers a recharge receiver and finds the
 * views, then initData pulls ids, goods strings and a serialized NightOrderConfirmBean from the
 * intent. bindViews renders the address, product thumbnails, payment ways, discount and totals
 * once, and updataAmount recomputes the balance deduction whenever the balance or the balance
 * switch changes. The confirm button either opens a password screen (request 13) or calls
 * createOrder. createOrder's callback and handleStateMessage then route the order by pay status
 * and pay type. Balance, deduction, selected payment, address and password are fields shared by
 * these paths.
 */
package com.norvoto.sale.starter.patch.ui.home.night.acty;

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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.log.Logger;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.PayResult;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.Utility;
import com.norvoto.sale.starter.patch.base.util.dialoginterface.DialogInterface;
import com.norvoto.sale.starter.patch.base.util.pay.AlipayUtil;
import com.norvoto.sale.starter.patch.base.util.pay.WXPayUtil;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.logic.INightLogic;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.model.GenerateOrder;
import com.norvoto.sale.starter.patch.model.RechargePayway;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.ChooseAddressActy;
import com.norvoto.sale.starter.patch.ui.classification.adapter.RechargePaywayAdapter;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.grd.PasswordDialogActivity;
import com.norvoto.sale.starter.patch.ui.home.night.bean.GenerateBean;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightOrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightOrderConfirmSmallBean;
import com.norvoto.sale.starter.patch.ui.home.night.bean.NightOrderGoodsBean;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.mine.order.acty.MyOrdersActivity;
import com.norvoto.sale.starter.patch.ui.mine.recharge.RechargeActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the confirm, recharge and balance-switch views, and as the item
 * listener for the payment-way list.
 */
public class NightOrderConfirmActivity extends BasicActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private final String TAG = "NightOrderConfirmActivity";

    /**
     * Set by bindViews from the first prepared address or by a returned address in
     * onActivityResult; while null, confirming only shows a toast.
     */
    private AddressItem curAddress;
    private IUserLogic mUserLogic;
    private INightLogic iNightLogic;
    private ScrollView aofScScroll;
    private TextView nameTV;
    private TextView addressTV;
    private TextView address;
    private TextView productsNumTV;
    private TextView payBalanceTV;
    private ImageView payBalanceIV;
    private EditText msgET;

    /**
     * Shows the balance actually deducted, as written by updataAmount.
     */
    private TextView aof_tv_use;//使用的余额
    private TextView amountTV;
    private TextView realAmountTV;
    private TextView noAddressTV;
    private RelativeLayout addressInfoRL;
    private Button confirmOrderBtn;

    private ListView payStyleLV;
    private LinearLayout productsLL;

    /**
     * Both goods strings are passed unchanged to generateNightOrder; getStringExtra yields null
     * when the extra is absent, replacing the empty default.
     */
    private String goodsInfos = "";//商品信息
    private String bundleGoodsInfos = "";//套装信息

    /**
     * Supplies addresses, goods, payment ways and prices; bindViews reads its discount directly,
     * which holds because bindViews only runs when goods came from this bean.
     */
    private NightOrderConfirmBean mNightOrderConfirmBean;

    private List<NightOrderGoodsBean> productsBeans;
    // 地址
    private List<AddressItem> addressItems;
    // 支付方式
    private RechargePaywayAdapter payStyleAdapter;

    /**
     * balanceAmount mirrors the latest known account balance, while balanceReduceAmount is rebuilt
     * by every updataAmount call and decides both the password check and the post-order balance
     * update.
     */
    private double balanceAmount = 0.00D;//用户余额
    private double balanceReduceAmount = 0.00D;//余额抵扣
    //商品总价
    private double amount = 0.00D;
    //优惠后的价格
    private double realAmount = 0.00D;
    //应付金额
    private double finalTotalPrice;
    /**
     * Read from intent extras with default 0 and sent to the order request as strings.
     */
    private int area_id;
    private int store_id;
    private int store_user_id;
    /**
     * Index of the selected payment row; starting at 0 matches bindViews preselecting the first
     * item.
     */
    private int curPos = 0;
    /**
     * Starts as an empty object so createOrder has an item to read even when no payment list
     * arrived; bindViews replaces it with the first listed way.
     */
    private RechargePayway curPayStyleItem = new RechargePayway();
    private ArrayList<RechargePayway> payStyleItems = new ArrayList<RechargePayway>();

    /**
     * Defaults to true, so balance is applied until the user turns the switch off; createOrder
     * sends it as the string "true" or "false".
     */
    private boolean isBalance = true;

    private FusionConfig.LoginResult info;

    /**
     * Stays empty until PasswordDialogActivity returns a password, and the stored value is then
     * sent with every later createOrder call.
     */
    private String paypassword = "";
    private TextView rechargeText;
    private TextView balanceReduceTV;
    private TextView tv_night_order_zhekou;

    // 接收充值成功后的广播用于更新用户余额
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the recharge action is handled; it re-requests user info, whose result arrives
            // in handleStateMessage as GET_USER_INFO_SUCCESSED and refreshes the balance there.
            String aciton = intent.getAction();
            if ("com.norvoto.sale.starter.order.RECHARGE".equals(aciton)) {
                Logger.e("", "------------------------order------------------->>>>");
                // Reads a fresh login result into a local variable, leaving the info field as it
                // is.
                FusionConfig.LoginResult info = FusionConfig.getInstance().getLoginResult();
                mUserLogic.getUserInfo(info.getOrgId(), info.getUserId(), info.getVerifyCode());
            }
        }
    };

    /**
     * Called once from onCreate and paired with unRegister in onDestroy, keeping registration and
     * unregistration balanced.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews must run before bindViews, which writes into those views; bindViews is skipped
        // entirely when no goods arrived, leaving the layout unfilled.
        setContentView(R.layout.acty_night_order_confirm_v2);
        info = FusionConfig.getInstance().getLoginResult();
        register();
        findViews();
        initData();
        if (productsBeans != null && productsBeans.size() > 0)
            bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking with the analytics agent, ended again in onPause under the same page name.
        MobclickAgent.onPageStart("NightOrderConfirmActivity夜8订单确认");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("NightOrderConfirmActivity夜8订单确认");
        MobclickAgent.onPause(this);
    }

    private void initData() {
        // Starts an asynchronous user-info fetch; until it answers, balanceAmount comes from the
        // cached login result read at the end of this method.
        mUserLogic.getUserInfo(info.getOrgId(), info.getUserId(), info.getVerifyCode());

        goodsInfos = getIntent().getStringExtra("goodsInfos");
        bundleGoodsInfos = getIntent().getStringExtra("bundleGoodsList");
        store_id = getIntent().getIntExtra("store_id", 0);
        area_id = getIntent().getIntExtra("area_id", 0);
        store_user_id = getIntent().getIntExtra("store_user_id", 0);

        // Without the "data" extra, every price stays 0 and productsBeans stays null, so onCreate
        // does not call bindViews.
        if (getIntent().hasExtra("data")) {
            mNightOrderConfirmBean = (NightOrderConfirmBean) getIntent().getSerializableExtra("data");

            if (mNightOrderConfirmBean != null) {
                addressItems = mNightOrderConfirmBean.getUserAddressItems();
                productsBeans = mNightOrderConfirmBean.getGoodsList();
                payStyleItems = mNightOrderConfirmBean.getPaymentList();
                //商品总价
                amount = mNightOrderConfirmBean.getGoods_total_price();
                //优惠后的价格
                realAmount = mNightOrderConfirmBean.getTotal_price();
                //应付金额
                finalTotalPrice = mNightOrderConfirmBean.getFinal_total_price();

            }
        }
        // Cached balance from login; replaced when the user-info reply or a recharge result
        // arrives.
        balanceAmount = info.getAccountBalance();

    }

    private void findViews() {
        aofScScroll = (ScrollView) findViewById(R.id.anoc_sc_scroll);
        rechargeText = (TextView) findViewById(R.id.rechargeText);
        rechargeText.setOnClickListener(this);
        address = (TextView) findViewById(R.id.address);
        setTitle("订单结算");
        nameTV = (TextView) findViewById(R.id.anoc_tv_name);
        addressTV = (TextView) findViewById(R.id.anoc_tv_address);
        productsLL = (LinearLayout) findViewById(R.id.anoc_ll_products);
        productsNumTV = (TextView) findViewById(R.id.anoc_tv_productsNum);
        tv_night_order_zhekou = (TextView) findViewById(R.id.tv_night_order_zhekou);
        payBalanceTV = (TextView) findViewById(R.id.anoc_tv_content);
        aof_tv_use = (TextView) findViewById(R.id.aof_tv_use);
        payBalanceIV = (ImageView) findViewById(R.id.anoc_iv_choose);
        payStyleLV = (ListView) findViewById(R.id.anoc_lv_payStyle);
        realAmountTV = (TextView) findViewById(R.id.anoc_tv_needToPay);
        balanceReduceTV = (TextView) findViewById(R.id.anoc_tv_prosperity_balance);
        msgET = (EditText) findViewById(R.id.anoc_et_message);
        // Disabling horizontal scrolling lets the message wrap onto several lines.
        msgET.setHorizontallyScrolling(false);
        msgET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns from 49 characters on, at every change; input is neither blocked nor
                // trimmed, and the limit is checked again in onClick.
                if (s.toString().length() >= 49) {
                    CustomToast.showToast(NightOrderConfirmActivity.this, "最大字数50个");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        amountTV = (TextView) findViewById(R.id.anoc_tv_amount);
        noAddressTV = (TextView) findViewById(R.id.anoc_tv_noAddress);
        // Address info is shown by default; bindViews switches to the "no address" text when the
        // bean holds no address.
        noAddressTV.setVisibility(View.GONE);
        addressInfoRL = (RelativeLayout) findViewById(R.id.anoc_rl_addressInfo);
        addressInfoRL.setVisibility(View.VISIBLE);
        confirmOrderBtn = (Button) findViewById(R.id.confirm_order_night_btn);

        confirmOrderBtn.setOnClickListener(this);
        // The whole balance row acts as the switch, not just the icon.
        findViewById(R.id.anoc_rl_payBalance).setOnClickListener(this);
    }

    private void bindViews() {
        // With at least one address, the first is shown and used. Otherwise the address dialog
        // opens ChooseAddressActy, whose returned address is matched in onActivityResult by its
        // result code.
        if (addressItems != null && addressItems.size() > 0) {
            //因为现在是有默认地址的地址里有多少就变成一个了就是最新的默认地址
            //addressItems只有一个所以直接取值就行了
            addressInfoRL.setVisibility(View.VISIBLE);
            noAddressTV.setVisibility(View.GONE);
            nameTV.setText("收件人：" + addressItems.get(0).getAccept_name() + "    " + addressItems.get(0).getMobile());
            address.setText(addressItems.get(0).getAreaname() + addressItems.get(0).getBuildingname() + addressItems.get(0).getAddress());
            // 如果该用户只有一个地址就直接显示这个地址
            curAddress = addressItems.get(0);

        } else {
            curAddress = null;
            addressInfoRL.setVisibility(View.GONE);
            noAddressTV.setVisibility(View.VISIBLE);
            DialogUtil.getDialogaddress(new DialogInterface() {
                @Override
                public void setting() {
                }

                @Override
                public void address() {
                    Intent intent = new Intent(NightOrderConfirmActivity.this, ChooseAddressActy.class);
                    startActivityForResult(intent, 1);
                }

                @Override
                public void addData(Object object) {

                }

                @Override
                public void cancel() {

                }
            }, this, "当前收货地址为空！", "立即填写");
        }
        ImageView anoc_iv_change2 = (ImageView) findViewById(R.id.anoc_iv_change2);

        // With more than four goods an arrow opens the full list, passing the goods wrapped in a
        // NightOrderConfirmSmallBean; every product still gets a thumbnail below.
        if (productsBeans.size() > 4) {
            anoc_iv_change2.setVisibility(View.VISIBLE);
            anoc_iv_change2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NightOrderConfirmSmallBean beans = new NightOrderConfirmSmallBean();
                    beans.setGoodsList(productsBeans);
                    startActivity(new Intent(NightOrderConfirmActivity.this, NightOrderGoodsListActivity.class).putExtra("beans", beans));
                }
            });
        } else {
            anoc_iv_change2.setVisibility(View.INVISIBLE);
        }
        // Appends one inflated item_image per product to productsLL; the row is never cleared, so
        // the single call from onCreate keeps it free of repeats.
        for (int i = 0; i < productsBeans.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_image, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.ii_iv_image);
            ImageUtil.displayImage(this, imageView, productsBeans.get(i).getImg(),
                    true, R.drawable.goods_loading);
            productsLL.addView(view);
        }
        productsNumTV.setText("共" + productsBeans.size() + "件");
        // The first payment way is marked selected and becomes curPayStyleItem, matching curPos 0;
        // the list height is set after the adapter is attached so the rows exist to measure.
        if (payStyleItems != null && payStyleItems.size() > 0) {
            curPayStyleItem = payStyleItems.get(0);
            payStyleItems.get(0).setSelected(true);
            payStyleAdapter = new RechargePaywayAdapter(this, payStyleItems);
            payStyleLV.setAdapter(payStyleAdapter);
            Utility.setListViewHeightBasedOnChildren(payStyleLV);
            payStyleLV.setOnItemClickListener(this);
            payStyleAdapter.notifyDataSetChanged();
        }
        // Shows the discount rounded by Arith.round with scale 1, followed by the discount text
        // only when that text is non-null and non-empty.
        tv_night_order_zhekou.setText(Arith.round(mNightOrderConfirmBean.getDiscount(), 1) + "元        " + (mNightOrderConfirmBean.getDiscount_info() != null && !mNightOrderConfirmBean.getDiscount_info().equals("") ? mNightOrderConfirmBean.getDiscount_info() : ""));//折扣信息
        payBalanceTV.setText("余额" + Arith.round(info.getAccountBalance(), 1) + "元");
        amountTV.setText(Arith.round(amount, 1) + "元");
        // Fills the deduction and amount-due labels from the values loaded in initData.
        updataAmount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_order_night_btn:
                // The checks run in order: address present, message within 50 characters, then the
                // password decision.
                if (curAddress == null) {
                    CustomToast.showToast(this, "还没有地址啦！");
                    return;
                }
                //判断留言
                if (!StringUtil.isMaxLen50(msgET.getText().toString().trim())) {
                    CustomToast.showToast(this, "留言不超过50个字");
                    return;
                }

                // 只有用了余额才需要
                if (balanceReduceAmount != 0 && (FusionConfig.getInstance().getLoginResult().needPayPassword() || !(balanceReduceAmount < FusionConfig.getInstance().getLoginResult().getFree_pay_amount_thresold()))) {
                    // 跳转密码输入界面
                    startActivityForResult(new Intent(this, PasswordDialogActivity.class), 13);
                } else {
                    createOrder();
                }
                break;
            case R.id.anoc_rl_payBalance:
                // Flipping the switch swaps the icon and recomputes the deduction and amount due.
                isBalance = !isBalance;
                if (isBalance) {
                    payBalanceIV.setImageResource(R.drawable.img_switch_on);
                } else {
                    payBalanceIV.setImageResource(R.drawable.img_switch_off);
                }
                updataAmount();
                break;
            case R.id.rechargeText: // 充值操作
                Intent intent = new Intent(this, RechargeActivity.class);
                // Opens recharging with request 11; the balance refresh in onActivityResult runs
                // when RechargeActivity finishes with result code 11.
                startActivityForResult(intent, 11);
                break;
        }
    }


    private void createOrder() {
        // The button stays disabled and the progress dialog shown until a response arrives, which
        // prevents duplicate submissions while waiting.
        confirmOrderBtn.setEnabled(false);
        showProgressDialog(R.string.loading_data_please_wait);
        // The user id, store ids, the building and id of curAddress, the trimmed message, the
        // selected pay id, the balance flag, the constant "3", the verify code and paypassword are
        // all sent as strings, along with the goods strings.
        iNightLogic.generateNightOrder("" + info.getUserId(), info.getOrgId(), info.getAreaId(), area_id + "",
                "" + curAddress.getBuilding(), store_id + "", store_user_id + "",
                goodsInfos, bundleGoodsInfos, curAddress.getId() + "", msgET.getText().toString().trim(),
                curPayStyleItem.getPay_id(), isBalance + "", "3", info.getVerifyCode(), paypassword, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                confirmOrderBtn.setEnabled(true);
                closeProgressDialog();

                // A 200 response carries a GenerateOrder; a non-zero pay status goes to the result
                // screen, otherwise pay_type picks Alipay, WeChat Pay or a UnionPay web page.
                if (resp.getCode().intValue() == 200) {
                    final GenerateOrder generateOrder = (GenerateOrder) resp.getData();
                    if (generateOrder != null) {

                        final String order_no = generateOrder.getOrder_no();
                        // The order number is stored on the FusionConfig singleton, where other
                        // code can read it.
                        FusionConfig.getInstance().orderNo = order_no;
                        Logger.i("dol", "realAmount:" + realAmount);

                        if (generateOrder.getPay_status() != 0) {
                            B2CMainApplication.getInstance().setSell(true);
                            Intent intent = new Intent(NightOrderConfirmActivity.this, ExchangerResultActivity.class);
                            intent.putExtra("exchanger", true);
                            finishActivity(NightOrderConfirmActivity.class);
                            startActivity(intent);
                        } else if ("1".equals(generateOrder.getPay_type())) {
                            // 支付宝支付
                            AlipayUtil.payOrderByAlipay("" + info.getUserId(), order_no, NightOrderConfirmActivity.this, mHandler);
                        } else if ("3".equals(generateOrder.getPay_type())) {// 微信支付
                            B2CMainApplication.getInstance().setSell(true);
                            WXPayUtil.payOrderByWx("" + info.getUserId(), order_no, NightOrderConfirmActivity.this, "wx_order_night_pay");
                        } else if ("5".equals(generateOrder.getPay_type())) { //银联支付
                            // The UnionPay page opens, and this screen closes, only when the
                            // server returned a non-empty pay_url.
                            if (!TextUtils.isEmpty(generateOrder.getPay_url())) {
                                MyWebViewActivity.start(getContext(), curPayStyleItem.getPay_name(), generateOrder.getPay_url());
                                finish();
                            }
                        }


                        // After any successful order with a deduction, the cached balance is
                        // lowered locally, for example 30 minus 30 gives 0, whichever payment
                        // branch ran.
                        if (balanceReduceAmount != 0) {
                            FusionConfig.getInstance().getLoginResult().setAccountBalance(Arith.round(Arith.sub(balanceAmount, balanceReduceAmount), 1));
                        }
                    } else {
                        showToast("下单失败");
                    }
                } else {
                    // After the server message is shown, code 504 (no pay password set) and code
                    // 506 (wrong password) reopen the password screen under request 13, so a
                    // returned password creates the order again. Code 505 opens a validation page
                    // under request 14.
                    showToast(resp.getMessage());
                    switch (resp.getCode()) {
                        case 504://未设置支付密码
                            startActivityForResult(PasswordDialogActivity.getIntent(NightOrderConfirmActivity.this, true), 13);
                            break;
                        case 505:
                            startActivityForResult(MyWebViewActivity.getIntent(NightOrderConfirmActivity.this, "", "https://m.vendor.example/api/goTrynTimesValidationPage?" + FusionConfig.getInstance().getLoginResult().getUserAndVerifycode(), true), 14);
                            break;
                        case 506://支付密码错误
                            startActivityForResult(PasswordDialogActivity.getIntent(NightOrderConfirmActivity.this, false), 13);
                            break;
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                // Re-enables confirming so the user can retry after a network error.
                confirmOrderBtn.setEnabled(true);
            }
        }, NightOrderConfirmActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.setmIsPaused(false);
        // The switch matches result codes: 11 refreshes the balance from the login result, scrolls
        // to the top and recomputes; UPDATE_ADDRESS_OK shows and stores the returned address.
        switch (resultCode) {
            case 11:
                info = FusionConfig.getInstance().getLoginResult();
                payBalanceTV.setText("余额" + Arith.round(info.getAccountBalance(), 1) + "元");
                aofScScroll.smoothScrollTo(0, 0);
                balanceAmount = info.getAccountBalance();
                updataAmount();
                break;
            case ChooseAddressActy.UPDATE_ADDRESS_OK:
                // For this result code the returned intent is expected to hold the address under
                // "bean"; a missing bean leaves the current address unchanged.
                AddressItem addressItem = (AddressItem) data.getSerializableExtra("bean");
                if (addressItem != null) {
                    nameTV.setText(addressItem.getAccept_name() + "      " + addressItem.getMobile());
                    addressTV.setText("" + addressItem.getAddress());
                    curAddress = addressItem;
                    addressInfoRL.setVisibility(View.VISIBLE);
                    noAddressTV.setVisibility(View.GONE);
                }
                break;

        }
        // A password returned under request 13 is stored, and the order is retried only if it is
        // non-empty.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            paypassword = data.getStringExtra("password");

            if (!StringUtil.isNullOrEmpty(paypassword)) {
                createOrder();
            }
        }
        // Once the validation page (request 14) returns OK, the password screen is shown again.
        if (requestCode == 14 && resultCode == RESULT_OK) {
            startActivityForResult(PasswordDialogActivity.getIntent(NightOrderConfirmActivity.this, false), 13);
        }

    }

    //余额抵扣计算
    private void updataAmount() {
        // Resetting first makes a turned-off switch yield a deduction of 0.
        balanceReduceAmount = 0.00D;
        if (isBalance) {
            // When nothing is due, every label shows zero and the method returns early with the
            // deduction left at 0.
            if (finalTotalPrice <= 0.00) {
                realAmountTV.setText("￥" + Arith.round(0.00D, 1));
                aof_tv_use.setText("使用" + Arith.round(0.00D, 1) + "元");
                balanceReduceTV.setText(Arith.round(0.00D, 1) + "元");
                return;
            }
            // The deduction is the smaller of balance and amount due: balance 30 against 50 due
            // deducts 30, while balance 80 against 50 deducts 50.
            if (balanceAmount >= finalTotalPrice) {
                balanceReduceAmount = finalTotalPrice;
            } else {
                balanceReduceAmount = balanceAmount;
            }
        } else {
            balanceReduceAmount = 0.00D;
        }
        // This label always shows finalTotalPrice, whichever deduction applies.
        balanceReduceTV.setText(Arith.round(finalTotalPrice, 1) + "元");
        aof_tv_use.setText("使用" + Arith.round(balanceReduceAmount, 1) + "元");
        // Amount still to pay is the amount due minus the deduction: 50 minus 30 leaves 20, and 50
        // minus 50 leaves 0.
        double shouldPayMoney = Arith.round(Arith.sub(finalTotalPrice, balanceReduceAmount), 1);
        realAmountTV.setText("￥" + Arith.round(shouldPayMoney, 1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register() in onCreate.
        unRegister();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // Clicks on the row already selected are ignored; otherwise the old item's flag is cleared
        // before the new one is flagged, so one row stays marked.
        if (curPos != position && payStyleAdapter != null) {
            curPayStyleItem.setSelected(false);
            curPayStyleItem = (RechargePayway) payStyleAdapter.getItem(position);
            curPayStyleItem.setSelected(true);
            curPos = position;
            payStyleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initLogics() {
        // mUserLogic serves the user-info requests in initData and the receiver, and iNightLogic
        // serves createOrder.
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
        iNightLogic = getLogicByInterfaceClass(INightLogic.class);
    }


    /**
     * Passed to AlipayUtil, which reports the Alipay result here as a string in msg.obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {// 支付宝支付结果
                    // PayResult parses that string, and its status decides the next screen.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();
                    // Both outcomes call setSell(true); success opens the result screen, and any
                    // other status opens My Orders and also finishes three earlier night-flow
                    // screens.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        B2CMainApplication.getInstance().setSell(true);
                        // 支付成功跳转到支付结果界面
                        Intent intent = new Intent(getApplicationContext(), ExchangerResultActivity.class);
                        intent.putExtra("exchanger", true);
                        startActivity(intent);
                        finish();
                    } else {
                        B2CMainApplication.getInstance().setSell(true);
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准
                        // 跳转到我的订单
                        Intent intent = new Intent(getApplicationContext(), MyOrdersActivity.class);
                        startActivity(intent);
                        finish();
                        finishActivity(NightBundleGoodsAct.class);
                        finishActivity(NightBundleGoodsListAct.class);
                        finishActivity(NightBuildingActy.class);
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            // A fetched user updates the cached login balance, the balance label and the
            // deduction, then writes the new balance into the stored "userInfo" of the "welcome"
            // Prefser, but only if a stored user exists.
            case FusionMessageType.Welcome.GET_USER_INFO_SUCCESSED:// 获取用户信息成功
                B2CUser user = (B2CUser) msg.obj;
                if (user != null) {
                    info.setAccountBalance(user.getBalance());
                    payBalanceTV.setText("余额" + Arith.round(info.getAccountBalance(), 1) + "元");
                    balanceAmount = info.getAccountBalance();
                    updataAmount();
                    // 更新余额.
                    Prefser welcomeSession = new Prefser(this, "welcome");
                    B2CUser userinfo = welcomeSession.get("userInfo", B2CUser.class, null);
                    if (userinfo != null) {
                        userinfo.setBalance(user.getBalance());
                        welcomeSession.put("userInfo", userinfo);
                    }
                }
                break;
            case FusionMessageType.Welcome.GET_USER_INFO_FAILED:// 获取用户信息失败
                if (msg.obj != null)
                    CustomToast.showToast(this, msg.obj.toString());
                break;
            // Both order-failure codes restore the button and progress dialog and show the server
            // text, falling back to a fixed message when msg.obj is null.
            case 637534220:
            case 637534236:// 下单失败
                confirmOrderBtn.setEnabled(true);
                closeProgressDialog();
                String message = "每个月总有那么几天，请稍候再试";
                if (msg.obj != null) {
                    message = msg.obj.toString();
                }
                CustomToast.showToast(this, message);
                break;
            case 637534219:

            // Both order-success codes repeat the routing of the createOrder callback, reading the
            // order from a GenerateBean.
            case 637534235:// 下单成功
                closeProgressDialog();
                confirmOrderBtn.setEnabled(true);
                GenerateBean generateBean = (GenerateBean) msg.obj;
                String order_no = generateBean.getOrder_no();

                FusionConfig.getInstance().orderNo = order_no;
                Logger.i("dol", "realAmount:" + realAmount);

                // A non-zero pay status opens the result screen; otherwise pay_type selects
                // Alipay, WeChat Pay or the UnionPay web page, as in createOrder.
                if (generateBean.getPay_status() != 0) {
                    B2CMainApplication.getInstance().setSell(true);
                    Intent intent = new Intent(this, ExchangerResultActivity.class);
                    intent.putExtra("exchanger", true);
                    finishActivity(NightOrderConfirmActivity.class);
                    startActivity(intent);
                } else if ("1".equals(generateBean.getPay_type())) {
                    // 支付宝支付
                    AlipayUtil.payOrderByAlipay("" + info.getUserId(), order_no, NightOrderConfirmActivity.this, mHandler);
                } else if ("3".equals(generateBean.getPay_type())) {// 微信支付
                    B2CMainApplication.getInstance().setSell(true);
                    WXPayUtil.payOrderByWx("" + info.getUserId(), order_no, NightOrderConfirmActivity.this, "wx_order_night_pay");
                } else if ("5".equals(generateBean.getPay_type())) { //银联支付
                    if (!TextUtils.isEmpty(generateBean.getPay_url())) {
                        MyWebViewActivity.start(getContext(), curPayStyleItem.getPay_name(), generateBean.getPay_url());
                        finish();
                    }
                }

                //需要调用修改余额
                if (balanceReduceAmount != 0) {
                    FusionConfig.getInstance().getLoginResult().setAccountBalance(Arith.round(Arith.sub(balanceAmount, balanceReduceAmount), 1));
                }
                break;
            default:
                break;
        }
    }
}
