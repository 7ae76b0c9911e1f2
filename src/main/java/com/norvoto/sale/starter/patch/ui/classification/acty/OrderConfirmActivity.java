/*
 * Runs the order checkout screen. It takes an OrderConfirmBean from the launching intent and fills
 * in address, goods, payment methods, delivery time, red packet and free gifts. updataAmount
 * recomputes the payable amounts whenever a toggle, the red packet or the account balances change.
 * Submitting is a chain: onClick validates, an optional pay-password dialog returns through
 * onActivityResult, getNotice asks whether buying is allowed, handleStateMessage then calls
 * createOrder, generateToken fetches a token, and doGenerateOrderReq sends the order. The server's
 * reply picks AlipayUtil, WXPayUtil, a web page or ExchangerResultActivity, and mHandler receives
 * the result that AlipayUtil hands back.
 */
package com.norvoto.sale.starter.patch.ui.classification.acty;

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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.google.gson.JsonElement;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.database.DBData;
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
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.model.GenerateOrder;
import com.norvoto.sale.starter.patch.model.RechargePayway;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.adapter.RechargePaywayAdapter;
import com.norvoto.sale.starter.patch.ui.classification.bean.FreeGoodsBean;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderProductBean;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.grd.GrdGoodsListActivity;
import com.norvoto.sale.starter.patch.ui.grd.GrdShoppingActivity;
import com.norvoto.sale.starter.patch.ui.grd.PasswordDialogActivity;
import com.norvoto.sale.starter.patch.ui.home.bean.NoticeBean;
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
 * The activity is also the payment list's item listener, set in bindViews, so a change of payment
 * method arrives through onItemClick.
 */
public class OrderConfirmActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    private final String TAG = OrderConfirmActivity.class.getSimpleName();

    @Bind(R.id.aof_sc_scroll)
    ScrollView aofScScroll;

    @Bind(R.id.aof_tv_name)
    TextView nameTV;//收货人名字  手机号
    @Bind(R.id.address)
    TextView addressTV;//收货人地址

    @Bind(R.id.aof_ll_products)
    LinearLayout productsLL;
    @Bind(R.id.aof_tv_productsNum)
    TextView productsNumTV;//商品数量

    @Bind(R.id.aof_tv_content)
    TextView balanceTxt;//余额
    @Bind(R.id.aof_tv_use)
    TextView useBalanceTxt;//余额抵扣

    @Bind(R.id.aof_lv_payStyle)
    ListView payStyleLV;

    @Bind(R.id.aof_tv_deliveryTime)
    TextView deliveryTimeTV;//配送时间

    @Bind(R.id.aof_tb_choose)
    ImageView payBalanceTB;

    @Bind(R.id.confirm_order_btn)
    Button confirmOrderBtn;

    @Bind(R.id.aof_et_message)
    EditText msgET;//留言

    @Bind(R.id.aof_tv_reduce)
    TextView redPacketAmountTV;//红包
    @Bind(R.id.aof_tv_reduce_note)
    TextView redPacketNoteTV;
    @Bind(R.id.tv_order_redpacket_zhekou)
    TextView redPacketReduceTV;

    @Bind(R.id.aof_tv_amount)
    TextView amountTV;//金额小计
    @Bind(R.id.tv_order_other_zhekou)
    TextView orderOtherZhekou;//其它折扣
    @Bind(R.id.aof_tv_needToPay)
    TextView realPayAmountTxt;//应付金额

    @Bind(R.id.aof_tv_prosperity_balance)
    TextView prosperityBalanceTV;
    @Bind(R.id.cash_back_txt)
    TextView cashBackTxt;//首单返现

    @Bind(R.id.aof_iv_change2)
    ImageView moreProIV;

    @Bind(R.id.notice_Lay)
    RelativeLayout notice_Lay;

    @Bind(R.id.notice_del)
    ImageView notice_del;

    @Bind(R.id.notice_text)
    TextView notice_text;

    @Bind(R.id.ll_order_other_payment)
    LinearLayout ll_order_other_payment;

    @Bind(R.id.iv_order_other_payment_img)
    ImageView iv_order_other_payment_img;

    @Bind(R.id.aof_gift_title)
    TextView aof_gift_title;

    @Bind(R.id.aof_ll_gift)
    LinearLayout aof_ll_gift;

    @Bind(R.id.aof_tb_choose_creditPackage)
    ImageView payCreditPackageTB;

    @Bind(R.id.aof_rl_creditPackage)
    View aof_rl_creditPackage;

    @Bind(R.id.aof_iv_creditPackage)
    TextView aof_iv_creditPackage;

    @Bind(R.id.aof_tv_content_creditPackage)
    TextView balanceCreditTxt;//信用包余额

    @Bind(R.id.aof_tv_use_creditPackage)
    TextView useBalanceCreditTxt;  //信用包抵扣


    @Bind(R.id.aof_gift_select)
    LinearLayout aof_gift_select;

    @Bind(R.id.grd_tv_use_grdCreditPackage_line)
    View grd_tv_use_grdCreditPackage_line;

    @Bind(R.id.grd_tv_use_grdCreditPackage)
    TextView grd_tv_use_grdCreditPackage;
    /**
     * Read from the launching intent and passed unchanged to DBData.clearCart once an order has
     * been created.
     */
    private boolean isAllSelect;

    private IUserLogic mUserLogic;
    private IShoppingLogic shoppingLogic;
    private IMainLogic mainLogic;

    private Context context;
    /**
     * Seeded from the bean's total_price in initData and overwritten by each updataAmount run,
     * which clamps it at zero. The payment branches call a payment helper only while it is above
     * zero.
     */
    private double realPayAmount = 0f;
    /**
     * Comma-separated id:buy_nums pairs for ordinary goods, built in bindViews. For example, goods
     * 7 bought twice and goods 9 bought once give 7:2,9:1.
     */
    private String goods_infos = "";
    /**
     * Same format, but holding the goods whose is_per_day is 1. Both strings go to the order
     * request as separate parameters.
     */
    private String activity_goods_info = "";
    private OrderConfirmBean orderConfirmBean;
    private double balanceAmount = 0.0f;//账户余额
    /**
     * Recomputed by updataAmount. After a successful order it is subtracted from balanceAmount to
     * update the shared login result.
     */
    private double useBalanceAmount = 0.0f;//账户余额使用额度
    /**
     * Null until bindViews finds an address or the address picker returns one. Confirming is
     * refused while it is null, and createOrder reads its id.
     */
    private AddressItem curAddress = null;
    /**
     * Index, in the adapter's combined list, of the selected payment method. onItemClick compares
     * against it so that tapping the current row does nothing.
     */
    private int curPos = 0;
    /**
     * Starts as an empty RechargePayway, so createOrder and onItemClick can call it without a null
     * check even when the bean brought no payment list.
     */
    private RechargePayway curPayStyleItem = new RechargePayway();
    private RechargePaywayAdapter payStyleAdapter;

    /**
     * The chosen red packet. It can stay set even when the packet gives no discount because
     * goods_total_price is below its limit_order_price.
     */
    private RedPacketBean curRedPacketBean = null;
    /**
     * The discount actually applied: the packet's discount when its limit is reached, otherwise 0.
     * This is the value updataAmount subtracts.
     */
    private float redPacketAmount = 0.0f;

    /**
     * Position picked in the delivery-time popup. createOrder clamps it to the start-time array,
     * so a position of 5 with three start times sends the third one.
     */
    private int curTimePos = 0;

    private boolean isBalance = true;//账户余额抵扣  默认选中
    /**
     * Sent to the server as the isUseDDP flag. The installment query callback in onClick can reset
     * it to false.
     */
    private boolean isUseCreditPackage = true;//天天花默认选中
    /**
     * A value of -1 means no gift is selected and is sent as an empty string. Otherwise it holds
     * the id of a gift whose stock was above zero when it was picked.
     */
    private int freegoodsid = -1;
    /**
     * Set once an order exists. From then on the confirm button's submit branch does nothing, so
     * this screen does not send the same order twice.
     */
    private boolean paySuccess = false;
    private double balanceCreditAmount = 0.0f;//信用包账户余额
    private double useBalanceCreditAmount = 0.0f;//信用包账户余额使用额度

    /**
     * Filled from PasswordDialogActivity's result and sent with every later order request. It is
     * empty when no password was asked for.
     */
    private String paypassword = "";

    /**
     * Handles results posted back by the logic layer. Each case is chosen by its numeric code and
     * reads msg.obj as the type that case expects.
     */
    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            // This case carries a B2CUser. It refreshes the shared login result, both balance
            // labels and the local balance copies, then reruns updataAmount so the usages follow
            // the new balances.
            case 134217733:
                closeProgressDialog();
                B2CUser user = (B2CUser) msg.obj;
                if (user != null) {
                    FusionConfig.LoginResult info = FusionConfig.getInstance().getLoginResult();
                    info.setAccountBalance(user.getBalance());
                    info.setAccountLoanBalance(user.getLoan_balance());
                    balanceTxt.setText("余额" + Arith.round(info.getAccountBalance(), 1) + "元");
                    balanceCreditTxt.setText("天天花余额" + Arith.round(info.getAccountLoanBalance(), 1) + "元");
                    balanceAmount = info.getAccountBalance();
                    balanceCreditAmount = info.getAccountLoanBalance();
                    updataAmount();
                    // Only a user already cached under userInfo in the welcome Prefser gets its
                    // two balances patched. When none is stored, nothing is written.
                    Prefser prefser = new Prefser(this, "welcome");
                    B2CUser b2CUser = prefser.get("userInfo", B2CUser.class, null);
                    if (b2CUser != null) {
                        b2CUser.setBalance(user.getBalance());
                        b2CUser.setLoan_balance(user.getLoan_balance());
                        prefser.put("userInfo", b2CUser);
                    }
                }
                break;
            // Failure counterpart of the user-data case: the payload, if present, is shown as a
            // toast.
            case 134217734:
                closeProgressDialog();
                if (msg.obj != null) {
                    CustomToast.showToast(this, msg.obj.toString());
                }
                break;
            // Order-created result delivered as a message. It does the same bookkeeping as the
            // success path in doGenerateOrderReq, but chooses only between AlipayUtil, WXPayUtil
            // and the result page.
            case 301989891:
                confirmOrderBtn.setEnabled(true);
            	paySuccess = true;
                closeProgressDialog();
                GenerateOrder generateOrder = (GenerateOrder) msg.obj;
                if (generateOrder != null) {
                    // The local balance is lowered only when some balance was used. The new value
                    // is the old balance minus the used part, for example 30 minus 12.5 before
                    // rounding.
                    if (useBalanceAmount != 0) {
                        FusionConfig.getInstance().getLoginResult().setAccountBalance(Arith.round(Arith.sub(balanceAmount, useBalanceAmount), 1));
                    }
                    if (useBalanceCreditAmount != 0) {
                        FusionConfig.getInstance().getLoginResult().setAccountLoanBalance(Arith.round(Arith.sub(balanceCreditAmount, useBalanceCreditAmount), 1));
                    }
                    FusionConfig.getInstance().orderNo = generateOrder.getOrder_no();
                    FusionConfig.getInstance().hasTouchZaEgg = "true".equals(generateOrder.getHave_coupon());

                    // The cart is cleared as soon as the order exists, before any payment step
                    // runs.
                    DBData.getInstance(this).clearCart(isAllSelect);
                    // pay
                    if (realPayAmount > 0 && "1".equals(generateOrder.getPay_type())) {
                        AlipayUtil.payOrderByAlipay(("" + FusionConfig.getInstance().getLoginResult().getUserId()), generateOrder.getOrder_no(), this, mHandler);
                    } else if (realPayAmount > 0 && "3".equals(generateOrder.getPay_type())) {
                        WXPayUtil.payOrderByWx(("" + FusionConfig.getInstance().getLoginResult().getUserId()), generateOrder.getOrder_no(), this, "wx_order_pay");
                    } else {
                        Intent intent = new Intent(getApplicationContext(), ExchangerResultActivity.class);
                        intent.putExtra("exchanger", true);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            // Order creation failed: the button is re-enabled and the server text, or a fallback
            // line, is shown.
            case 301989892:
                confirmOrderBtn.setEnabled(true);
                closeProgressDialog();
                String resultMsg = (String) msg.obj;
                if (!TextUtils.isEmpty(resultMsg)) {
                    CustomToast.showToast(this, resultMsg);
                } else {
                    CustomToast.showToast(this, "每个月总有那么几天，请稍候再试");
                }
                break;
            // Notice reply. prevent_purchase equal to 1 stops the flow with a shop-closed toast
            // and closes the dialog; any other value continues to createOrder.
            case 301989893:
                NoticeBean notice = (NoticeBean) msg.obj;
                if (notice != null) {
                    if (!StringUtil.isNullOrEmpty(notice.getPrevent_purchase()) && "1".equals(notice.getPrevent_purchase())) {
                        showToast("小8暂时停止营业，给您造成的不便请谅解");
                        closeProgressDialog();
                    } else {
                        createOrder();
                    }
                }
                break;
            // This code goes straight to createOrder with no notice to check.
            case 301989894:
                createOrder();

                break;
        }
    }

    /**
     * The order of calls matters. Views are bound before anything writes to them, and bindViews
     * runs only after initData has loaded orderConfirmBean, because it dereferences the bean
     * throughout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        ButterKnife.bind(this);
        setTitle("订单结算");
        context = this;
        // Registered here and unregistered in onDestroy, so recharge broadcasts refresh the
        // balances for as long as this screen exists.
        register();
        initData();
        // Starts a user-info fetch. Its reply reaches handleStateMessage, which replaces the
        // balances that bindViews first shows from the cached login result.
        requestData();
        // Without a data extra the layout stays unfilled.
        if (orderConfirmBean != null) {
            bindViews();
        }
    }

    /**
     * Shows the progress dialog unless one is already up, then requests user info through
     * mUserLogic, which initLogics sets, using the credentials in the shared login result.
     */
    private void requestData() {
        if (!isProgressDialogShow) {
            showProgressDialog(R.string.loading_data_please_wait);
        }
        FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
        mUserLogic.getUserInfo(loginResult.getOrgId(), loginResult.getUserId(), loginResult.getVerifyCode());
    }

    /**
     * realPayAmount is seeded with total_price so it has a value before the first updataAmount.
     * Balances are copied from the shared login result and later replaced by the user-info reply.
     */
    private void initData() {
        if (getIntent().hasExtra("data")) {
            orderConfirmBean = (OrderConfirmBean) getIntent().getSerializableExtra("data");
            realPayAmount = orderConfirmBean.getTotal_price();
        }
        if (getIntent().hasExtra("isAllSelect")) {
            isAllSelect = getIntent().getBooleanExtra("isAllSelect", false);
        }

        balanceAmount = FusionConfig.getInstance().getLoginResult().getAccountBalance();
        balanceCreditAmount = FusionConfig.getInstance().getLoginResult().getAccountLoanBalance();
    }

    /**
     * Fills every section from orderConfirmBean and builds the state that submission reads later:
     * goods strings, preselected payment, red packet, gift id and the first amount calculation. It
     * appends views and goods entries, so a second call would duplicate them.
     */
    private void bindViews() {
        // Only the first address in the list becomes the initial delivery address.
        if (orderConfirmBean.getUserAddressItems() != null && orderConfirmBean.getUserAddressItems().size() > 0) {
            nameTV.setText("收件人：" + orderConfirmBean.getUserAddressItems().get(0).getAccept_name() + "    " + orderConfirmBean.getUserAddressItems().get(0).getMobile());
           String Areaname=orderConfirmBean.getUserAddressItems().get(0).getAreaname();
            String build=orderConfirmBean.getUserAddressItems().get(0).getBuildingname();
            String address=orderConfirmBean.getUserAddressItems().get(0).getAddress();
            StringBuilder builder=new StringBuilder();
            // A part holding the literal text null is treated like a real null and becomes empty.
            // For example, area A, building null and address 3-201 give A, two spaces, nothing,
            // two spaces, 3-201.
            if (Areaname==null||Areaname.equals("null")){
                Areaname="";
            }
            if(build==null||build.equals("null")){
                build="";
            }
            if(address==null||address.equals("null")){
                address="";
            }
            String fullAddrName=builder.append(Areaname).append("  ").append(build).append("  ").append(address).toString();
            addressTV.setText(fullAddrName);
            curAddress = orderConfirmBean.getUserAddressItems().get(0);
        }

        // Image rule: flag 0 loads every product image, flag 1 loads them only on Wi-Fi, and any
        // other value shows the loading placeholder.
        String autoloadFlag = FusionConfig.getInstance().getLoginResult().getWifiPicAutoLoad();
        //add goods imgs
        if (orderConfirmBean.getGoodsList() != null && !orderConfirmBean.getGoodsList().isEmpty()) {
            for (int i = 0; i < orderConfirmBean.getGoodsList().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_image, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.ii_iv_image);
                if ("0".equals(autoloadFlag)) {
                    ImageUtil.displayImage(this, imageView, orderConfirmBean.getGoodsList().get(i).getImg(), true, R.drawable.goods_loading);
                } else if ("1".equals(autoloadFlag) && NetWorkUtil.isCurrentNetworkWifi(this)) {
                    ImageUtil.displayImage(this, imageView, orderConfirmBean.getGoodsList().get(i).getImg(), true, R.drawable.goods_loading);
                } else {
                    imageView.setImageResource(R.drawable.goods_loading);
                }
                productsLL.addView(view);
                // An is_per_day of 1 sends the item to activity_goods_info and anything else to
                // goods_infos. The first entry of each string gets no leading comma.
                if (orderConfirmBean.getGoodsList().get(i).getIs_per_day() == 1) {
                	//活动商品
                    if (TextUtils.isEmpty(activity_goods_info)) {
                    	activity_goods_info = activity_goods_info + orderConfirmBean.getGoodsList().get(i).getId() + ":" + orderConfirmBean.getGoodsList().get(i).getBuy_nums();
                    } else {
                    	activity_goods_info = activity_goods_info + "," + orderConfirmBean.getGoodsList().get(i).getId() + ":" + orderConfirmBean.getGoodsList().get(i).getBuy_nums();
                    }
                } else {
                	//普通商品
                	  if (TextUtils.isEmpty(goods_infos)) {
                      	goods_infos = goods_infos + orderConfirmBean.getGoodsList().get(i).getId() + ":" + orderConfirmBean.getGoodsList().get(i).getBuy_nums();
                      } else {
                      	goods_infos = goods_infos + "," + orderConfirmBean.getGoodsList().get(i).getId() + ":" + orderConfirmBean.getGoodsList().get(i).getBuy_nums();
                      }
                }
              
            }
        }
        // Five or more goods show the end image on moreProIV; fewer show a transparent image.
        if (orderConfirmBean.getGoodsList().size() >= 5) {
            moreProIV.setImageResource(R.drawable.ic_night_comfirm_end);
        } else {
            moreProIV.setImageResource(R.drawable.transparent);
        }
        productsNumTV.setText("共" + orderConfirmBean.getGoodsList().size() + "份");
        String productsNumText = productsNumTV.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(productsNumText);
        // The span runs from index 1 to length minus 1, colouring only the count between the
        // leading and trailing character. For 12 items the text is four characters long and
        // indices 1 to 3 cover the 12.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 1, productsNumText.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        productsNumTV.setText(style);

        //update payStyle list
        if (orderConfirmBean.getPaymentList() != null && orderConfirmBean.getPaymentList().size() > 0) {

            // Payment methods are reordered with those whose is_expand is 1 first, then the rest.
            // The other-payment toggle is visible only when the rest is non-empty.
            ArrayList<RechargePayway> payways = new ArrayList<RechargePayway>();
            ArrayList<RechargePayway> payways_show = new ArrayList<RechargePayway>();
            ArrayList<RechargePayway> payways_hint = new ArrayList<RechargePayway>();
            int i;
            for (i = 0; i < orderConfirmBean.getPaymentList().size(); i++) {
                if ("1".equals(orderConfirmBean.getPaymentList().get(i).getIs_expand())) {
                    payways_show.add(orderConfirmBean.getPaymentList().get(i));
                } else {
                    payways_hint.add(orderConfirmBean.getPaymentList().get(i));
                }
            }
            payways.addAll(payways_show);
            payways.addAll(payways_hint);
            if (!payways_hint.isEmpty()) {
                ll_order_other_payment.setVisibility(View.VISIBLE);
            } else {
                ll_order_other_payment.setVisibility(View.GONE);
            }
            // The server's payment_id preselects the matching method and sets curPos. The loop
            // does not stop at a match, so with duplicate ids the last one wins. If no listed id
            // matches, curPayStyleItem keeps its empty default. Without paymentInfo the first
            // method is chosen and curPos stays 0.
            if (orderConfirmBean.getPaymentInfo() != null) {
                for (i = 0; i < payways.size(); i++) {
                    if (payways.get(i).getPay_id().equals(orderConfirmBean.getPaymentInfo().getPayment_id())) {
                        curPayStyleItem = payways.get(i);
                        payways.get(i).setSelected(true);
                        curPos = i;
                    }
                }
            } else {
                curPayStyleItem = payways.get(0);
                payways.get(0).setSelected(true);
            }
            payStyleAdapter = new RechargePaywayAdapter(this, payways);
            // setShowing(true) and the shown count are applied only when some methods are marked
            // expanded. The arrow image then mirrors the adapter's showing state.
            if (payways_show.size() > 0) {
                payStyleAdapter.setShowing(true);
                payStyleAdapter.setShowCount(payways_show.size());
            }

            if (!payStyleAdapter.isShowing()) {
                iv_order_other_payment_img.setImageResource(R.drawable.btn_order_zhanshouqi);
            } else {
                iv_order_other_payment_img.setImageResource(R.drawable.btn_order_zhankai);
            }
            payStyleLV.setAdapter(payStyleAdapter);
            // Called again in onClick after each expand or collapse, together with
            // notifyDataSetChanged.
            Utility.setListViewHeightBasedOnChildren(payStyleLV);

            payStyleLV.setOnItemClickListener(this);
            payStyleAdapter.notifyDataSetChanged();
        }
        balanceTxt.setText("余额" + Arith.round(FusionConfig.getInstance().getLoginResult().getAccountBalance(), 1) + "元");
        balanceCreditTxt.setText("天天花余额" + Arith.round(FusionConfig.getInstance().getLoginResult().getAccountLoanBalance(), 1) + "元");

        // delivery time
        String[] startTimes = orderConfirmBean.getDeliveryStartTimeList();
        String[] endTimes = orderConfirmBean.getDeliveryEndTimeList();
        // Only index 0 is shown, because the loop breaks on its first pass. Equal start and end
        // times show once; otherwise the text is start ~ end, for example 10:00 ~ 12:00.
        if (startTimes != null && startTimes.length > 0 && endTimes != null && endTimes.length > 0) {
            for (int i = 0; i < startTimes.length; i++) {
                String startTime = startTimes[i];
                String endTime = endTimes[i];
                if (!StringUtil.isNullOrEmpty(startTime) && !StringUtil.isNullOrEmpty(endTime) && startTime.equals(endTime)) {
                    deliveryTimeTV.setText(startTime);
                } else {
                    deliveryTimeTV.setText(startTime + " ~ " + endTime);
                }
                break;
            }
        } else {
            deliveryTimeTV.setText("");
        }
        //amount
        amountTV.setText(orderConfirmBean.getGoods_total_price() + "元");
        // Shows the discount amount, followed by discount_info when that is non-null and
        // non-empty.
        orderOtherZhekou.setText(Arith.round(orderConfirmBean.getDiscount(), 1) + "元" + "        " + (orderConfirmBean.getDiscount_info() != null && !orderConfirmBean.getDiscount_info().equals("") ? orderConfirmBean.getDiscount_info() : ""));
        // The bean's usable red packet is applied by default only when the materials list is
        // non-empty. Its discount counts only when goods_total_price is at least
        // limit_order_price: 40 against a limit of 50 gives 0.
        if (orderConfirmBean.getMaterialsList() != null && orderConfirmBean.getMaterialsList().size() > 0) {
            curRedPacketBean = orderConfirmBean.getUseableRedPacket();
        }

        if (curRedPacketBean != null && (orderConfirmBean.getGoods_total_price() >= curRedPacketBean.getLimit_order_price())) {
            redPacketAmount = curRedPacketBean.getDiscount();
        } else {
            redPacketAmount = 0;
        }
        // First calculation of the payable amounts, run once the red packet and balances are
        // known.
        updataAmount();
        if (isProgressDialogShow) {
            closeProgressDialog();
        }

        if (!StringUtil.isEmpty(orderConfirmBean.getCommentInfo())) {
            notice_text.setText(orderConfirmBean.getCommentInfo());
            notice_Lay.setVisibility(View.VISIBLE);
        }
        if (orderConfirmBean.getFreeGoodList() != null && orderConfirmBean.getFreeGoodList().size() > 0) {//满赠

            // Free gifts: each row's select image is tagged with its index, so onSelect finds both
            // the bean and the holder at that same position.
            mGiftViewHolders = new ArrayList<GiftViewHolder>();

            aof_ll_gift.setVisibility(View.VISIBLE);
            aof_gift_title.setText(orderConfirmBean.getPromotionDesc());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                /*满赠礼品*/
            for (int i = 0; i < orderConfirmBean.getFreeGoodList().size(); i++) {

                FreeGoodsBean freegoodsBean = orderConfirmBean.getFreeGoodList().get(i);

                View view = getLayoutInflater().inflate(R.layout.order_sendgoods_item, null);
                GiftViewHolder vh = new GiftViewHolder(view);

                vh.mOrderGiftSelect.setTag(i);
                aof_gift_select.addView(view, params);

                // The first gift with stock above zero is preselected. Gifts with zero stock are
                // greyed and marked empty but still listed.
                if (freegoodsid == -1 && freegoodsBean.stock > 0) {
                    freegoodsid = freegoodsBean.id;
                    vh.mOrderGiftSelect.setBackgroundResource(R.drawable.img_circle_checked);
                }
                if (freegoodsBean.stock == 0) {
                    vh.mOrderGiftEmpty.setVisibility(View.VISIBLE);
                    vh.mOrderGiftName.setTextColor(getResources().getColor(R.color.txt_999));
                }

                vh.mOrderGiftName.setText(freegoodsBean.name);
                ImageUtil.displayWebImage(this, vh.mOrderGiftImg, freegoodsBean.img);
                mGiftViewHolders.add(vh);
            }
        } else {
            aof_ll_gift.setVisibility(View.GONE);
        }
    }

    /**
     * Derives every amount from final_total_price, redPacketAmount, both balances and the two
     * toggles, then rewrites the labels. The red packet comes off first, the account balance
     * covers what it can, the credit package covers what is left, and realPayAmount is the
     * remainder. Example: final 50 with packet 5 gives payMoney 45; balance 30 covers 30, credit
     * 10 covers 10 of the remaining 15, so realPayAmount is 5.
     */
    private void updataAmount() {

        // When there is no usable discount but a packet is chosen, the packet's nominal discount
        // is still shown.
        if (redPacketAmount > 0) {
            redPacketAmountTV.setText(Arith.round(redPacketAmount, 1) + "元");
        } else if (curRedPacketBean != null) {
            redPacketAmountTV.setText(curRedPacketBean.getDiscount() + "元");
        } else {
            redPacketAmountTV.setText("");
        }
        redPacketReduceTV.setText("0.0元");
        // Usability is judged on goods_total_price, while payMoney below starts from
        // final_total_price.
        if (curRedPacketBean != null) {
            if ((Arith.sub(orderConfirmBean.getGoods_total_price(), curRedPacketBean.getLimit_order_price()) >= 0)) {
                redPacketReduceTV.setText(Arith.round(redPacketAmount, 1) + "元");
                redPacketNoteTV.setText(R.string.usable_redPacket);
            } else {
                redPacketNoteTV.setText(R.string.unusable_redPacket);
            }
        } else {
            redPacketNoteTV.setText(R.string.usable_redPacket);
        }
        double payMoney = Arith.sub(orderConfirmBean.getFinal_total_price(), redPacketAmount);

        //计算账户余额使用额度
        if (payMoney < 0) {
            payMoney = 0;
        }
        // Reset first, so a switched-off balance contributes nothing.
        useBalanceAmount = 0;
        if (isBalance) {
            if (balanceAmount >= payMoney) {
                useBalanceAmount = payMoney;
            } else {
                useBalanceAmount = balanceAmount;
            }
        } else {
            useBalanceAmount = 0;
        }

        //计算天天花使用额度
        double payCreditMoney = Arith.sub(payMoney, useBalanceAmount);
        // Credit covers only what the balance left over. If the balance covers everything,
        // payCreditMoney is 0 and no credit is used.
        if (isUseCreditPackage) {
        	if (balanceCreditAmount >= payCreditMoney) {
                useBalanceCreditAmount = payCreditMoney;
            } else {
            	useBalanceCreditAmount = balanceCreditAmount;
            }
		}else {
			useBalanceCreditAmount = 0;
		}
     
        
        useBalanceTxt.setText("使用" + Arith.round(useBalanceAmount, 1) + "元");
        StringBuffer userbalancesbuffer = new StringBuffer("使用");
        userbalancesbuffer.append(Arith.round(useBalanceCreditAmount, 1)).append("元");
        useBalanceCreditTxt.setText(userbalancesbuffer.toString());

        //计算实际需要支付的额度
        realPayAmount = Arith.sub(Arith.sub(payMoney , useBalanceAmount) , useBalanceCreditAmount);
        if (realPayAmount < 0) {
            realPayAmount = 0;
        }
        realPayAmountTxt.setText(Arith.round(realPayAmount, 1) + "元");
        prosperityBalanceTV.setText(Arith.round(payMoney, 1) + "元");


        // First-order cash back applies only when is_have_first is the text true, and is capped at
        // first_thresold. With a threshold of 20, a payMoney of 45 gives 20 and a payMoney of 12
        // gives 12.
        double cashBack = 0;
        if ("true".equals(orderConfirmBean.getIs_have_first())) {
            if (payMoney >= orderConfirmBean.getFirst_thresold()) {
                cashBack = orderConfirmBean.getFirst_thresold();
            } else {
                cashBack = payMoney;
            }
        }
        if (cashBack > 0) {
            cashBackTxt.setVisibility(View.VISIBLE);
            cashBackTxt.setText("首单返现 " + Arith.round(cashBack, 1) + "元");
        } else {
            // INVISIBLE rather than GONE, so the row keeps its space in the layout.
            cashBackTxt.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Single dispatcher for the ids in the annotation; the binder wires each of them to this
     * method through a debounced listener.
     */
    @OnClick({R.id.aof_rl_creditPackage,R.id.aof_iv_creditPackage,R.id.confirm_order_btn, R.id.aof_rl_baseInfo, R.id.aof_change_arrow, R.id.aof_ll_deliveryTime, R.id.aof_ll_redPacket, R.id.aof_rl_payBalance, R.id.aof_iv_change2, R.id.aof_iv_top_up,R.id.notice_del,R.id.ll_order_other_payment})
    public void onClick(View v) {
        switch (v.getId()) {
            // Submission. The checks below run in order: network, address, message length. If no
            // order exists yet, the flow goes straight to getNotice when nothing is paid from
            // balance or credit, or when no pay password is required and the balance plus credit
            // used is below free_pay_amount_thresold. Example: 8 used against a threshold of 10
            // with no password required skips the dialog. Otherwise PasswordDialogActivity opens
            // with request 13.
            case R.id.confirm_order_btn:
                Logger.e("", "-------- R.id.confirm_order_btn------");
                if (!Utility.isNetworkAvailable(getApplicationContext())) {
                    CustomToast.showToast(getApplicationContext(), "同学，网络能不能再给力点呢！", Toast.LENGTH_LONG);
                    return;
                }
                if (curAddress == null) {
                    CustomToast.showToast(this, "还没有地址啦！");
                    return;
                }
                if (!StringUtil.isMaxLen50(msgET.getText().toString().trim())) {
                    CustomToast.showToast(this, "留言不超过50个字");
                    return;
                }

	    	    /*判断是保存了订单，跳转*/
                if (!paySuccess) {
		    	
		    	/*预支付密码*/
                    if ((useBalanceAmount + useBalanceCreditAmount) == 0 || (!FusionConfig.getInstance().getLoginResult().needPayPassword() && (useBalanceAmount + useBalanceCreditAmount) < FusionConfig.getInstance().getLoginResult().getFree_pay_amount_thresold())) {
		    		/*生成订单*/
                        getNotice();
                    } else {
		    		/*填写密码，生成订单*/
                        startActivityForResult(new Intent(this, PasswordDialogActivity.class), 13);

                    }
                }
                break;
            // Hides the notice banner for this screen only.
            case R.id.notice_del:
                notice_Lay.setVisibility(View.GONE);
                break;
    /*添加收货地址*/
            case R.id.aof_rl_baseInfo://点击
                Logger.i(getClass().getName(), "object");
                // The picked address comes back through onActivityResult under result code 0x112,
                // which is matched instead of request code 1.
                Intent intent = new Intent(this, ChooseAddressActy.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.aof_ll_redPacket:
                // The packet picker opens only when the bean lists materials. It receives the
                // goods total and the whole bean, and its choice comes back under result code 9.
                if (orderConfirmBean.getMaterialsList() != null && orderConfirmBean.getMaterialsList().size() > 0) {
                    Intent intent2 = new Intent(this, RedPacketListActy.class);
                    intent2.putExtra("goods_total_price", orderConfirmBean.getGoods_total_price());
                    intent2.putExtra("isChoose", true);
                    intent2.putExtra("orderConfirmBean", orderConfirmBean);
                    startActivityForResult(intent2, 9);
                } else {
                    showToast("暂无可用红包");
                }
                break;
            case R.id.aof_rl_payBalance:
                Logger.i("kiki", "click");
                // Flips balance use, updates the switch image and recomputes. The new flag is sent
                // as isUseBalance with the next order.
                isBalance = !isBalance;
                if (isBalance) {
                    payBalanceTB.setImageResource(R.drawable.img_switch_on);
                } else {
                    payBalanceTB.setImageResource(R.drawable.img_switch_off);
                }
                updataAmount();
                break;
            case R.id.aof_iv_top_up:
                // A top-up comes back under result code 11. The RECHARGE broadcast handled by
                // receiver also triggers a user-info refresh.
                Intent intent_RP = new Intent(this, RechargeActivity.class);
                startActivityForResult(intent_RP, 11);
                break;
            case R.id.aof_rl_creditPackage: //选择信用包
            
                // updataAmount runs before the checks, so useBalanceCreditAmount already reflects
                // the new toggle state. The installment plan is queried only when some credit is
                // actually used.
                isUseCreditPackage = !isUseCreditPackage;
                updataAmount();
                if (isUseCreditPackage) {
                	if (useBalanceCreditAmount>0) {
                		// The query is asynchronous. The callback rechecks isUseCreditPackage
                		// because the toggle may have been switched off while it was waiting.
                		GrdLogicImpl.getInstance(this).queryAvailableDdpInstallmentPlan(Arith.round(useBalanceCreditAmount, 1), new NdolRequest.NdolCallback() {
							
							@Override
							public void onResponse(ExecResp resp) {
								
									if (!isUseCreditPackage) {
				                		grd_tv_use_grdCreditPackage_line.setVisibility(View.GONE);
				                		grd_tv_use_grdCreditPackage.setText("");
				                		grd_tv_use_grdCreditPackage.setVisibility(View.GONE);
									} else if (!OnApiException(resp) && resp.getData() != null) {
										// Plan text is shown only when something remains after
										// removing quote characters; the switch still turns on
										// when nothing does.
										if (!StringUtil.isEmpty(resp.getData().toString().replaceAll("\"", ""))) {
											grd_tv_use_grdCreditPackage_line.setVisibility(View.VISIBLE);
											grd_tv_use_grdCreditPackage.setVisibility(View.VISIBLE);
											grd_tv_use_grdCreditPackage.setText(resp.getData().toString());
										}
										payCreditPackageTB.setImageResource(R.drawable.img_switch_on);
									} else {
										// An API error or missing data switches credit use off,
										// both in state and in the switch image.
										payCreditPackageTB.setImageResource(R.drawable.img_switch_off);
				                		grd_tv_use_grdCreditPackage_line.setVisibility(View.GONE);
				                		grd_tv_use_grdCreditPackage.setText("");
				                		grd_tv_use_grdCreditPackage.setVisibility(View.GONE);
				                		isUseCreditPackage  = false;
									}
								
							}
							
							@Override
							public void onErrorResponse(VolleyError volleyError) {
								// A network failure is handled like an API error: credit use is
								// switched off and the plan line is hidden.
								payCreditPackageTB.setImageResource(R.drawable.img_switch_off);
		                		grd_tv_use_grdCreditPackage_line.setVisibility(View.GONE);
		                		grd_tv_use_grdCreditPackage.setText("");
		                		grd_tv_use_grdCreditPackage.setVisibility(View.GONE);
		                		isUseCreditPackage  = false;
							}
						}, this);
					}else {
						// Switched on with nothing left to cover: the switch shows on and no plan
						// line appears.
						payCreditPackageTB.setImageResource(R.drawable.img_switch_on);
                		grd_tv_use_grdCreditPackage_line.setVisibility(View.GONE);
                		grd_tv_use_grdCreditPackage.setText("");
                		grd_tv_use_grdCreditPackage.setVisibility(View.GONE);
					}
            
				}else {
					payCreditPackageTB.setImageResource(R.drawable.img_switch_off);
            		grd_tv_use_grdCreditPackage_line.setVisibility(View.GONE);
            		grd_tv_use_grdCreditPackage.setText("");
            		grd_tv_use_grdCreditPackage.setVisibility(View.GONE);
            	}
              
                break;
            case R.id.aof_iv_creditPackage://填充信用包信息

            	 // The credit page needs a bound mobile number; without one, the binding dialog
            	 // opens instead.
            	 String mobile = FusionConfig.getInstance().getLoginResult().getMobile();
                 if (StringUtil.isNullOrEmpty(mobile)) {// 如果手机号码为空
                     showBoundMobileDialog();
                     return;
                 }
                 String userId = StringUtil.toStringVal(FusionConfig.getInstance().getLoginResult().getUserId());
                 String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
                 String myLoanPage = "https://m.app.example/loan/registerLoanUser";
                 // user_id, mobile and verify_code are encoded by StringUtil.getEncodeSb and
                 // appended to the page address.
                 HashMap<String, Object> sendData = new HashMap<String, Object>();
                 sendData.put("user_id", userId);
                 sendData.put("mobile", mobile);
                 sendData.put("verify_code", verifyCode);
                 StringBuffer sb = new StringBuffer();
                 sb = sb.append(StringUtil.getEncodeSb(sendData));
                 myLoanPage = myLoanPage + sb.toString();
                 // the appended parameters carry the verify code, so only the page address is logged
                 Logger.d("dol", "myLoan Page==>>>>>： " + myLoanPage.substring(0, myLoanPage.length() - sb.length()));
                 MyWebViewActivity.start(this, getString(R.string.mine_txt_my_loan), myLoanPage);
                
            	
            
               
                break;
            case R.id.ll_order_other_payment: //隐藏显示
                // Toggles only when some methods are marked expanded, that is when showCount is
                // above zero. The list height and the arrow image follow the new state.
                if (payStyleAdapter != null && payStyleAdapter.getShowCount() > 0) {
                    payStyleAdapter.setShowing(!payStyleAdapter.isShowing());
                    Utility.setListViewHeightBasedOnChildren(payStyleLV);
                    payStyleAdapter.notifyDataSetChanged();

                    if (!payStyleAdapter.isShowing()) {
                        iv_order_other_payment_img.setImageResource(R.drawable.btn_order_zhanshouqi);
                    } else {
                        iv_order_other_payment_img.setImageResource(R.drawable.btn_order_zhankai);
                    }

                }
                break;
            case R.id.aof_ll_deliveryTime:
                // Popup items come from getDeliveryTimeList, while createOrder reads
                // getDeliveryStartTimeList at the same position, so both lists must keep the same
                // order.
                MyListViewPopupView popupView = new MyListViewPopupView(this, orderConfirmBean.getDeliveryTimeList(), new MyListViewPopupView.OnDlgItemOnClickListener() {
                    @Override
                    public void onDlgItemOnClick(int position, String itemStr) {
                        deliveryTimeTV.setText(itemStr);
                        curTimePos = position;
                    }
                });
                popupView.show();
                break;
            // Both return to ShoppingActy with FLAG_ACTIVITY_SINGLE_TOP and close this screen,
            // discarding its selections.
            case R.id.aof_change_arrow:
            case R.id.aof_iv_change2:
                startActivity(new Intent(this, ShoppingActy.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
        }
    }

    /**
     * First step of sending an order. It disables the confirm button and asks mainLogic for the
     * notice for the user's area and org. The reply arrives in handleStateMessage, which decides
     * whether createOrder runs; later callbacks re-enable the button.
     */
    private void getNotice() {
        if (!isProgressDialogShow) {
            showProgressDialog(R.string.loading_data_please_wait);
        }
        confirmOrderBtn.setEnabled(false);
        mainLogic.getNotice(FusionConfig.getInstance().getLoginResult().getAreaId(), FusionConfig.getInstance().getLoginResult().getOrgId(), 16777218);
    }

    /**
     * Offers to open UserAccountBoundActivity; both buttons dismiss the dialog.
     */
    private void showBoundMobileDialog() {
        final MyDialog myDialog = new MyDialog(this, "小8提示", "为了更好地为您服务，请您绑定一个手机号", "立即绑定", "取消", true);
        myDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mobileBindPage = new Intent(OrderConfirmActivity.this, UserAccountBoundActivity.class);
                startActivity(mobileBindPage);
                myDialog.dismiss();
            }
        });
        myDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * Turns the selected state into request parameters and passes them to generateToken. These are
     * the payment id, the red packet id when a bean is set, the start time at curTimePos clamped
     * to the last index, both toggles through StringUtil.toStringVal, and an empty promo code.
     */
    private void createOrder() {
        if (!isProgressDialogShow) {
            showProgressDialog(R.string.loading_data_please_wait);
        }
        String pay_id = curPayStyleItem.getPay_id();
        String coupon_id = "";
        if (curRedPacketBean != null && !TextUtils.isEmpty("" + curRedPacketBean.getId())) {
            coupon_id = "" + curRedPacketBean.getId();
        }
        String timeList = "";
        if (orderConfirmBean.getDeliveryStartTimeList() != null && orderConfirmBean.getDeliveryStartTimeList().length > 0) {
            timeList = orderConfirmBean.getDeliveryStartTimeList()[(curTimePos >= orderConfirmBean.getDeliveryStartTimeList().length) ? orderConfirmBean.getDeliveryStartTimeList().length - 1 : curTimePos];
        }
        confirmOrderBtn.setEnabled(false);
        // curAddress is dereferenced here; the confirm click refuses to continue while it is null.
        generateToken(goods_infos, activity_goods_info, StringUtil.toStringVal(curAddress.getId()), msgET.getText().toString().trim(),
                pay_id, timeList, StringUtil.toStringVal(isBalance), coupon_id, "", StringUtil.toStringVal(isUseCreditPackage));

    }

    /**
     * Fetches a token, then sends the order with it. The token arrives as a JSON string whose
     * quote characters are stripped, so "t1" becomes t1. Every failure path re-enables the confirm
     * button and closes the dialog.
     */
    private void generateToken(final String goodsInfos, final String activityGoodsInfos,final String addressId, 
    		final String msg, final String payId,
            final String timeList, final String isUseBalance, final String couponId,
            final String promoCode, final String isUseDDP) {
        // Credentials are read once and captured by the callback, so the token request and the
        // order request use the same values.
        final String userId = StringUtil.toStringVal(FusionConfig.getInstance().getLoginResult().getUserId());
        final String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        final String orgId = FusionConfig.getInstance().getLoginResult().getOrgId();
        final String areaId = FusionConfig.getInstance().getLoginResult().getAreaId();
        mainLogic.generateToken(userId, verifyCode, 150,
                new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp resp) {
                        if (!OnApiException(resp)) {
                            if (resp.getData() != null) {

                                JsonElement jsonElement = (JsonElement) resp.getData();
                                String tokenStr = jsonElement.toString().replace("\"", "");
                                doGenerateOrderReq(userId, verifyCode, orgId, areaId, goodsInfos, activityGoodsInfos, addressId, msg, payId,
                                		timeList, isUseBalance, couponId, promoCode, tokenStr, isUseDDP);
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
     * Sends the order with the token, the gift id (empty when freegoodsid is -1) and paypassword.
     * Code 200 updates the local balances, stores the order number, clears the cart and routes by
     * pay_status and pay_type. Any other code shows the message and may reopen the password or
     * validation step.
     */
    private void doGenerateOrderReq(final String userId, String verifyCode, String orgId, String areaId,
                                    String goodsInfos, String activityGoodsInfos, String addressId, String msg, String payId, String timeList,
                                    String isUseBalance, String couponId, String promoCode, String token, String isUseDDP) {
        shoppingLogic.generateOrderAntidupReq(userId, verifyCode, orgId, areaId, goodsInfos, activityGoodsInfos, addressId, msg, payId, timeList,
                isUseBalance, couponId, String.valueOf(3), promoCode,
                token, isUseDDP, freegoodsid == -1 ? "" : String.valueOf(freegoodsid), paypassword, new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp resp) {
                        confirmOrderBtn.setEnabled(true);
                        closeProgressDialog();
                        // paySuccess is set before routing, so the confirm button does not send
                        // again even if the payment step is left unfinished.
                        if (resp.getCode() == 200) {
                        	paySuccess = true;
                            GenerateOrder generateOrder = (GenerateOrder) resp.getData();
                            if (generateOrder != null) {
                                if (useBalanceAmount != 0) {
                                    FusionConfig.getInstance().getLoginResult().setAccountBalance(Arith.round(Arith.sub(balanceAmount, useBalanceAmount), 1));
                                }
                                if (useBalanceCreditAmount != 0) {
                                    FusionConfig.getInstance().getLoginResult().setAccountLoanBalance(Arith.round(Arith.sub(balanceCreditAmount, useBalanceCreditAmount), 1));
                                }
                                FusionConfig.getInstance().orderNo = generateOrder.getOrder_no();
                                FusionConfig.getInstance().hasTouchZaEgg = "true".equals(generateOrder.getHave_coupon());
                                DBData.getInstance(context).clearCart(isAllSelect);
                                // has pay
                                if (generateOrder.getPay_status() != 0) {
                                    Intent intent = new Intent(getApplicationContext(), ExchangerResultActivity.class);
                                    intent.putExtra("exchanger", true);
                                    startActivity(intent);
                                    finish();
                                } else { // pay
                                    // Every payment route needs realPayAmount above zero. Type 1
                                    // uses AlipayUtil with mHandler for the reply, 3 uses
                                    // WXPayUtil, 5 opens pay_url in a web view, and 0 shows
                                    // success and closes the Grd goods screens. Anything else,
                                    // including a realPayAmount of 0 with pay_status 0, shows the
                                    // result page with exchanger false.
                                    if (realPayAmount > 0 && "1".equals(generateOrder.getPay_type())) {
                                        AlipayUtil.payOrderByAlipay(("" + FusionConfig.getInstance().getLoginResult().getUserId()), generateOrder.getOrder_no(), OrderConfirmActivity.this, mHandler);
                                    } else if (realPayAmount > 0 && "3".equals(generateOrder.getPay_type())) {
                                        WXPayUtil.payOrderByWx(("" + FusionConfig.getInstance().getLoginResult().getUserId()), generateOrder.getOrder_no(), OrderConfirmActivity.this, "wx_order_pay");
                                    } else if (realPayAmount > 0 && "5".equals(generateOrder.getPay_type())) {
                                    	MyWebViewActivity.start(getContext(), curPayStyleItem.getPay_name(), generateOrder.getPay_url());
                                    	finish();
                                    } else if (realPayAmount > 0 && "0".equals(generateOrder.getPay_type())) {
                                        Intent intent = new Intent(getApplicationContext(), ExchangerResultActivity.class);
                                        intent.putExtra("exchanger", true);
                                        startActivity(intent);
                                        finishActivity(GrdGoodsListActivity.class);
                                        finishActivity(GrdShoppingActivity.class);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), ExchangerResultActivity.class);
                                        intent.putExtra("exchanger", false);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            } else { // handle error
                                doGenerateOrderErrorLogic(resp);
                            }
                        } else { // handle error according to response code
                            doGenerateOrderErrorLogic(resp);
                            // 504 and 506 reopen the password dialog under request 13, with the
                            // flag true and false respectively. 505 opens the validation page
                            // under request 14, and its OK result leads back to the password
                            // dialog.
                            switch (resp.getCode()) {
                                case 504:
                                    startActivityForResult(PasswordDialogActivity.getIntent(OrderConfirmActivity.this, true), 13);
                                    break;
                                case 505:
                                    startActivityForResult(MyWebViewActivity.getIntent(OrderConfirmActivity.this, "", "https://m.app.example/api/goTrynTimesValidationPage?" + FusionConfig.getInstance().getLoginResult().getUserAndVerifycode(), true), 14);
                                    break;
                                case 506:
                                    startActivityForResult(PasswordDialogActivity.getIntent(OrderConfirmActivity.this, false), 13);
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
     * Shows the response message, or the fallback line when it is empty.
     */
    private void doGenerateOrderErrorLogic(ExecResp resp) {
        String resultMsg = resp.getMessage();
        if (!TextUtils.isEmpty(resultMsg)) {
            CustomToast.showToast(this, resultMsg);
        } else {
            CustomToast.showToast(this, "每个月总有那么几天，请稍候再试");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.setmIsPaused(false);
        Logger.i(getClass().getName(), "object");
        switch (resultCode) {
            case 9:
                // Choosing no packet clears it. A chosen packet discounts only when
                // goods_total_price reaches its limit_order_price; the amounts are recomputed in
                // both cases.
                boolean isUseRedPacket = data.getBooleanExtra("isUseRedPacket", false);
                if (isUseRedPacket) {
                    curRedPacketBean = (RedPacketBean) data.getSerializableExtra("RedPacketBean");
                    if (curRedPacketBean != null) {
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
            case 11:
                // Only the plain balance is refreshed here, from the shared login result, and the
                // view scrolls back to the top.
                FusionConfig.LoginResult info = FusionConfig.getInstance().getLoginResult();
                aofScScroll.smoothScrollTo(0, 0);
                balanceTxt.setText("余额" + Arith.round(info.getAccountBalance(), 1) + "元");
                balanceAmount = info.getAccountBalance();
                updataAmount();
                break;
            case 0x112:
                AddressItem addressItem = (AddressItem) data.getSerializableExtra("bean");
                if (addressItem != null) {
                    Logger.i(getClass().getName(), "" + addressItem.getAccept_name());
                    nameTV.setText("收件人：" + addressItem.getAccept_name() + "    " + addressItem.getMobile());
                    String fullAddrName=""+addressItem.getAreaname()+"  "+addressItem.getBuildingname()+"  "+addressItem.getAddress();
                    addressTV.setText(fullAddrName);
                    curAddress = addressItem;
                }
                break;
        }
        // A non-empty password restarts sending at getNotice and stays in paypassword for the
        // order request.
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            paypassword = data.getStringExtra("password");
            if (!StringUtil.isNullOrEmpty(paypassword)) {
                getNotice();
            }
        }
        // Once validation succeeds, the password dialog opens again under request 13.
        if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
        	startActivityForResult(new Intent(this, PasswordDialogActivity.class), 13);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (curPos != position && payStyleAdapter != null) {
            curPayStyleItem.setSelected(false);
            curPayStyleItem = (RechargePayway) payStyleAdapter.getItem(position);
            curPayStyleItem.setSelected(true);
            curPos = position;
            payStyleAdapter.notifyDataSetChanged();
        }
    }

    private void register() {
        IntentFilter filter = new IntentFilter();
        // Listens for the recharge action, so balances update after a top-up made on another
        // screen.
        filter.addAction("com.norvoto.sale.starter.order.RECHARGE");
        registerReceiver(receiver, filter);
    }

    private void unRegister() {
        unregisterReceiver(receiver);
    }

    /**
     * Requests user info; the reply updates balances and amounts in handleStateMessage.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String aciton = intent.getAction();
            if ("com.norvoto.sale.starter.order.RECHARGE".equals(aciton)) {
                Logger.e("", "------------------------order------------------->>>>");
                FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
                mUserLogic.getUserInfo(loginResult.getOrgId(), loginResult.getUserId(), loginResult.getVerifyCode());
            }
        }
    };

    @Override
    protected void initLogics() {
        mUserLogic = (IUserLogic) getLogicByInterfaceClass(IUserLogic.class);
        shoppingLogic = (IShoppingLogic) getLogicByInterfaceClass(IShoppingLogic.class);
        mainLogic = (IMainLogic) getLogicByInterfaceClass(IMainLogic.class);
    }

    /**
     * Created in bindViews only when gifts exist, and filled in the same order as getFreeGoodList,
     * so a tag index addresses both.
     */
    private List<GiftViewHolder> mGiftViewHolders;

    /**
     * An inner class, so onSelect can read and change the activity's orderConfirmBean, freegoodsid
     * and holder list.
     */
    class GiftViewHolder {
        @Bind(R.id.order_gift_select)
        ImageView mOrderGiftSelect;
        @Bind(R.id.order_gift_img)
        ImageView mOrderGiftImg;
        @Bind(R.id.order_gift_price)
        TextView mOrderGiftPrice;
        @Bind(R.id.order_gift_name)
        TextView mOrderGiftName;
        @Bind(R.id.order_gift_empty)
        TextView mOrderGiftEmpty;

        GiftViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.order_gift_select)
        public void onSelect(View v) {

            // The tag set in bindViews gives the row index.
            int i = (int) v.getTag();

            FreeGoodsBean freegoodsBean = orderConfirmBean.getFreeGoodList().get(i);

            // Rows without stock ignore taps. A tap clears every check, then selects the tapped
            // row unless it was already selected; tapping the selected gift again leaves none
            // selected and freegoodsid at -1.
            if (freegoodsBean.stock > 0) {

                for (GiftViewHolder h : mGiftViewHolders) {
                    h.mOrderGiftSelect.setBackgroundResource(R.drawable.img_circle_unchecked);
                }

                if (freegoodsid != freegoodsBean.id) {

                    freegoodsid = freegoodsBean.id;
                    mGiftViewHolders.get(i).mOrderGiftSelect.setBackgroundResource(R.drawable.img_circle_checked);


                } else {
                    freegoodsid = -1;
                }
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause report page start and end under the same page name, so each start
        // has a matching end.
        MobclickAgent.onPageStart("OrderConfirmActivity白8订单确认");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderConfirmActivity白8订单确认");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate.
        unRegister();
    }

    /**
     * Receives the reply from AlipayUtil, which payOrderByAlipay is given this handler for. Code 2
     * carries the raw result string that PayResult parses, and either outcome opens the result
     * page and closes this screen.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    Logger.d(getClass().getName(), "支付宝返回    payResult.toString()："+payResult.toString());
                    Logger.d(getClass().getName(), "支付宝返回    resultInfo："+resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(getApplicationContext(), ExchangerResultActivity.class);
                        intent.putExtra("exchanger", true);
                        startActivity(intent);
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Intent intent = new Intent(getApplicationContext(), ExchangerResultActivity.class);
                        intent.putExtra("exchanger", false);
                        startActivity(intent);
                        finish();
                    }
                    break;
                }
            }
        }
    };
}
