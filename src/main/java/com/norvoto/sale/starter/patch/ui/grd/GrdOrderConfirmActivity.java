/*
 * Runs the checkout screen for an order passed in as a serialized OrderConfirmBean. It lays out
 * the address, goods, payment ways, delivery slot, invoice, red packet and gifts, then keeps the
 * payable amount current as the user changes options. updataAmount splits the price into red
 * packet, account balance, credit package and the remainder, and every toggle or returned result
 * calls it again. Placing an order runs createOrder, which fetches a token in generateToken and
 * then posts the order in doGenerateOrderReq. The reply either finishes the screen, opens a
 * payment flow, or asks for a password through request code 13. Balances are held both in fields
 * here and in the shared FusionConfig login result, and a recharge broadcast refetches the user so
 * handleStateMessage can refresh them.
 */
package com.norvoto.sale.starter.patch.ui.grd;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.google.gson.JsonElement;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.database.GrdDBData;
import com.norvoto.sale.starter.patch.base.log.Logger;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.ImageUtil;
import com.norvoto.sale.starter.patch.base.util.NetWorkUtil;
import com.norvoto.sale.starter.patch.base.util.PayResult;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.Utility;
import com.norvoto.sale.starter.patch.base.util.pay.AlipayUtil;
import com.norvoto.sale.starter.patch.base.util.pay.WXPayUtil;
import com.norvoto.sale.starter.patch.base.util.prefser.Prefser;
import com.norvoto.sale.starter.patch.logic.IMainLogic;
import com.norvoto.sale.starter.patch.logic.IShoppingLogic;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.logic.impl.GrdLogicImpl;
import com.norvoto.sale.starter.patch.model.AvailableInstallment;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.model.GenerateOrder;
import com.norvoto.sale.starter.patch.model.GrdInvoiceList;
import com.norvoto.sale.starter.patch.model.RechargePayway;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.acty.ChooseAddressActy;
import com.norvoto.sale.starter.patch.ui.classification.adapter.RechargePaywayAdapter;
import com.norvoto.sale.starter.patch.ui.classification.bean.FreeGoodsBean;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderProductBean;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.RedPacketListActy;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.RedPacketBean;
import com.norvoto.sale.starter.patch.ui.mine.recharge.RechargeActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.UserAccountBoundActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.patch.ui.widget.MyListViewPopupView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单结算界面
 */
public class GrdOrderConfirmActivity extends BasicActivity implements
        AdapterView.OnItemClickListener {
    private final String TAG = GrdOrderConfirmActivity.class.getSimpleName();
    @Bind(R.id.notice_text)
    TextView notice_text;
    @Bind(R.id.notice_Lay)
    RelativeLayout notice_Lay;
    @Bind(R.id.notice_del)
    ImageView notice_del;
    @Bind(R.id.invoice_type_label_tv)
    TextView invoice_type_label_tv;
    @Bind(R.id.invoice_title_edit)
    EditText invoice_title_edit;
    @Bind(R.id.aof_lv_payStyle)
    ListView payStyleLV;
    @Bind(R.id.aof_ll_products)
    LinearLayout productsLL;
    @Bind(R.id.aof_sc_scroll)
    ScrollView aofScScroll;
    @Bind(R.id.aof_tv_name)
    TextView nameTV;
    @Bind(R.id.address)
    TextView addressTV;
    @Bind(R.id.aof_tv_deliveryTime)
    TextView deliveryTimeTV;
    @Bind(R.id.aof_tv_productsNum)
    TextView productsNumTV;
    @Bind(R.id.aof_tv_amount)
    TextView amountTV;
    @Bind(R.id.tv_order_other_zhekou)
    TextView orderOtherZhekou;
    @Bind(R.id.aof_tv_reduce)
    TextView redPacketAmountTV;
    @Bind(R.id.aof_tv_reduce_note)
    TextView redPacketNoteTV;
    @Bind(R.id.aof_tv_prosperity_balance)
    TextView prosperityBalanceTV;
    @Bind(R.id.aof_tv_needToPay)
    TextView realPayAmountTxt;
    @Bind(R.id.tv_order_redpacket_zhekou)
    TextView redPacketReduceTV;
    @Bind(R.id.iv_order_other_payment_img)
    ImageView iv_order_other_payment_img;
    @Bind(R.id.ll_order_other_payment)
    LinearLayout ll_order_other_payment;
    @Bind(R.id.aof_tb_choose)
    ImageView payBalanceTB;
    @Bind(R.id.aof_tb_choose_creditPackage)
    ImageView payCreditPackageTB;
    @Bind(R.id.aof_tv_content)
    TextView balanceTxt;
    @Bind(R.id.aof_tv_content_creditPackage)
    TextView balanceCreditTxt;
    @Bind(R.id.aof_tv_use)
    TextView useBalanceTxt;
    @Bind(R.id.aof_tv_use_creditPackage)
    TextView useBalanceCreditTxt;
    @Bind(R.id.cash_back_txt)
    TextView cashBackTxt;
    @Bind(R.id.confirm_order_btn)
    Button confirmOrderBtn;
    @Bind(R.id.aof_et_message)
    EditText msgET;
    @Bind(R.id.aof_gift_title)
    TextView aof_gift_title;
    @Bind(R.id.aof_gift_select)
    LinearLayout aof_gift_select;
    @Bind(R.id.aof_ll_gift)
    LinearLayout aof_ll_gift;

    @Bind(R.id.aof_rl_creditPackage)
    View aof_rl_creditPackage;
    @Bind(R.id.grd_tv_use_grdCreditPackage_line)
    View grd_tv_use_grdCreditPackage_line;
    @Bind(R.id.grd_tv_use_grdCreditPackage)
    TextView grd_tv_use_grdCreditPackage;

    /**
     * The logic objects are assigned in initLogics through getLogicByInterfaceClass. requestData
     * and the recharge receiver both depend on mUserLogic being set.
     */
    private IUserLogic mUserLogic;
    private IMainLogic mainLogic;
    /**
     * Comes from the "data" intent extra. When the extra is absent, this stays null and bindViews
     * is skipped entirely.
     */
    private OrderConfirmBean orderConfirmBean;
    private IShoppingLogic shoppingLogic;
    private String curInvoiceStr;
    /**
     * Starts at the bean's total_price in initData. From then on only updataAmount overwrites it,
     * with the part left after red packet, balance and credit package, never below zero.
     */
    private double realPayAmount = 0d;// 需支付金额
    /**
     * Built once in bindViews as comma-joined "id:buyNums" pairs and sent as the goods argument of
     * the order request.
     */
    private String goods_infos = "";
    private double balanceAmount = 0d;// 当前用户余额
    private double useBalanceAmount = 0d;// 使用余额数目

    private AddressItem curAddress = null;
    /**
     * Index of the selected row in payStyleLV. It starts at 0 because bindViews puts the selected
     * payment way first in the list.
     */
    private int curPos = 0;
    private RechargePaywayAdapter payStyleAdapter;
    /**
     * Starts as an empty instance so onItemClick always has an object to deselect. bindViews
     * replaces it when a payment list exists.
     */
    private RechargePayway curPayStyleItem = new RechargePayway();

    private RedPacketBean curRedPacketBean = null;
    /**
     * Discount actually applied from the red packet. It is set to the packet's discount only when
     * goods_total_price reaches the packet's limit_order_price, otherwise 0.
     */
    private float redPacketAmount = 0;// 红包使用金额
    /**
     * Position picked in the delivery-time popup. createOrder uses it to index the delivery start
     * time list.
     */
    private int curTimePos = 0;

    private boolean isBalance = true;// 是否使用余额支付
    /**
     * Starts true, but bindViews forces it to false and then simulates a click on the credit
     * package row. That flips it back on and runs the amount and plan logic once.
     */
    private boolean isUseCreditPackage = true;// 是否使用天天花支付
    private boolean isAllSelect;

    /**
     * Id of the chosen free gift, or -1 when none is chosen. It is set by bindViews for the first
     * gift in stock and toggled by GiftViewHolder.onSelect.
     */
    private int freegoodsid = -1;
    private List<GiftViewHolder> mGiftViewHolders;

    /**
     * Set once an order is created. The confirm button checks it so a second tap after success
     * does not place another order.
     */
    private boolean paySuccess = false;
    private Context context;

    private double balanceCreditAmount = 0d;// 用户天天花额度
    private double useBalanceCreditAmount = 0d;// 使用天天花数目
    /**
     * Filled from the password screen's result (request 13) and passed with every later order
     * request.
     */
    private String paypassword = "";

    /**
     * Installment options returned by queryAvailableInstallment. The list is cleared and refilled
     * on each successful reply, then handed to payStyleAdapter.
     */
    private ArrayList<AvailableInstallment> yifuLists = new ArrayList<AvailableInstallment>();

    /**
     * Handles results posted to the base activity's state handler. The labels on each case show
     * which ones carry an order result and which carry a user record in msg.obj. Unknown codes
     * fall through to default and are ignored.
     */
    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case 301989891:// 生成订单成功
                // Takes the same success steps as doGenerateOrderReq. It re-enables the button,
                // marks paySuccess and closes the progress dialog before inspecting the order.
                confirmOrderBtn.setEnabled(true);
                this.paySuccess = true;
                closeProgressDialog();
                GenerateOrder generateOrder = (GenerateOrder) msg.obj;
                if (generateOrder != null) {
                    // The stored balances are reduced locally by what this order used, passed
                    // through Arith.round with scale 1. For example, a balance of 30 with 12.5
                    // used leaves 17.5, and other screens read it from the login result without a
                    // refetch.
                    if (this.useBalanceAmount != 0) {
                        FusionConfig.getInstance().getLoginResult()
                                .setAccountBalance(
                                        Arith.round(Arith.sub(balanceAmount,
                                                useBalanceAmount), 1));
                    }
                    if (this.useBalanceCreditAmount != 0) {
                        FusionConfig.getInstance()
                                .getLoginResult()
                                .setAccountLoanBalance(
                                        Arith.round(
                                                Arith.sub(balanceCreditAmount, useBalanceCreditAmount), 1));
                    }
                    FusionConfig.getInstance().orderNo = generateOrder
                            .getOrder_no();
                    // hasTouchZaEgg is set from the order's have_coupon field, and only the exact
                    // string "true" makes it true.
                    FusionConfig.getInstance().hasTouchZaEgg = "true"
                            .equals(generateOrder.getHave_coupon()) ? true
                            : false;

                    // The cart is cleared using the isAllSelect flag received from the caller's
                    // intent.
                    GrdDBData.getInstance(context).clearCart(isAllSelect);

                    // A remaining amount above zero sends the user to a payment path chosen by
                    // pay_type. "1" goes to AlipayUtil, which reports back through mHandler, so
                    // the screen stays open here. "3" goes to WXPayUtil, and "5" opens pay_url in
                    // a web view and finishes. Anything else, including a fully covered order,
                    // goes straight to the result screen as a success.
                    if (realPayAmount > 0
                            && "1".equals(generateOrder.getPay_type())) {
                        AlipayUtil.payOrderByAlipay(FusionConfig.getInstance()
                                .getLoginResult().getUserId() + "", generateOrder
                                .getOrder_no(), this, mHandler);
                    } else if (realPayAmount > 0
                            && "3".equals(generateOrder.getPay_type())) {
                        WXPayUtil.payOrderByWx(FusionConfig.getInstance()
                                .getLoginResult().getUserId() + "", generateOrder
                                .getOrder_no(), this, "wx_order_pay");
                    } else if (realPayAmount > 0
                            && "5".equals(generateOrder.getPay_type())) {
                        MyWebViewActivity.start(getContext(),
                                curPayStyleItem.getPay_name(),
                                generateOrder.getPay_url());
                        finish();
                    } else {
                        Intent intent = new Intent(getApplicationContext(),
                                ExchangerResultActivity.class);
                        intent.putExtra("exchanger", true);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case 301989892:// 生成订单失败
                confirmOrderBtn.setEnabled(true);
                closeProgressDialog();
                // msg.obj is expected to be a String message here. An empty or null message falls
                // back to the fixed toast text.
                String resultMsg = (String) msg.obj;
                if (!TextUtils.isEmpty(resultMsg)) {
                    CustomToast.showToast(this, resultMsg);
                } else {
                    CustomToast.showToast(this,
                            "每个月总有那么几天，请稍候再试");
                }
                break;
            case 134217733:// 获取用户信息成功
                closeProgressDialog();
                B2CUser user = (B2CUser) msg.obj;
                // A null user record changes nothing. Otherwise both balances flow into the fields
                // and labels, then into updataAmount, so the split and the payable amount reflect
                // the fresh figures.
                if (user != null) {
                    FusionConfig.LoginResult info = FusionConfig.getInstance()
                            .getLoginResult();
                    // Both balances are refreshed from the user record and feed updataAmount
                    // immediately.
                    info.setAccountBalance(user.getBalance());
                    info.setAccountLoanBalance(user.getLoan_balance());
                    balanceTxt.setText("余额"
                            + Arith.round(info.getAccountBalance(), 1) + "元");
                    balanceCreditTxt.setText("天天花余额"
                            + Arith.round(info.getAccountLoanBalance(), 1)
                            + "元");
                    balanceAmount = info.getAccountBalance();
                    balanceCreditAmount = info.getAccountLoanBalance();
                    updataAmount();
                    // The cached user stored under "userInfo" in the "welcome" preferences gets
                    // the same balances. When no cached user exists, nothing is written.
                    Prefser prefser = new Prefser(this,
                            "welcome");
                    B2CUser b2CUser = prefser.get("userInfo",
                            B2CUser.class, null);
                    if (b2CUser != null) {
                        b2CUser.setBalance(user.getBalance());
                        b2CUser.setLoan_balance(user.getLoan_balance());
                        prefser.put("userInfo", b2CUser);
                    }
                }
                break;
            case 134217734:// 获取用户信息失败
                closeProgressDialog();
                // Only a non-null msg.obj produces a toast; its toString is shown as is.
                if (msg.obj != null) {
                    CustomToast.showToast(this, msg.obj.toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The receiver is registered before loading so a recharge broadcast during setup is caught.
     * initData must read the extras before bindViews uses orderConfirmBean. The user-info request
     * runs in parallel and later triggers updataAmount again with fresh balances.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grdorder_confirm);
        ButterKnife.bind(this);
        setTitle("订单结算");
        context = this;
        register();
        initData();
        requestData();
        if (orderConfirmBean != null) {
            bindViews();
        }
    }

    /**
     * Shows the loading dialog unless one is already up, then asks for the user record using the
     * org id, user id and verify code from the login result. The reply arrives in
     * handleStateMessage.
     */
    private void requestData() {
        if (!isProgressDialogShow) {
            showProgressDialog(R.string.loading_data_please_wait);
        }
        FusionConfig.LoginResult loginResult = FusionConfig.getInstance()
                .getLoginResult();
        mUserLogic.getUserInfo(loginResult.getOrgId(),
                loginResult.getUserId(), loginResult.getVerifyCode());
    }

    /**
     * realPayAmount is seeded from total_price only as a starting value. bindViews soon recomputes
     * it through updataAmount. The balance fields come from the cached login result until the
     * user-info reply replaces them.
     */
    private void initData() {
        if (getIntent().hasExtra("data")) {
            orderConfirmBean = (OrderConfirmBean) getIntent()
                    .getSerializableExtra("data");
            realPayAmount = orderConfirmBean.getTotal_price();
        }
        if (getIntent().hasExtra("isAllSelect")) {
            isAllSelect = getIntent().getBooleanExtra("isAllSelect", false);
        }
        balanceAmount = FusionConfig.getInstance().getLoginResult()
                .getAccountBalance();
        balanceCreditAmount = FusionConfig.getInstance().getLoginResult()
                .getAccountLoanBalance();

    }

    /**
     * Fills the whole screen from orderConfirmBean and ends by triggering the first amount
     * calculation. It appends goods rows, gift rows and goods_infos entries rather than replacing
     * them, so a second call would add them again.
     */
    private void bindViews() {
        // The first invoice type becomes the default. When the list is null or empty,
        // curInvoiceStr stays null and is sent that way with the order.
        if (null != orderConfirmBean.getInvoiceList()
                && !orderConfirmBean.getInvoiceList().isEmpty()) {
            invoice_type_label_tv.setText(orderConfirmBean.getInvoiceList()
                    .get(0).getName());
            curInvoiceStr = orderConfirmBean.getInvoiceList().get(0).getValue();
        }
        // The first saved address becomes curAddress. Without one, curAddress stays null and the
        // confirm button refuses to order.
        if (null != orderConfirmBean.getUserAddressItems()
                && orderConfirmBean.getUserAddressItems().size() > 0) {
            nameTV.setText("收件人：" + orderConfirmBean.getUserAddressItems().get(0).getAccept_name() + "    " + orderConfirmBean.getUserAddressItems().get(0).getMobile());
            String Areaname = orderConfirmBean.getUserAddressItems().get(0).getAreaname();
            String build = orderConfirmBean.getUserAddressItems().get(0).getBuildingname();
            String address = orderConfirmBean.getUserAddressItems().get(0).getAddress();
            // Null parts and the literal text "null" both become empty, and the three parts are
            // joined with two spaces each. Area "A", building null and address "B" therefore give
            // "A" plus four spaces plus "B".
            String fullAddrName = (Areaname == null || Areaname.equals("null") ? "" : Areaname) + "  " +
                    (build == null || build.equals("null") ? "" : build) + "  " +
                    (address == null || address.equals("null") ? "" : address);
            addressTV.setText(fullAddrName);
            curAddress = orderConfirmBean.getUserAddressItems().get(0);
        }
        // The image setting decides how goods pictures load. "0" loads them always, and "1" loads
        // them only when the current network is WiFi. Any other value leaves the loading
        // placeholder.
        String autoloadFlag = FusionConfig.getInstance().getLoginResult().getWifiPicAutoLoad();
        if (null != orderConfirmBean.getGoodsList()
                && !orderConfirmBean.getGoodsList().isEmpty()) {
            for (int i = 0; i < orderConfirmBean.getGoodsList().size(); i++) {
                OrderProductBean bean = orderConfirmBean.getGoodsList().get(i);
                if (bean == null) {
                    continue;
                }
                View view = LayoutInflater.from(this).inflate(
                        R.layout.grd_ordercfm_goods_item, null);
                ImageView imageView = (ImageView) view
                        .findViewById(R.id.grd_iv_ofm_image);
                TextView name = (TextView) view
                        .findViewById(R.id.grd_tv_ofm_name);
                TextView price = (TextView) view
                        .findViewById(R.id.grd_tv_ofm_Price);
                TextView numText = (TextView) view
                        .findViewById(R.id.grd_tv_ofm_numText);
                View line = (View) view.findViewById(R.id.line);

                // The last row hides its divider line, so the list has no trailing separator.
                if (i == orderConfirmBean.getGoodsList().size() - 1) {
                    line.setVisibility(View.GONE);
                }
                name.setText(bean.getName());
                // The quantity is written into the view bound as price, and the sell price into
                // numText.
                price.setText("x" + bean.getBuy_nums());

                numText.setText("￥" + bean.getSell_price());

                // 根据图片自动加载设置及是否为WiFi决定是否加载商品图片
                if("0".equals(autoloadFlag)){
                    ImageUtil.displayImage(this, imageView, bean.getImg(), true, R.drawable.goods_loading);
                }else if("1".equals(autoloadFlag) && NetWorkUtil.isCurrentNetworkWifi(this)){
                    ImageUtil.displayImage(this, imageView, bean.getImg(), true, R.drawable.goods_loading);
                }else{
                    imageView.setImageResource(R.drawable.goods_loading);
                }


                productsLL.addView(view);
                // Pairs are joined without a leading comma. Goods 7 with 2 units and goods 9 with
                // 1 unit give "7:2,9:1". Null beans are skipped and add nothing.
                if (TextUtils.isEmpty(goods_infos)) {
                    goods_infos += bean.getId() + ":" + bean.getBuy_nums();
                } else {
                    goods_infos += ("," + bean.getId() + ":" + bean.getBuy_nums());

                }
            }
        }
        // The count is the number of goods entries, not the sum of their quantities.
        productsNumTV.setText("共" + orderConfirmBean.getGoodsList().size() + "份");
        final String str = productsNumTV.getText().toString();
        final SpannableStringBuilder style = new SpannableStringBuilder(str);
        // The span runs from index 1 to length minus 1, which colors only the number between the
        // leading and trailing characters. For "共12份" (length 4) it covers indexes 1 to 3, the
        // digits "12".
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 1, str.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        productsNumTV.setText(style);

        // Payment ways are regrouped in this order: the one matching paymentInfo's payment_id
        // first, then those with is_expand "1", then the rest. The adapter can then show the
        // leading group and hide the tail.
        if (orderConfirmBean.getPaymentList() != null
                && orderConfirmBean.getPaymentList().size() > 0) {
            ArrayList<RechargePayway> payways = new ArrayList<RechargePayway>();
            ArrayList<RechargePayway> payways_show = new ArrayList<RechargePayway>();
            ArrayList<RechargePayway> payways_hint = new ArrayList<RechargePayway>();
            ArrayList<RechargePayway> payways_curr = new ArrayList<RechargePayway>();

            for (int i = 0; i < orderConfirmBean.getPaymentList().size(); i++) {
                if (orderConfirmBean.getPaymentList().get(i).getPay_id()
                        .equals(orderConfirmBean.getPaymentInfo().getPayment_id())) {
                    orderConfirmBean.getPaymentList().get(i).setSelected(true);
                    curPayStyleItem = orderConfirmBean.getPaymentList().get(i);
                    payways_curr.add(orderConfirmBean.getPaymentList().get(i));
                } else if ("1".equals(orderConfirmBean.getPaymentList().get(i).getIs_expand())) {
                    payways_show.add(orderConfirmBean.getPaymentList().get(i));
                } else {
                    payways_hint.add(orderConfirmBean.getPaymentList().get(i));
                }
            }
            payways.addAll(payways_curr);
            payways.addAll(payways_show);
            payways.addAll(payways_hint);
            // The "other payment" row appears only when some ways are outside the expanded groups,
            // since only then is there anything to reveal.
            if (!payways_hint.isEmpty()) {
                ll_order_other_payment.setVisibility(View.VISIBLE);
            } else {
                ll_order_other_payment.setVisibility(View.GONE);
            }
            // With no match for the current payment id, the first entry is selected. Either way
            // the selected way sits at index 0, which agrees with curPos starting at 0.
            if(payways_curr.isEmpty()) {
                curPayStyleItem = payways.get(0);
                payways.get(0).setSelected(true);
            }
            payStyleAdapter = new RechargePaywayAdapter(this, payways);
            // The show count covers the current and expanded groups. With 1 current, 2 expanded
            // and 3 hidden ways, 3 rows show and the other 3 appear after expanding.
            if (payways_show.size() > 0) {
                payStyleAdapter.setShowing(true);
                payStyleAdapter.setShowCount(payways_show.size() + payways_curr.size());
            }
            if (!payStyleAdapter.isShowing()) {
                iv_order_other_payment_img.setImageResource(R.drawable.btn_order_zhanshouqi);
            } else {
                iv_order_other_payment_img.setImageResource(R.drawable.btn_order_zhankai);
            }
            // The list sits inside a ScrollView, so its height is recomputed through
            // Utility.setListViewHeightBasedOnChildren after each content change here and
            // elsewhere.
            payStyleLV.setAdapter(payStyleAdapter);
            Utility.setListViewHeightBasedOnChildren(payStyleLV);
            payStyleLV.setOnItemClickListener(this);
            payStyleAdapter.notifyDataSetChanged();
        }
        // The labels show the cached login balances first. The user-info reply rewrites them once
        // it arrives.
        balanceTxt.setText("余额"
                + Arith.round(
                FusionConfig.getInstance().getLoginResult()
                        .getAccountBalance(), 1) + "元");
        balanceCreditTxt.setText("天天花余额"
                + Arith.round(
                FusionConfig.getInstance().getLoginResult()
                        .getAccountLoanBalance(), 1) + "元");

        // 获取配送时间列表，显示第一个时段
        String[] startTimes = orderConfirmBean.getDeliveryStartTimeList();
        String[] endTimes = orderConfirmBean.getDeliveryEndTimeList();
        // Both lists must be non-empty. Equal start and end show one value, for example "18:00",
        // and different ones show "9:00 ~ 12:00". Missing lists blank the label.
        if (startTimes != null && startTimes.length > 0 && endTimes != null
                && endTimes.length > 0) {
            String startTime = startTimes[0];
            String endTime = endTimes[0];
            if (!StringUtil.isNullOrEmpty(startTime)
                    && !StringUtil.isNullOrEmpty(endTime)
                    && startTime.equals(endTime)) {
                deliveryTimeTV.setText(startTime);
            } else {
                deliveryTimeTV.setText(startTime + " ~ " + endTime);
            }
        } else {
            deliveryTimeTV.setText("");
        }
        amountTV.setText(orderConfirmBean.getGoods_total_price() + "元");
        // 其他优惠
        orderOtherZhekou.setText(Arith.round(orderConfirmBean.getDiscount(), 1)
                + "元        "
                + ((orderConfirmBean.getDiscount_info() != null && !orderConfirmBean
                .getDiscount_info().equals("")) ? orderConfirmBean
                .getDiscount_info() : ""));
        // A default red packet is taken only when the materials list is non-empty. Otherwise
        // curRedPacketBean stays null and the red packet row shows none available.
        if (orderConfirmBean.getMaterialsList() != null
                && orderConfirmBean.getMaterialsList().size() > 0) {
            curRedPacketBean = orderConfirmBean.getUseableRedPacket();
        }

        // The packet's discount counts only when goods_total_price reaches its limit_order_price.
        // A limit of 50 with goods worth 45 gives 0.
        if (curRedPacketBean != null
                && orderConfirmBean.getGoods_total_price() >= curRedPacketBean
                .getLimit_order_price()) {
            redPacketAmount = curRedPacketBean.getDiscount();
        } else {
            redPacketAmount = 0;
        }
        // Setting the flag false and then calling onClick with the credit package row toggles it
        // to true. That runs updataAmount and, when a credit amount results, queries the plan,
        // exactly as a user tap would.
        isUseCreditPackage = false;
        onClick(aof_rl_creditPackage);// 默认为自动选择
        // The loading dialog from requestData is closed here even though the user-info reply may
        // still be pending; that reply closes it again harmlessly.
        if (isProgressDialogShow) {
            closeProgressDialog();
        }

        // The notice bar stays in its layout state unless commentInfo has text. notice_del hides
        // it later.
        if (!StringUtil.isEmpty(orderConfirmBean.getCommentInfo())) {
            notice_text.setText(orderConfirmBean.getCommentInfo());
            notice_Lay.setVisibility(View.VISIBLE);
        }

        // 赠品展示区域
        if (orderConfirmBean.getFreeGoodList() == null
                || orderConfirmBean.getFreeGoodList().size() <= 0) {
            aof_ll_gift.setVisibility(View.GONE);

        } else {
            // Each gift row is inflated into aof_gift_select, and its holder is kept so onSelect
            // can reset every row's check mark.
            mGiftViewHolders = new ArrayList<GiftViewHolder>();
            aof_ll_gift.setVisibility(View.VISIBLE);
            aof_gift_title.setText(orderConfirmBean.getPromotionDesc());

            int count = orderConfirmBean.getFreeGoodList().size();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < count; i++) {
                FreeGoodsBean freegoodsBean = orderConfirmBean.getFreeGoodList()
                        .get(i);

                View view = getLayoutInflater().inflate(
                        R.layout.order_sendgoods_item, null);
                GiftViewHolder vh = new GiftViewHolder(view);

                // The row index is stored as the tag so onSelect can find the matching
                // FreeGoodsBean and holder.
                vh.mOrderGiftSelect.setTag(i);
                aof_gift_select.addView(view, params);

                // Only the first gift with stock above zero is pre-selected, because freegoodsid
                // stops being -1 after it.
                if (freegoodsid == -1 && freegoodsBean.stock > 0) {
                    freegoodsid = freegoodsBean.id;
                    vh.mOrderGiftSelect
                            .setBackgroundResource(R.drawable.img_circle_checked);
                }

                // Gifts with zero stock show the empty label and grey text, and onSelect ignores
                // them.
                if (freegoodsBean.stock == 0) {
                    vh.mOrderGiftEmpty.setVisibility(View.VISIBLE);
                    vh.mOrderGiftName
                            .setTextColor(getResources().getColor(R.color.txt_999));
                }
                vh.mOrderGiftName.setText(freegoodsBean.name);
                ImageUtil.displayWebImage(this, vh.mOrderGiftImg,
                        freegoodsBean.img);

                mGiftViewHolders.add(vh);
            }
        }
    }

    /**
     * Binds one gift row's views with ButterKnife and handles taps on its selector. It shares
     * freegoodsid and mGiftViewHolders with the activity.
     */
    class GiftViewHolder {
        @Bind(R.id.order_gift_select)
        ImageView mOrderGiftSelect;
        @Bind(R.id.order_gift_img)
        ImageView mOrderGiftImg;
        @Bind(R.id.order_gift_empty)
        TextView mOrderGiftEmpty;
        @Bind(R.id.order_gift_name)
        TextView mOrderGiftName;
        @Bind(R.id.order_gift_price)
        TextView mOrderGiftPrice;

        GiftViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Every row is unchecked first, then the tapped gift is checked unless it was already
         * chosen. With gift 3 chosen, a tap on gift 5 makes freegoodsid 5 and checks that row. A
         * second tap on gift 5 clears the choice to -1 with nothing checked.
         */
        @OnClick(R.id.order_gift_select)
        public void onSelect(View v) {
            int i = (int) v.getTag();
            FreeGoodsBean freegoodsBean = orderConfirmBean.getFreeGoodList()
                    .get(i);
            if (freegoodsBean.stock > 0) {
                for (GiftViewHolder holder : mGiftViewHolders) {
                    holder.mOrderGiftSelect
                            .setBackgroundResource(R.drawable.img_circle_unchecked);
                }
                if (freegoodsid != freegoodsBean.id) {
                    freegoodsid = freegoodsBean.id;
                    mGiftViewHolders.get(i).mOrderGiftSelect
                            .setBackgroundResource(R.drawable.img_circle_checked);
                } else {
                    freegoodsid = -1;
                }
            }
        }
    }

    /**
     * Splits the order price and refreshes every amount label. The red packet comes off
     * final_total_price, the account balance covers what it can, and the credit package covers
     * what is left. For example, 100 minus a packet of 10 is 90, a balance of 30 leaves 60, credit
     * of 50 leaves 10 to pay. It also decides whether installment options are fetched.
     */
    private void updataAmount() {
        // A red packet that does not qualify still shows its discount value, because
        // redPacketAmount is 0 but the bean is set.
        if (redPacketAmount > 0) {
            redPacketAmountTV.setText(Arith.round(redPacketAmount, 1) + "元");
        } else if (curRedPacketBean != null) {
            redPacketAmountTV.setText(curRedPacketBean.getDiscount() + "元");
        } else {
            redPacketAmountTV.setText("");
        }

        redPacketReduceTV.setText("0.0元");
        // The usable or unusable note follows goods_total_price minus limit_order_price. The
        // reduce label shows the applied amount only when that difference is zero or more.
        if (curRedPacketBean != null) {
            double amount = Arith.sub(orderConfirmBean.getGoods_total_price(),
                    curRedPacketBean.getLimit_order_price());
            if (amount >= 0) {
                redPacketReduceTV.setText(Arith.round(redPacketAmount, 1)
                        + "元");
                redPacketNoteTV.setText(R.string.usable_redPacket);
            } else {
                redPacketNoteTV.setText(R.string.unusable_redPacket);
            }
        } else {
            redPacketNoteTV.setText("暂无可用红包");
        }

        // The red packet can exceed the price, so payMoney is clamped to 0 and the balances below
        // never take a negative share.
        double payMoney = Arith.sub(orderConfirmBean.getFinal_total_price(),
                redPacketAmount);

        if (payMoney < 0) {
            payMoney = 0d;
        }

        useBalanceAmount = 0d;
        // The balance share is capped by both payMoney and the balance. Paying 90 with a balance
        // of 30 uses 30, and with a balance of 120 it uses 90.
        if (isBalance) {
            if (balanceAmount >= payMoney) { // 若余额多于等于需支付金额
                useBalanceAmount = payMoney;
            } else { // 若余额少于支付金额
                useBalanceAmount = balanceAmount;
            }
        } else {
            useBalanceAmount = 0d;
        }
        // Credit only covers what the balance left, so switching the balance off hands the whole
        // amount to the credit package when that is on.
        double payCreditMoney = Arith.sub(payMoney, useBalanceAmount);

        if (isUseCreditPackage) {
            if (balanceCreditAmount >= payCreditMoney) { // 若余额多于等于需支付金额
                useBalanceCreditAmount = payCreditMoney;
            } else { // 若余额少于支付金额
                useBalanceCreditAmount = balanceCreditAmount;
            }
        } else {
            useBalanceCreditAmount = 0d;
        }
        useBalanceTxt.setText("使用" + Arith.round(useBalanceAmount, 1) + "元");

        StringBuffer userbalancesbuffer = new StringBuffer("使用");
        userbalancesbuffer
                .append(Arith.round(useBalanceCreditAmount, 1))
                .append("元");

        useBalanceCreditTxt.setText(userbalancesbuffer.toString());
        // The final payable amount is what neither balance nor credit covers, clamped to 0.
        realPayAmount = Arith.sub(Arith.sub(payMoney, useBalanceAmount),
                useBalanceCreditAmount);

        if (realPayAmount < 0) {
            realPayAmount = 0d;
        }
        realPayAmountTxt.setText(Arith.round(realPayAmount, 1) + "元");
        // This label shows the amount after the red packet but before balance and credit shares.
        prosperityBalanceTV.setText(Arith.round(payMoney, 1) + "元");
        double cashBack = 0;

        // First-order cash back applies only when is_have_first is the string "true". It is capped
        // by first_thresold: with a threshold of 20, paying 90 gives 20 and paying 15 gives 15.
        if ("true".equals(orderConfirmBean.getIs_have_first())) {
            if (payMoney >= orderConfirmBean.getFirst_thresold()) {
                cashBack = orderConfirmBean.getFirst_thresold();
            } else {
                cashBack = payMoney;
            }
        }

        // 如果首单返现大于0，则显示首单返现
        if (cashBack > 0) {
            cashBackTxt.setVisibility(View.VISIBLE);
            cashBackTxt.setText("首单返现 " + (Arith.round(cashBack, 1)) + "元");
        } else {
            cashBackTxt.setVisibility(View.INVISIBLE);
        }

        // 分期管理
        if (null != orderConfirmBean.getPaymentList()
                && !orderConfirmBean.getPaymentList().isEmpty()
                && realPayAmount > 0) {
            boolean hasYifu = false;
            for (RechargePayway payway : orderConfirmBean.getPaymentList()) {
                if ("5".equals(payway.getPay_id())) {
                    hasYifu = true;
                    break;
                }
            }

            if (hasYifu) {
                GrdLogicImpl.getInstance(this).queryAvailableInstallment(
                        realPayAmount, new NdolRequest.NdolCallback() {
                            @Override
                            public void onResponse(ExecResp resp) {
                                // Only a non-error reply with a non-empty list replaces yifuLists.
                                // An error or empty reply leaves the adapter as it was.
                                if (!OnApiException(resp) && null != resp.getData()) {
                                    ListWrapper<AvailableInstallment> wrapper = (ListWrapper<AvailableInstallment>) resp.getData();
                                    if (null != wrapper.mList && !wrapper.mList.isEmpty()) {
                                        yifuLists.clear();
                                        yifuLists.addAll(wrapper.mList);

                                        boolean hasInstallmentValue = false;
                                        for (AvailableInstallment ment : yifuLists) {
                                            if (ment.isCurPay()) {
                                                hasInstallmentValue = true;
                                                break;
                                            }
                                        }

                                        // When no option is flagged isCurPay, the first one is
                                        // flagged, so the adapter always has a current installment
                                        // to report.
                                        if (!hasInstallmentValue) {
                                            yifuLists.get(0).setIsCurPay(true);
                                        }

                                        if (payStyleAdapter != null) {
                                            payStyleAdapter.setIsHiddenFenqi(false);
                                            payStyleAdapter.setFenqiPays(yifuLists);
                                            Utility.setListViewHeightBasedOnChildren(payStyleLV);
                                        }
                                    }
                                }
                            }

                            // Transport errors hide the installment rows, but only when they are
                            // showing, to avoid a needless relayout.
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                if (payStyleAdapter != null && !payStyleAdapter.isHiddenFenqi()) {
                                    payStyleAdapter.setIsHiddenFenqi(true);
                                    payStyleAdapter.notifyDataSetChanged();
                                    Utility.setListViewHeightBasedOnChildren(payStyleLV);
                                }
                            }
                        }, this);
            } else {
                if (payStyleAdapter != null && !payStyleAdapter.isHiddenFenqi()) {
                    payStyleAdapter.setIsHiddenFenqi(true);
                    payStyleAdapter.notifyDataSetChanged();
                    Utility.setListViewHeightBasedOnChildren(payStyleLV);
                }
            }
        } else {
            if (payStyleAdapter != null && !payStyleAdapter.isHiddenFenqi()) {
                payStyleAdapter.setIsHiddenFenqi(true);
                payStyleAdapter.notifyDataSetChanged();
                Utility.setListViewHeightBasedOnChildren(payStyleLV);
            }
        }
    }

    /**
     * Re-measures the payment list after its rows change, so the ScrollView shows every row.
     */
    public void notifyBaseListView() {
        Utility.setListViewHeightBasedOnChildren(payStyleLV);
    }

    /**
     * Handles taps on the bound views. bindViews also calls it directly with aof_rl_creditPackage
     * to run the credit toggle once.
     */
    @OnClick({R.id.confirm_order_btn, R.id.notice_del, R.id.aof_rl_baseInfo,
            R.id.invoice_type_label_tv, R.id.aof_ll_deliveryTime,
            R.id.aof_ll_redPacket, R.id.aof_rl_payBalance, R.id.aof_iv_top_up,
            R.id.aof_iv_creditPackage, R.id.aof_rl_creditPackage, R.id.ll_order_other_payment})
    public void onClick(View v) {
        switch (v.getId()) {
            // The checks run in order, and the first failing one shows its toast and stops:
            // network, address, message length, then a non-empty invoice title.
            case R.id.confirm_order_btn:
                Logger.e("", "-------- R.id.confirm_order_btn------");
                if (!Utility.isNetworkAvailable(getApplicationContext())) {
                    CustomToast.showToast(getApplicationContext(), "同学，网络能不能再给力点呢！", 1);
                    break;
                }
                if (null == curAddress) {
                    CustomToast.showToast(this, "还没有地址啦！");
                    break;
                }
                if (!StringUtil.isMaxLen50(msgET.getText().toString().trim())) {
                    CustomToast.showToast(this, "留言不超过50个字");
                    break;
                }

                if (StringUtil.isEmpty(invoice_title_edit.getText().toString())) {
                    CustomToast.showToast(this, "发票抬头不能为空");
                    break;
                }

                // Once paySuccess is set, further taps do nothing, so a created order cannot be
                // submitted twice.
                if (!paySuccess) {
                    /*
                     * 使用余额或天天花时，若无需支付密码且金额低于免密额度则直接下单，否则跳转到输入密码界面
                     */
                    if (useBalanceAmount + useBalanceCreditAmount != 0) {
                        // With a balance share of 30 and a credit share of 50 (80 in all) and a
                        // free threshold of 100, the order is placed directly when no password is
                        // required. With a threshold of 50 the password screen opens instead.
                        // Orders that use neither balance nor credit never ask for a password.
                        if (!FusionConfig.getInstance().getLoginResult()
                                .needPayPassword()
                                && useBalanceAmount + useBalanceCreditAmount < FusionConfig
                                .getInstance().getLoginResult()
                                .getFree_pay_amount_thresold()) {
                            createOrder();
                            break;
                        }
                        // The password screen reports back through request code 13.
                        // onActivityResult stores the password and calls createOrder again.
                        startActivityForResult(new Intent(this,
                                PasswordDialogActivity.class), 13);
                    } else {
                        createOrder();
                    }
                }

                break;
            case R.id.notice_del:
                notice_Lay.setVisibility(View.GONE);
                break;
            // Opens address selection with request code 1. The chosen address comes back through
            // the 274 branch of onActivityResult.
            case R.id.aof_rl_baseInfo:
                Logger.i(getClass().getName(), "object");
                Intent intent = new Intent(this, ChooseAddressActy.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.invoice_type_label_tv:
                // The popup lists invoice names. The chosen position picks the matching value,
                // which becomes curInvoiceStr for the order.
                if (orderConfirmBean.getInvoiceList() != null && !orderConfirmBean.getInvoiceList().isEmpty()) {
                    List<String> invoiceList = new ArrayList<String>();
                    for (GrdInvoiceList item : orderConfirmBean.getInvoiceList()) {
                        invoiceList.add(item.getName());
                    }
                    MyListViewPopupView popupView_in = new MyListViewPopupView(GrdOrderConfirmActivity.this, invoiceList, new MyListViewPopupView.OnDlgItemOnClickListener() {
                        @Override
                        public void onDlgItemOnClick(int position, String invoiceStr) {
                            invoice_type_label_tv.setText(invoiceStr);
                            curInvoiceStr = orderConfirmBean.getInvoiceList().get(position).getValue();
                        }
                    });
                    popupView_in.show();
                }
                break;
            case R.id.aof_ll_redPacket:
                // The red packet list gets the goods total and the whole bean and returns its
                // choice through the 9 branch of onActivityResult. Without materials no list is
                // opened.
                if (orderConfirmBean.getMaterialsList() != null
                        && orderConfirmBean.getMaterialsList().size() > 0) {
                    Intent it = new Intent(this, RedPacketListActy.class);
                    it.putExtra("goods_total_price",
                            orderConfirmBean.getGoods_total_price());
                    it.putExtra("isChoose", true);
                    it.putExtra("orderConfirmBean", orderConfirmBean);
                    startActivityForResult(it, 9);
                } else {
                    showToast("暂无可用红包");
                }
                break;
            case R.id.aof_rl_payBalance:
                Logger.i("kiki", "click");
                // Flipping the balance flag and rerunning updataAmount moves the covered share
                // between balance, credit and the amount to pay.
                isBalance = !isBalance;
                if (isBalance) {
                    payBalanceTB.setImageResource(R.drawable.img_switch_on);
                } else {
                    payBalanceTB.setImageResource(R.drawable.img_switch_off);
                }
                updataAmount();
                break;
            case R.id.aof_iv_top_up:
                // Opens recharge with request code 11. New balances reach this screen through the
                // 11 result branch or the recharge broadcast.
                Intent rechargingIntent = new Intent(this,
                        RechargeActivity.class);
                startActivityForResult(rechargingIntent, 11);
                break;
            case R.id.aof_rl_creditPackage:
                // updataAmount runs right after the flip so useBalanceCreditAmount is current
                // before deciding whether to ask for a plan.
                isUseCreditPackage = !isUseCreditPackage;
                updataAmount();
                if (isUseCreditPackage) {
                    // When the credit flag is on but nothing is left for credit to cover, the
                    // switch shows on, no plan is fetched and the plan line stays hidden.
                    if (useBalanceCreditAmount <= 0) {
                        payCreditPackageTB
                                .setImageResource(R.drawable.img_switch_on);
                        grd_tv_use_grdCreditPackage_line
                                .setVisibility(View.GONE);
                        grd_tv_use_grdCreditPackage
                                .setText("");
                        grd_tv_use_grdCreditPackage
                                .setVisibility(View.GONE);
                    } else {
                        // The plan is requested for the credit share passed through Arith.round
                        // with scale 1. Its text reply is shown under the credit row.
                        GrdLogicImpl
                                .getInstance(this)
                                .queryAvailableDdpInstallmentPlan(
                                        Arith.round(useBalanceCreditAmount,
                                                1),
                                        new NdolRequest.NdolCallback() {
                                            @Override
                                            public void onResponse(
                                                    ExecResp resp) {
                                                // The flag is checked again because the user may
                                                // have switched credit off while the request was
                                                // pending. The stale reply then only hides the plan
                                                // line.
                                                if (!isUseCreditPackage) {
                                                    grd_tv_use_grdCreditPackage_line
                                                            .setVisibility(View.GONE);
                                                    grd_tv_use_grdCreditPackage
                                                            .setText("");
                                                    grd_tv_use_grdCreditPackage
                                                            .setVisibility(View.GONE);
                                                } else {
                                                    // An API error or empty data switches credit off in
                                                    // the flags and the UI. The amounts are then
                                                    // recomputed by updataAmount.
                                                    if (OnApiException(resp)
                                                            || null == resp
                                                            .getData()) {
                                                        payCreditPackageTB
                                                                .setImageResource(R.drawable.img_switch_off);
                                                        grd_tv_use_grdCreditPackage_line
                                                                .setVisibility(View.GONE);
                                                        grd_tv_use_grdCreditPackage
                                                                .setText("");
                                                        grd_tv_use_grdCreditPackage
                                                                .setVisibility(View.GONE);
                                                        isUseCreditPackage = false;
                                                        updataAmount();
                                                    } else {
                                                        // Quotes are stripped only to test for emptiness, so
                                                        // a reply of just "" shows nothing. Non-empty text
                                                        // is shown as received.
                                                        if (!StringUtil
                                                                .isEmpty(resp
                                                                        .getData()
                                                                        .toString()
                                                                        .replaceAll(
                                                                                "\"",
                                                                                ""))) {
                                                            grd_tv_use_grdCreditPackage_line
                                                                    .setVisibility(View.VISIBLE);
                                                            grd_tv_use_grdCreditPackage
                                                                    .setVisibility(View.VISIBLE);
                                                            grd_tv_use_grdCreditPackage
                                                                    .setText(resp
                                                                            .getData()
                                                                            .toString());
                                                        }
                                                        payCreditPackageTB
                                                                .setImageResource(R.drawable.img_switch_on);
                                                    }
                                                }

                                            }

                                            // A transport error turns credit off the same way an
                                            // API error does and recomputes the amounts.
                                            @Override
                                            public void onErrorResponse(
                                                    VolleyError volleyError) {
                                                payCreditPackageTB
                                                        .setImageResource(R.drawable.img_switch_off);
                                                grd_tv_use_grdCreditPackage_line
                                                        .setVisibility(View.GONE);
                                                grd_tv_use_grdCreditPackage
                                                        .setText("");
                                                grd_tv_use_grdCreditPackage
                                                        .setVisibility(View.GONE);
                                                isUseCreditPackage = false;
                                                updataAmount();
                                            }
                                        }, this);
                    }
                } else {
                    payCreditPackageTB.setImageResource(R.drawable.img_switch_off);
                    grd_tv_use_grdCreditPackage_line
                            .setVisibility(View.GONE);
                    grd_tv_use_grdCreditPackage
                            .setText("");
                    grd_tv_use_grdCreditPackage
                            .setVisibility(View.GONE);
                }
                break;
            // Applying for the credit package needs a bound mobile. Without one a dialog offers
            // the binding screen and nothing else happens.
            case R.id.aof_iv_creditPackage:// 申请天天花
                String mobile = FusionConfig.getInstance().getLoginResult()
                        .getMobile();
                // 先判断该用户否有绑定移动(如果没有,进行绑定移动界面)
                if (StringUtil.isNullOrEmpty(mobile)) {
                    showBoundMobileDialog();
                    break;
                }
                String userId = StringUtil.toStringVal(FusionConfig
                        .getInstance().getLoginResult().getUserId());
                String verifyCode = FusionConfig.getInstance()
                        .getLoginResult().getVerifyCode();

                String myLoanPage = "https://m.shop.example/loan/registerLoanUser";

                // User id, mobile and verify code are encoded by StringUtil.getEncodeSb and
                // appended to the page address before opening it in the web view.
                HashMap<String, Object> sendData = new HashMap<String, Object>();
                sendData.put("user_id", userId);
                sendData.put("mobile", mobile);
                sendData.put("verify_code", verifyCode);
                StringBuffer sb = new StringBuffer();
                sb = sb.append(StringUtil.getEncodeSb(sendData));
                myLoanPage = myLoanPage + sb.toString();
                MyWebViewActivity.start(GrdOrderConfirmActivity.this,
                        getString(R.string.mine_txt_my_loan), myLoanPage);

                break;
            case R.id.ll_order_other_payment:
                // Expanding or collapsing works only when the adapter has a show count. The list
                // is re-measured before notifying so the new row count fits.
                if (payStyleAdapter != null && payStyleAdapter.getShowCount() > 0) {
                    payStyleAdapter.setShowing(!payStyleAdapter.isShowing());
                    Utility.setListViewHeightBasedOnChildren(payStyleLV);
                    payStyleAdapter.notifyDataSetChanged();
                    if (!payStyleAdapter.isShowing()) {
                        iv_order_other_payment_img.setImageResource(R.drawable.btn_order_zhanshouqi);//展开
                    } else {
                        iv_order_other_payment_img.setImageResource(R.drawable.btn_order_zhankai);//收起
                    }
                }
                break;
            case R.id.aof_ll_deliveryTime:
                // The popup lists getDeliveryTimeList. The picked position is kept in curTimePos
                // and later indexes getDeliveryStartTimeList in createOrder.
                MyListViewPopupView popupView = new MyListViewPopupView(
                        GrdOrderConfirmActivity.this,
                        orderConfirmBean.getDeliveryTimeList(),
                        new MyListViewPopupView.OnDlgItemOnClickListener() {
                            @Override
                            public void onDlgItemOnClick(int position,
                                                         String itemStr) {
                                deliveryTimeTV.setText(itemStr);
                                curTimePos = position;
                            }
                        });
                popupView.show();
                break;
            default:
                break;
        }

    }

    /**
     * Builds a confirm dialog whose OK button opens UserAccountBoundActivity and whose cancel
     * button only dismisses. Each button dismisses the dialog itself.
     */
    private void showBoundMobileDialog() {
        final MyDialog myDialog = new MyDialog(this, "小8提示",
                "为了更好地为您服务，请您绑定一个手机号", "立即绑定", "取消", true);
        myDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mobileBindPage = new Intent(
                        GrdOrderConfirmActivity.this,
                        UserAccountBoundActivity.class);
                startActivity(mobileBindPage);
                myDialog.dismiss();
            }
        });

        myDialog.setOnClickListener(R.id.dm_btn_cancel,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
        myDialog.show();
    }

    /**
     * Collects the choices made on screen and starts the two-step submit: a token first, then the
     * order. It runs after the confirm checks pass or after a password is returned.
     */
    private void createOrder() {
        super.setmIsPaused(false);
        if (!isProgressDialogShow) {
            showProgressDialog(R.string.loading_data_please_wait);
        }
        String pay_id = curPayStyleItem.getPay_id();
        // A coupon id is sent whenever a red packet bean is set, even if the goods total is below
        // its limit and redPacketAmount is 0.
        String coupon_id = "";
        if (null != curRedPacketBean
                && !TextUtils.isEmpty(curRedPacketBean.getId() + "")) {
            coupon_id = curRedPacketBean.getId() + "";
        }
        String timeList = "";
        // Without a start time list the delivery time is sent as an empty string.
        if ((orderConfirmBean.getDeliveryStartTimeList() != null && orderConfirmBean
                .getDeliveryStartTimeList().length > 0)) {
            timeList = orderConfirmBean.getDeliveryStartTimeList()[curTimePos > (orderConfirmBean
                    .getDeliveryStartTimeList().length) ? (orderConfirmBean
                    .getDeliveryStartTimeList().length) : curTimePos];
        }

        // The button stays disabled until a callback in generateToken or doGenerateOrderReq
        // re-enables it, which blocks double submits while requests are pending.
        confirmOrderBtn.setEnabled(false);

        // The flags go out as strings through StringUtil.toStringVal. doGenerateOrderReq compares
        // the credit flag against "true" to decide whether to send an installment value.
        generateToken(goods_infos, "",
                StringUtil.toStringVal(curAddress.getId()), msgET.getText()
                        .toString().trim(), pay_id, timeList,
                StringUtil.toStringVal(isBalance), coupon_id, "",
                StringUtil.toStringVal(isUseCreditPackage));

    }

    /**
     * Requests a one-time token with the user id, verify code and the value 150. Only after a
     * usable token does it post the order. Every failure path re-enables the button and closes the
     * progress dialog, so the user can retry.
     */
    private void generateToken(final String goodsInfos,
                               final String activityGoodsInfos, final String addressId, final String msg,
                               final String payId, final String timeList,
                               final String isUseBalance, final String couponId,
                               final String promoCode, final String isUseDDP) {
        String userId = StringUtil.toStringVal(FusionConfig.getInstance()
                .getLoginResult().getUserId());
        String verifyCode = FusionConfig.getInstance().getLoginResult()
                .getVerifyCode();

        mainLogic.generateToken(userId, verifyCode, 150,
                new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp resp) {
                        if (!OnApiException(resp)) {
                            if (null != resp.getData()) {
                                // The token arrives as a JSON string, so its quotes are removed;
                                // "abc" becomes abc.
                                JsonElement jsonElement = (JsonElement) resp.getData();
                                String token = jsonElement.toString().replace(
                                        "\"", "");

                                doGenerateOrderReq(goodsInfos, addressId,
                                        msg, payId, timeList, isUseBalance,
                                        couponId, promoCode, token, isUseDDP);

                            } else {
                                confirmOrderBtn.setEnabled(true);
                                closeProgressDialog();
                            }
                        } else {
                            confirmOrderBtn.setEnabled(true);
                            closeProgressDialog();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onNetworkError();
                        confirmOrderBtn.setEnabled(true);
                        closeProgressDialog();
                    }
                }, this);
    }

    /**
     * Posts the order with the token and, on success, settles balances and routes to payment or
     * the result screen. Error codes 504, 505 and 506 send the user through password or validation
     * screens that lead back to createOrder.
     */
    private void doGenerateOrderReq(final String goodsInfos,
                                    final String addressId, final String msg, final String payId,
                                    final String timeList, final String isUseBalance,
                                    final String couponId, final String promoCode,
                                    final String token, final String isUseDDP) {
        String ddPayValue = "";
        // The installment value is read from the adapter only when credit is in use. Otherwise an
        // empty string is sent.
        if (isUseDDP.equals("true") && payStyleAdapter != null) {
            ddPayValue = payStyleAdapter
                    .getCurInstallmentValue();
        }
        GrdLogicImpl
                .getInstance(this)
                .queryGrdOrderGenerate(
                        goodsInfos,
                        addressId,
                        msg,
                        payId,
                        timeList,
                        isUseBalance,
                        isUseDDP,
                        promoCode,
                        "3",
                        curInvoiceStr,
                        invoice_title_edit.getText().toString().equals("") ? "个人"
                                : invoice_title_edit.getText().toString(),
                        ddPayValue, paypassword, token, couponId,
                        new NdolRequest.NdolCallback() {
                            @Override
                            public void onResponse(ExecResp resp) {
                                // The button and dialog are reset before the reply is read, so
                                // both success and error leave the screen usable.
                                confirmOrderBtn.setEnabled(true);
                                closeProgressDialog();
                                if (resp.getCode() == 200) {
                                    paySuccess = true;
                                    GenerateOrder generateOrder = (GenerateOrder) resp
                                            .getData();
                                    // A 200 reply without a GenerateOrder body is treated like an
                                    // error and shows the server message.
                                    if (generateOrder != null) {
                                        if (useBalanceAmount != 0) {
                                            FusionConfig
                                                    .getInstance()
                                                    .getLoginResult()
                                                    .setAccountBalance(
                                                            Arith.round(
                                                                    Arith.sub(
                                                                            balanceAmount,
                                                                            useBalanceAmount),
                                                                    1));
                                        }
                                        if (useBalanceCreditAmount != 0) {
                                            FusionConfig
                                                    .getInstance()
                                                    .getLoginResult()
                                                    .setAccountLoanBalance(
                                                            Arith.round(
                                                                    Arith.sub(
                                                                            balanceCreditAmount,
                                                                            useBalanceCreditAmount),
                                                                    1));
                                        }
                                        FusionConfig.getInstance().orderNo = generateOrder
                                                .getOrder_no();
                                        FusionConfig
                                                .getInstance().hasTouchZaEgg = "true"
                                                .equals(generateOrder
                                                        .getHave_coupon()) ? true
                                                : false;
                                        GrdDBData.getInstance(context).clearCart(
                                                isAllSelect);

                                        // A non-zero pay_status goes straight to the success
                                        // screen and closes the goods list and shopping screens
                                        // without any payment step.
                                        if (generateOrder.getPay_status() != 0) {
                                            Intent intent = new Intent(
                                                    getApplicationContext(),
                                                    ExchangerResultActivity.class);
                                            intent.putExtra("exchanger", true);
                                            startActivity(intent);
                                            finishActivity(GrdGoodsListActivity.class);
                                            finishActivity(GrdShoppingActivity.class);
                                            finish();
                                        } else {
                                            // With pay_status 0 and an amount left, pay_type picks
                                            // the route, the same way handleStateMessage does. "0"
                                            // is also routed to the success screen here. Any other
                                            // combination, including nothing left to pay, shows
                                            // the result screen with exchanger false.
                                            if (realPayAmount > 0
                                                    && "1".equals(generateOrder
                                                    .getPay_type())) {
                                                AlipayUtil
                                                        .payOrderByAlipay(FusionConfig
                                                                        .getInstance()
                                                                        .getLoginResult()
                                                                        .getUserId()
                                                                        + "",
                                                                generateOrder
                                                                        .getOrder_no(),
                                                                GrdOrderConfirmActivity.this,
                                                                mHandler);
                                            } else if (realPayAmount > 0
                                                    && "3".equals(generateOrder
                                                    .getPay_type())) {
                                                WXPayUtil
                                                        .payOrderByWx(
                                                                FusionConfig
                                                                        .getInstance()
                                                                        .getLoginResult()
                                                                        .getUserId()
                                                                        + "",
                                                                generateOrder
                                                                        .getOrder_no(),
                                                                GrdOrderConfirmActivity.this, "wx_grd_order_pay");
                                            } else if (realPayAmount > 0
                                                    && "5".equals(generateOrder
                                                    .getPay_type())) {
                                                MyWebViewActivity
                                                        .start(getContext(),
                                                                curPayStyleItem
                                                                        .getPay_name(),
                                                                generateOrder
                                                                        .getPay_url());
                                                finish();
                                            } else if (realPayAmount > 0
                                                    && "0".equals(generateOrder
                                                    .getPay_type())) {
                                                Intent intent = new Intent(
                                                        getApplicationContext(),
                                                        ExchangerResultActivity.class);
                                                intent.putExtra("exchanger", true);
                                                startActivity(intent);
                                                finishActivity(GrdGoodsListActivity.class);
                                                finishActivity(GrdShoppingActivity.class);
                                                finish();
                                            } else {
                                                Intent intent = new Intent(
                                                        getApplicationContext(),
                                                        ExchangerResultActivity.class);
                                                intent.putExtra("exchanger", false);
                                                startActivity(intent);
                                                finishActivity(GrdGoodsListActivity.class);
                                                finishActivity(GrdShoppingActivity.class);
                                                finish();
                                            }
                                        }
                                    } else {
                                        doGenerateOrderErrorLogic(resp);
                                    }
                                } else {
                                    // Every non-200 reply first shows its message. The codes below
                                    // then open follow-up screens whose results re-enter the flow
                                    // through onActivityResult.
                                    doGenerateOrderErrorLogic(resp);

                                    switch (resp.getCode()) {
                                        case 504:
                                            // Codes 504 and 506 both reopen the password screen
                                            // with request 13, differing only in the boolean
                                            // passed to PasswordDialogActivity.getIntent.
                                            startActivityForResult(
                                                    PasswordDialogActivity
                                                            .getIntent(GrdOrderConfirmActivity.this, true),
                                                    13);
                                            break;
                                        case 505:
                                            // Code 505 opens a web page with the user and verify
                                            // code appended. A RESULT_OK from it, under request
                                            // 14, reopens the password screen.
                                            startActivityForResult(
                                                    MyWebViewActivity
                                                            .getIntent(
                                                                    GrdOrderConfirmActivity.this,
                                                                    "",
                                                                    "https://m.shop.example/api/goTrynTimesValidationPage?"
                                                                            + FusionConfig
                                                                            .getInstance()
                                                                            .getLoginResult()
                                                                            .getUserAndVerifycode(),
                                                                    true), 14);
                                            break;
                                        case 506:
                                            startActivityForResult(
                                                    PasswordDialogActivity
                                                            .getIntent(GrdOrderConfirmActivity.this, false),
                                                    13);
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                onNetworkError();
                                confirmOrderBtn.setEnabled(true);
                                closeProgressDialog();
                            }
                        }, this);
    }

    /**
     * Shows the server message, or the fixed fallback text when the message is empty or null.
     */
    private void doGenerateOrderErrorLogic(ExecResp resp) {
        String resultMsg = resp.getMessage();
        if (!TextUtils.isEmpty(resultMsg)) {
            CustomToast.showToast(this, resultMsg);
        } else {
            CustomToast.showToast(this, "每个月总有那么几天，请稍候再试");
        }
    }

    /**
     * The switch keys on the result code each child screen returns, while the checks after it key
     * on the request code. One return can pass through both.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(getClass().getName(), "object");
        switch (resultCode) {
            case 11:
                FusionConfig.LoginResult info = FusionConfig.getInstance()
                        .getLoginResult();
                // The screen scrolls to the top, and the balance label, field and amount split are
                // refreshed from the cached login result.
                aofScScroll.smoothScrollTo(0, 0);
                balanceTxt.setText("余额"
                        + Arith.round(info.getAccountBalance(), 1) + "元");
                balanceAmount = info.getAccountBalance();
                updataAmount();
                break;
            case 9:// 红包
                boolean isUseRedPacket = data.getBooleanExtra("isUseRedPacket",
                        false);
                // A chosen packet counts only when goods_total_price reaches its limit, otherwise
                // its amount is 0. Declining the packet clears both bean and amount. Either way
                // updataAmount redistributes the price.
                if (isUseRedPacket) {
                    curRedPacketBean = (RedPacketBean) data
                            .getSerializableExtra("RedPacketBean");
                    if (null != curRedPacketBean) {
                        if (orderConfirmBean.getGoods_total_price() >= curRedPacketBean.getLimit_order_price()) {
                            redPacketAmount = curRedPacketBean.getDiscount();
                        } else {
                            redPacketAmount = 0;
                        }
                        updataAmount();
                    }
                } else {
                    curRedPacketBean = null;
                    redPacketAmount = 0;
                    updataAmount();
                }
                break;
            case 274:// 地址选择
                AddressItem addressItem = (AddressItem) data
                        .getSerializableExtra("bean");
                // The returned address replaces curAddress and is shown with the same null and
                // "null" cleanup used in bindViews.
                if (null != addressItem) {
                    Logger.i(getClass().getName(), addressItem.getAccept_name() + "");
                    nameTV.setText("收件人：" + addressItem.getAccept_name() + "    " + addressItem.getMobile());
                    String fullAddrName = (addressItem.getAreaname() == null || addressItem.getAreaname().equals("null") ? "" : addressItem.getAreaname()) + "  "
                            + (addressItem.getBuildingname() == null || addressItem.getBuildingname().equals("null") ? "" : addressItem.getBuildingname()) + "  "
                            + (addressItem.getAddress() == null || addressItem.getAddress().equals("null") ? "" : addressItem.getAddress());
                    addressTV.setText(fullAddrName);
                    curAddress = addressItem;
                }
                break;
            default:
                break;
        }
        // Only a non-empty password triggers another createOrder. The password stays in
        // paypassword for later attempts.
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            paypassword = data.getStringExtra("password");
            if (!StringUtil.isNullOrEmpty(paypassword)) {
                createOrder();
            }

        }

        if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
            startActivityForResult(new Intent(this,
                    PasswordDialogActivity.class), 13);
        }
    }

    /**
     * Moves the selection to the tapped payment way and re-measures the list. Tapping the row
     * already selected does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (curPos != position) {
            if (payStyleAdapter != null) {
                curPayStyleItem.setSelected(false);
                curPayStyleItem = (RechargePayway) payStyleAdapter.getItem(position);
                curPayStyleItem.setSelected(true);
                curPos = position;
                payStyleAdapter.notifyDataSetChanged();
                notifyBaseListView();
            }

        }
    }

    /**
     * Listens for the recharge action. It must be paired with unRegister in onDestroy, since
     * unregisterReceiver throws for a receiver that was never registered.
     */
    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norvoto.sale.starter.order.RECHARGE");
        registerReceiver(receiver, filter);

    }

    private void unRegister() {
        unregisterReceiver(receiver);
    }

    /**
     * Looks up the three logic interfaces this screen calls; mUserLogic is needed before
     * requestData runs.
     */
    @Override
    protected void initLogics() {
        mUserLogic = (IUserLogic) getLogicByInterfaceClass(IUserLogic.class);
        shoppingLogic = (IShoppingLogic) getLogicByInterfaceClass(IShoppingLogic.class);
        mainLogic = (IMainLogic) getLogicByInterfaceClass(IMainLogic.class);
    }

    @Override
    protected void onResume() {
        // Umeng page tracking is opened here and closed in onPause with the same page name, so
        // each visit is counted as one page session.
        super.onResume();
        MobclickAgent.onPageStart("GrdOrderConfirmActivity隔日达订单确认");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GrdOrderConfirmActivity隔日达订单确认");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in onCreate, so broadcasts stop reaching a destroyed
        // screen.
        unRegister();
    }

    // 充值完成后重新获取用户信息
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String aciton = intent.getAction();
            // A matching broadcast refetches the user record. handleStateMessage then updates
            // balances, labels and the amount split.
            if ("com.norvoto.sale.starter.order.RECHARGE".equals(aciton)) {
                Logger.e("",
                        "------------------------order------------------->>>>");
                FusionConfig.LoginResult loginResult = FusionConfig
                        .getInstance().getLoginResult();
                mUserLogic.getUserInfo(
                        loginResult.getOrgId(),
                        loginResult.getUserId(),
                        loginResult.getVerifyCode());

            }
        }
    };
    /**
     * Receives the payment result that AlipayUtil.payOrderByAlipay posts. Both outcomes open the
     * result screen and finish this one, differing only in the exchanger flag.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {// 支付宝支付结果
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    Logger.d(getClass().getName(), "支付宝返回    payResult.toString()："
                            + payResult.toString());
                    Logger.d(getClass().getName(), "支付宝返回    resultInfo："
                            + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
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
                }
                default:
                    break;
            }
        }
    };
}
