/*
 * Drives the order checkout screen. It reads an OrderConfirmBean and an order type from the
 * launching Intent, fills the address, goods, delivery, red packet, invoice, balance and
 * payment-method views, and recomputes the amount due whenever one of those choices changes.
 * updataAmount is the one place where the payable total, the balance deduction and the remaining
 * amount are worked out, and every selector leads back into it. Submitting runs dosubmit, which
 * may first collect a pay password; then preGenerate builds the goods strings, generateToken
 * fetches a one-time token and doGenerateOrderReq sends the request for the current type. The
 * shared generateOrderCallback routes the created order to the matching payment channel or to the
 * result screen, while the running and paySuccess flags stop a second submission from starting.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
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
import com.bestpay.app.PaymentTask;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.Constant;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.database.GrdDBData;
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
import com.norvoto.sale.starter.patch.logic.IGoodSLogic;
import com.norvoto.sale.starter.patch.logic.IMainLogic;
import com.norvoto.sale.starter.patch.logic.INightLogic;
import com.norvoto.sale.starter.patch.logic.IShoppingLogic;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.logic.impl.GrdLogicImpl;
import com.norvoto.sale.starter.patch.logic.impl.PayLogicImpl;
import com.norvoto.sale.starter.patch.model.AvailableInstallment;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.model.GenerateOrder;
import com.norvoto.sale.starter.patch.model.GrdInvoiceList;
import com.norvoto.sale.starter.patch.model.OrderPayType;
import com.norvoto.sale.starter.patch.model.RechargePayway;
import com.norvoto.sale.starter.patch.model.box.OrderGenerateReq;
import com.norvoto.sale.starter.patch.model.box.OrderPreGenerateReq;
import com.norvoto.sale.starter.patch.model.event.PayResultEvent;
import com.norvoto.sale.starter.patch.model.pay.YIPayParams;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.classification.adapter.RechargePaywayAdapter;
import com.norvoto.sale.starter.patch.ui.classification.bean.DeliveryInfo;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderConfirmBean;
import com.norvoto.sale.starter.patch.ui.classification.bean.OrderProductBean;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.grd.PasswordDialogActivity;
import com.norvoto.sale.starter.patch.ui.mine.address.acty.ChooseAddressActivity;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;
import com.norvoto.sale.starter.patch.ui.mine.coin.acty.RedPacketListActy;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.RedPacketBean;
import com.norvoto.sale.starter.patch.ui.mine.recharge.RechargeActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.ApplySuperVipActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.UserAccountBoundActivity;
import com.norvoto.sale.starter.patch.ui.user.login.LoginRegisterActivity;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.patch.ui.widget.MyListViewPopupView;
import com.norvoto.sale.starter.patch.ui.widget.autofittext.AutofitTextView;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Base checkout screen for every order type, and also the item-click listener of the payment list.
 * Most steps are protected methods, so a subclass can replace any of them; getIntent opens
 * subclasses for shop and GRD orders.
 */
public class OrderConfirmActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    /**
     * Values of the "type" Intent extra. getIntent opens TYPE_SHOP and TYPE_GRD as subclasses.
     * TYPE_BOX and TYPE_BOX_CHECK also need an OrderPreGenerateReq extra, and they skip the
     * address, delivery time, red packet and message sections.
     */
    public static final int TYPE_SHOP = 0;
    public static final int TYPE_NIGHT = 1;
    public static final int TYPE_GRD = 2;
    public static final int TYPE_BOX = 3;
    public static final int TYPE_BOX_CHECK = 4;
    public static final int TYPE_WASH = 5;
    public static final int TYPE_DRIVE = 6;
    @Bind(R.id.iv_notice_close)
    ImageView mIvNoticeClose;
    @Bind(R.id.tv_vip_save_price)
    TextView mVipSavePrice;
    @Bind(R.id.ll_vip_notice)
    View mLlVipNotice;
    @Bind(R.id.aof_address_arrow)
    ImageView mAofAddressArrow;
    @Bind(R.id.aof_address_icon)
    ImageView mAofAddressIcon;
    /**
     * Order type read from the "type" extra in initData; it stays TYPE_SHOP when the extra is
     * absent. Nearly every branch below depends on it.
     */
    protected int type = TYPE_SHOP;
    @Bind(R.id.goods_layout)
    LinearLayout mGoodsLayout;
    /**
     * Holders for the goods section that bindGoodsView rebuilds. Each rebuild replaces the
     * reference, so for GRD orders grdGoodsViewHolder refers only to the last goods row.
     */
    protected GoodsViewHolderH goodsViewHolderH;
    protected GrdGoodsViewHolder grdGoodsViewHolder;
    @Bind(R.id.address)
    AutofitTextView mAddress;
    @Bind(R.id.aof_chooseredpacket_amount)
    TextView mAofChooseredpacketAmount;
    @Bind(R.id.aof_tv_delivery)
    TextView mAofTvDelivery;
    @Bind(R.id.aof_tv_deliveryback_time)
    TextView mAofTvDeliverybackTime;
    @Bind(R.id.aof_mybalance)
    TextView mAofMybalance;
    @Bind(R.id.aof_goods_total_price)
    TextView mAofGoodsTotalPrice;
    @Bind(R.id.tv_vip_sale_price)
    TextView mVipAofGoodsTotalPrice;
    @Bind(R.id.layout_vip_sale_price)
    View mVipAofGoodsTotalPriceLay;

    @Bind(R.id.aof_chooseredpacket_label)
    TextView mAofChooseredpacketLabel;
    /**
     * Chosen delivery address. It starts as the first entry of the bean's address list and is
     * replaced by the result of ChooseAddressActivity. An id of 0 hides the delivery and time rows
     * and keeps freight out of the total.
     */
    protected AddressItem curAddress = null;

    /**
     * Money fields that updataAmount works with: balanceAmount is the account balance available,
     * useBalanceAmount the part taken from it, realPayAmount what is left for the chosen channel,
     * and redPacketAmount the discount of curRedPacketBean.
     */
    protected double balanceAmount = 0;
    protected double useBalanceAmount = 0;
    protected double realPayAmount = 0;
    protected float redPacketAmount = 0;
    protected RedPacketBean curRedPacketBean = null;
    /**
     * Index of the delivery time chosen in showStartTime. preGenerate clamps it to the last index
     * of the start time list.
     */
    protected int curTimePos = 0;
    @Bind(R.id.mzTips_tv)
    TextView mzTipsTv;
    @Bind(R.id.mzTips_lay)
    View mzTipsLay;
    @Bind(R.id.et_message)
    EditText mEtMessage;

    @Bind(R.id.invoice_type_label)
    TextView mInvoiceTypeLabel;
    @Bind(R.id.invoice_type)
    RelativeLayout mInvoiceType;
    @Bind(R.id.aof_ll_delivery_line)
    View mAofLlDeliveryLine;
    @Bind(R.id.aof_chooseredpacket_line)
    View mAofChooseredpacketLine;
    @Bind(R.id.shopping_type_arrow)
    ImageView mShoppingTypeArrow;
    @Bind(R.id.invoice_type_label_tv)
    TextView mInvoiceTypeLabelTv;
    @Bind(R.id.invoice_title_edit)
    EditText mInvoiceTitleEdit;
    @Bind(R.id.aof_mybalance_use)
    TextView mAofMybalanceUse;
    @Bind(R.id.aof_tb_choose)
    ImageView mAofTbChoose;
    @Bind(R.id.address_emptyTV)
    TextView mAddressEmptyTv;
    @Bind(R.id.aof_ll_delivery)
    RelativeLayout mAofLlDelivery;
    @Bind(R.id.delivery_money)
    TextView mDeliveryMoney;
    @Bind(R.id.aof_ll_redPacket)
    RelativeLayout mAofLlRedPacket;
    @Bind(R.id.aof_ll_address)
    LinearLayout mAofLlAddress;
    @Bind(R.id.aof_tv_paymoney)
    TextView mAofTvPaymoney;
    @Bind(R.id.aof_tv_paymoney2)
    TextView mAofTvPaymoney2;
    @Bind(R.id.aof_tv_deliveryTime)
    TextView mAofTvDeliveryTime;
    @Bind(R.id.aof_ll_deliveryTime)
    LinearLayout mAofLlDeliveryTime;
    @Bind(R.id.aof_lv_payStyle)
    ListView mAofLvPayStyle;

    /**
     * Whether the account balance is applied. It is on by default and flipped by the aof_tb_choose
     * switch.
     */
    protected boolean isBalance = true;
    /**
     * Whether the credit package balance is used. bindViews sets it off for TYPE_NIGHT, where its
     * row is hidden.
     */
    protected boolean isUseCreditPackage = false;
    protected int freegoodsid = -1;
    /**
     * Installment plans returned by queryAvailableInstallment. Each successful response refills
     * the list, which is then handed to the payment adapter.
     */
    protected ArrayList<AvailableInstallment> yifuLists = new ArrayList<>();

    @Bind(R.id.confirm_order_btn)
    Button mConfirmOrderBtn;
    /**
     * paySuccess becomes true once the server has created an order; after that dosubmit does
     * nothing, so this screen cannot create a second order. running is true while a token or order
     * request is in flight and makes preGenerate ignore repeated calls.
     */
    protected boolean paySuccess = false;
    protected boolean running = false;

    @Bind(R.id.aof_sc_scroll)
    ScrollView mAofScScroll;
    protected OrderConfirmBean orderConfirmBean;
    protected OrderPreGenerateReq mOrderPreGenerateReq;

    @Bind(R.id.aof_ll_line)
    View mAofLlLine;
    @Bind(R.id.aof_tv_needToPay)
    TextView mAofTvNeedToPay;

    /**
     * Credit-package counterparts of balanceAmount and useBalanceAmount. updataAmount subtracts
     * useBalanceCreditAmount from the payable amount but does not compute it.
     */
    protected double balanceCreditAmount = 0;
    protected double useBalanceCreditAmount = 0;
    @Bind(R.id.aof_mybalance_credit)
    TextView mAofMybalanceCredit;
    @Bind(R.id.aof_tb_choose_creditPackage)
    ImageView mAofTbChooseCreditPackage;
    @Bind(R.id.aof_mybalance_credit_use)
    TextView mAofMybalanceCreditUse;
    @Bind(R.id.needtopay_label)
    TextView mNeedtopayLabel;
    @Bind(R.id.aof_ll_deliveryTime_label)
    TextView mAofLlDeliveryTimeLabel;
    /**
     * Value of the chosen invoice type, sent with GRD orders; the label shows its name.
     */
    protected String curInvoiceStr;
    /**
     * Extras that initData reads only for TYPE_NIGHT orders.
     */
    protected String nightGoodsInfos;
    protected String nightBundleGoodsList;
    protected INightLogic nightLogic;
    protected IUserLogic mUserLogic;
    protected IShoppingLogic shoppingLogic;
    protected IMainLogic mainLogic;
    protected IGoodSLogic mGoodSLogic;
    protected BoxLogicImpl mBoxLogic;
    protected int store_id = 0;
    protected int area_id = 0;
    protected int store_user_id = 0;
    /**
     * Pay password returned by PasswordDialogActivity under request code 13. It stays empty until
     * then and is sent with box and GRD orders.
     */
    protected String paypassword = "";
    /**
     * Selected payment method. Because it starts as an empty object, updataAmount and preGenerate
     * can read it before bindViews picks one. curPos is its index in the adapter.
     */
    protected RechargePayway curPayStyleItem = new RechargePayway();
    protected int curPos = 0;
    /**
     * Delivery option chosen from the bean's list. Its freight is added to the total only when an
     * address with a nonzero id is set.
     */
    protected DeliveryInfo mDeliveryInfo = null;
    @Bind(R.id.aof_iv_creditPackage)
    TextView mAofIvCreditPackage;
    @Bind(R.id.aof_iv_hot)
    ImageView mAofIvHot;
    @Bind(R.id.aof_delivery_label)
    TextView mAofDeliveryLabel;
    @Bind(R.id.address_line)
    ImageView mAddressLine;
    @Bind(R.id.aof_tv_name)
    AutofitTextView mAofTvName;
    @Bind(R.id.grd_tv_use_grdCreditPackage)
    TextView mGrdTvUseGrdCreditPackage;
    @Bind(R.id.grd_tv_use_grdCreditPackage_line)
    View mGrdTvUseGrdCreditPackageLine;
    @Bind(R.id.aof_ll_deliveryback_time)
    LinearLayout mAofLlDeliverybackTime;
    @Bind(R.id.aof_ll_deliveryback_time_line)
    View mAofLlDeliverybackTimeLine;
    @Bind(R.id.invoice_title)
    RelativeLayout mInvoiceTitle;
    @Bind(R.id.invoice_title_label)
    TextView mInvoiceTitleLabel;
    @Bind(R.id.redpacket_arrow)
    ImageView mRedpacketArrow;
    @Bind(R.id.aof_invoice_ll)
    LinearLayout mAofInvoiceLl;
    @Bind(R.id.tv_night_order_yue)
    TextView mTvNightOrderYue;
    @Bind(R.id.aof_ll_pay)
    RelativeLayout mAofLlPay;
    @Bind(R.id.aof_rl_payBalance)
    RelativeLayout mAofRlPayBalance;
    @Bind(R.id.notice_del)
    ImageView mNoticeDel;
    @Bind(R.id.notice_text)
    TextView mNoticeText;
    @Bind(R.id.aof_tv_delivery_money)
    TextView mAofTvDeliveryMoney;
    @Bind(R.id.notice_Lay)
    RelativeLayout mNoticeLay;
    @Bind(R.id.aof_iv_top_up)
    TextView mAofIvTopUp;
    @Bind(R.id.aof_rl_baseInfo)
    RelativeLayout mAofRlBaseInfo;
    @Bind(R.id.aof_rl_creditPackage)
    RelativeLayout mAofRlCreditPackage;
    @Bind(R.id.other_layout)
    LinearLayout mOtherLayout;
    @Bind(R.id.aof_tv_chooseredpacket)
    TextView mAofTvChooseredpacket;
    @Bind(R.id.orderconfirm_ad)
    ImageView mOrderconfirmAd;
    @Bind(R.id.ll_order_other_payment)
    LinearLayout mLlOrderOtherPayment;
    @Bind(R.id.iv_order_other_payment_img)
    ImageView mIvOrderOtherPaymentImg;
    @Bind(R.id.tv_order_creditPackage)
    TextView mTvOrderCreditPackage;
    @Bind(R.id.tv_vip_go_apply)
    TextView mTvGoApply;
    @Bind(R.id.tv_vip_notice)
    TextView mTvVipNotice;

    /**
     * Adapter for the payment list. It stays null when the bean carries no payments, so every use
     * checks for null.
     */
    protected RechargePaywayAdapter payStyleAdapter;

    /**
     * Shared callback for every order-generation request. It re-enables the button and clears
     * running first, so the user can submit again whatever the result.
     */
    protected NdolRequest.NdolCallback generateOrderCallback = new NdolRequest.NdolCallback() {
        @Override
        public void onResponse(ExecResp resp) {
            mConfirmOrderBtn.setEnabled(true);
            closeProgressDialog();
            running = false;
            // On success paySuccess is set before any payment starts. Even if the external payment
            // then fails, dosubmit will not create another order from this screen.
            if (!OnApiException(resp) && resp.getData() != null) {
                paySuccess = true;
                GenerateOrder generateOrder = (GenerateOrder) resp.getData();
                // The cached login balances are reduced locally by the amounts this order used,
                // rounded by Arith.round to one decimal, so other screens see the new balance
                // without a refresh. For example, a balance of 30 with 12.5 used becomes 17.5.
                if (useBalanceAmount != 0) {
                    FusionConfig.getInstance().getLoginResult().setAccountBalance(Arith.round(Arith.sub(balanceAmount, useBalanceAmount), 1));
                }
                if (useBalanceCreditAmount != 0) {
                    FusionConfig.getInstance().getLoginResult().setAccountLoanBalance(Arith.round(Arith.sub(balanceCreditAmount, useBalanceCreditAmount), 1));
                }
                // GRD orders clear the local cart once the server has created the order.
                if (type == TYPE_GRD) {
                    GrdDBData.getInstance(getApplicationContext()).clearCart(false);
                }
                // A nonzero pay status skips every payment channel and goes straight to the
                // success screen.
                if (generateOrder.getPay_status() != 0) {
                    paySuccess();
                } else if ("1".equals(generateOrder.getPay_type())) {
                    AlipayUtil.payOrderByAlipay("" + FusionConfig.getInstance().getLoginResult().getUserId(), generateOrder.getOrder_no(), OrderConfirmActivity.this, alipayHandler);
                } else if ("3".equals(generateOrder.getPay_type())) {
                    WXPayUtil.payOrderByWx("" + FusionConfig.getInstance().getLoginResult().getUserId(), generateOrder.getOrder_no(), OrderConfirmActivity.this, "wx_order_pay");
                } else if ("5".equals(generateOrder.getPay_type()) || "9".equals(generateOrder.getPay_type())) {
                    // these pay types are completed on a web page
                    Intent intent = MyWebViewActivity.getIntent(getContext(), curPayStyleItem.getPay_name(), generateOrder.getPay_url(), false, false);
                    startActivity(intent);
                    // The web flow replaces this screen, which finishes right after the page is
                    // opened.
                    finish();
                } else if ("0".equals(generateOrder.getPay_type())) {
                    paySuccess();
                } else if ("10".equals(generateOrder.getPay_type())) {
                    // The pay parameters come from a second request. When they are missing or
                    // empty, no payment is started and the screen stays open.
                    PayLogicImpl.getInstance(OrderConfirmActivity.this).getYiPayParams(generateOrder.getOrder_no(), new NdolRequest.NdolCallback() {
                        @Override
                        public void onResponse(ExecResp resp) {
                            if (!OnApiException(resp) && resp.getData() != null) {
                                YIPayParams payParams = (YIPayParams) resp.getData();
                                if (payParams != null && !StringUtil.isEmpty(payParams.getPayParams())) {
                                    PaymentTask task = new PaymentTask(OrderConfirmActivity.this);
                                    task.pay(payParams.getPayParams());
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            onNetworkError();
                        }
                    }, this);
                } else {
                    payFailed();
                }
            } else {
                // the server may ask for the pay password or a further verification
                switch (resp.getCode()) {
                    case 504:
                        startActivityForResult(PasswordDialogActivity.getIntent(OrderConfirmActivity.this, true), 13);
                        break;
                    case 505:
                        startActivityForResult(MyWebViewActivity.getIntent(OrderConfirmActivity.this, "", Constant.Common.GOTRYNTIMESVALIDATIONPAGE_LINKPAGE + "?" + FusionConfig.getInstance().getLoginResult().getUserAndVerifycode(), true), 14);
                        break;
                    case 506:
                        startActivityForResult(PasswordDialogActivity.getIntent(OrderConfirmActivity.this, false), 13);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            running = false;
            onNetworkError();
            mConfirmOrderBtn.setEnabled(true);
            closeProgressDialog();
        }
    };

    /**
     * Starts whichever activity getIntent chooses for the type.
     */
    public static void start(Context context, int type, OrderConfirmBean orderConfirmBean) {
        context.startActivity(getIntent(context, type, orderConfirmBean));
    }

    /**
     * Builds the launch Intent. TYPE_SHOP goes to ShopOrderConfirmActivity, TYPE_GRD to
     * GrdOrderConfirmActivity, and every other type to this class. The bean goes under "data" only
     * when it is non-null; without it, initData calls orderConfirmBeanNUll, which closes the
     * screen.
     */
    public static Intent getIntent(Context context, int type, OrderConfirmBean orderConfirmBean) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        if (type == TYPE_SHOP) {
            intent = new Intent(context, ShopOrderConfirmActivity.class);
        } else if (type == TYPE_GRD) {
            intent = new Intent(context, GrdOrderConfirmActivity.class);
        }
        intent.putExtra("type", type);
        if (orderConfirmBean != null) {
            intent.putExtra("data", orderConfirmBean);
        }
        return intent;
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        switch (msg.what) {
            case FusionMessageType.Welcome.GET_USER_INFO_SUCCESSED:
                B2CUser user = (B2CUser) msg.obj;
                if (user != null) {
                    FusionConfig.LoginResult info = FusionConfig.getInstance().getLoginResult();
                    info.setAccountBalance(user.getBalance());
                    info.setAccountLoanBalance(user.getLoan_balance());
                    setAccountBalanceView();
                    mAofMybalanceCredit.setText("天天花余额" + Arith.round(info.getAccountLoanBalance(), 1) + "元");
                    balanceAmount = info.getAccountBalance();
                    balanceCreditAmount = info.getAccountLoanBalance();
                    updataAmount();

                    // The stored "userInfo" in the "welcome" preferences is patched, not replaced,
                    // and only when one already exists, so its other fields keep their saved
                    // values.
                    Prefser prefser = new Prefser(this, "welcome");
                    B2CUser b2CUser = prefser.get("userInfo", B2CUser.class, null);
                    if (b2CUser != null) {
                        b2CUser.setBalance(user.getBalance());
                        b2CUser.setLoan_balance(user.getLoan_balance());
                        prefser.put("userInfo", b2CUser);
                    }
                }
                break;
            case FusionMessageType.Welcome.GET_USER_INFO_FAILED:
                if (msg.obj != null) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Back handling shared by the title button and the hardware key. A quick-purchase order (flag
     * 1) asks for confirmation and finishes only from the dialog's cancel callback; any other
     * order finishes at once.
     */
    private void handleClickBack() {
        if (orderConfirmBean != null && orderConfirmBean.getQuickPurchaseFlag() == 1) {
            DialogUtil.getDialog2Btn(new DialogInterface() {
                @Override
                public void addData(Object o) {
                }

                @Override
                public void setting() {
                }

                @Override
                public void address() {

                }

                @Override
                public void cancel() {
                    finish();
                }
            }, this, "取消便利店订单？", "取消", "确定");
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderconfirm);
        ButterKnife.bind(this);

        setTitle("订单结算");
        initData();

        setLeftMenu(R.drawable.btn_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClickBack();
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isPre;
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            handleClickBack();
            isPre = false;
        } else {
            isPre = super.dispatchKeyEvent(event);
        }
        return isPre;
    }

    /**
     * Reads the launch extras, seeds the balances from the login cache and binds the views. For
     * box types, a missing OrderPreGenerateReq calls finish(), which only schedules the close, so
     * the rest of this method still runs.
     */
    protected void initData() {
        if (getIntent().getExtras() != null && getIntent().hasExtra("data")) {
            orderConfirmBean = (OrderConfirmBean) getIntent().getSerializableExtra("data");
            // realPayAmount starts at the bean's total price; updataAmount replaces it at the end
            // of this method.
            realPayAmount = orderConfirmBean.getTotal_price();
        }
        type = getIntent().getIntExtra("type", TYPE_SHOP);
        if (type == TYPE_BOX || type == TYPE_BOX_CHECK) {
            if (getIntent().hasExtra("OrderPreGenerateReq")) {
                mOrderPreGenerateReq = (OrderPreGenerateReq) getIntent().getSerializableExtra("OrderPreGenerateReq");
            } else {
                finish();
            }
        } else {
            if (type == TYPE_NIGHT) {
                nightGoodsInfos = getIntent().getStringExtra("goodsInfos");
                nightBundleGoodsList = getIntent().getStringExtra("bundleGoodsList");
                store_id = getIntent().getIntExtra("store_id", 0);
                area_id = getIntent().getIntExtra("area_id", 0);
                store_user_id = getIntent().getIntExtra("store_user_id", 0);
            }
        }
        // These balances come from the cached login result. They are refreshed when the
        // getUserInfo request below answers through handleStateMessage.
        balanceAmount = FusionConfig.getInstance().getLoginResult().getAccountBalance();
        balanceCreditAmount = FusionConfig.getInstance().getLoginResult().getAccountLoanBalance();
        if (orderConfirmBean != null) {
            bindViews();
        } else {
            orderConfirmBeanNUll();
        }
        FusionConfig.LoginResult loginResult = FusionConfig.getInstance().getLoginResult();
        // mUserLogic is assigned in initLogics and must already be set when this runs.
        mUserLogic.getUserInfo(loginResult.getOrgId(), loginResult.getUserId(), loginResult.getVerifyCode());
        updataAmount();

    }

    /**
     * Hook for a launch without a bean; here it closes the screen.
     */
    protected void orderConfirmBeanNUll() {
        finish();
    }

    /**
     * Fills every section from orderConfirmBean and picks the default payment method. initData
     * calls it only when the bean is non-null.
     */
    protected void bindViews() {
        if (!StringUtil.isEmpty(orderConfirmBean.getMzTips())) {
            mzTipsTv.setText(orderConfirmBean.getMzTips());
            mzTipsLay.setVisibility(View.VISIBLE);
        } else {
            mzTipsTv.setText("");
            mzTipsLay.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(orderConfirmBean.getCommentInfo())) {
            mNoticeText.setText(orderConfirmBean.getCommentInfo());
            mNoticeLay.setVisibility(View.VISIBLE);
        }
        if (type != TYPE_BOX && type != TYPE_BOX_CHECK) {
            initAddress();
            setAddressView();
        }
        if (type == TYPE_BOX || type == TYPE_BOX_CHECK) {
            mAofLlAddress.setVisibility(View.GONE);
        }
        // The delivery time row is hidden for box orders and when either time list is missing or
        // empty. Otherwise it shows the first slot: as a range when start and end differ, for
        // example "9:00 ~ 11:00", and as one value when they are equal or one is empty.
        if (type == TYPE_BOX || type == TYPE_BOX_CHECK || orderConfirmBean.getDeliveryStartTimeList() == null
                || orderConfirmBean.getDeliveryStartTimeList().length == 0
                || orderConfirmBean.getDeliveryEndTimeList() == null
                || orderConfirmBean.getDeliveryEndTimeList().length == 0) {
            mAofLlDeliveryTime.setVisibility(View.GONE);
        } else {
            String[] startTimes = orderConfirmBean.getDeliveryStartTimeList();
            String[] endTimes = orderConfirmBean.getDeliveryEndTimeList();
            if (startTimes != null && startTimes.length > 0 && endTimes != null && endTimes.length > 0) {
                // only the first time slot is shown
                for (int i = 0; i < startTimes.length; i++) {
                    String startTime = startTimes[i];
                    String endTime = endTimes[i];
                    if (StringUtil.isNullOrEmpty(startTime) || StringUtil.isNullOrEmpty(endTime) || !startTime.equals(endTime)) {
                        mAofTvDeliveryTime.setText(startTime + " ~ " + endTime);
                    } else {
                        mAofTvDeliveryTime.setText(startTime);
                    }
                    break;
                }
            } else {
                mAofTvDeliveryTime.setText("");
            }
        }
        bindGoodsView();
        mAofGoodsTotalPrice.setText(Arith.priceFormat2zero(orderConfirmBean.getGoods_total_price()));
        // The VIP price layout replaces the plain total only for retail shop orders seen by a VIP,
        // and only when the bean reports a positive saving.
        if (type == TYPE_SHOP && !orderConfirmBean.isWholeSale() && FusionConfig.getInstance().isVip() && orderConfirmBean.getVip_save_price() > 0) {
            mAofGoodsTotalPrice.setVisibility(View.GONE);
            mVipAofGoodsTotalPriceLay.setVisibility(View.VISIBLE);
            mVipSavePrice.setVisibility(View.VISIBLE);
            mVipAofGoodsTotalPrice.setText(Arith.priceFormat2zero(orderConfirmBean.getGoods_total_price()));
            mVipSavePrice.setText(Arith.priceFormat2zero(orderConfirmBean.getVip_save_price()));
        } else {
            mAofGoodsTotalPrice.setVisibility(View.VISIBLE);
            mVipAofGoodsTotalPriceLay.setVisibility(View.GONE);
            mVipSavePrice.setVisibility(View.GONE);
        }
        // Logged-in shop customers who are not VIP see an upgrade notice. The span starts at index
        // 9, the length of the fixed prefix, and stops before the last character, so only the
        // amount is enlarged to 22 dip. With a saving of 5.0 the text has 13 characters, and
        // indices 9 to 12 cover "5.0".
        if (type == TYPE_SHOP && !FusionConfig.getInstance().isVip() && orderConfirmBean.getVip_save_price() > 0 && FusionConfig.getInstance().getLoginResult().isLogining()) {
            mLlVipNotice.setVisibility(View.VISIBLE);
            String strNotice = "开通超级会员，立省" + orderConfirmBean.getVip_save_price() + "元";
            SpannableStringBuilder ssb = new SpannableStringBuilder(strNotice);
            AbsoluteSizeSpan ass = new AbsoluteSizeSpan(22, true);
            ssb.setSpan(ass, 9, strNotice.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvVipNotice.setText(ssb);
        } else {
            mLlVipNotice.setVisibility(View.GONE);
        }
        // The delivery row starts hidden. It is shown only when a default delivery option exists
        // and the current address has a nonzero id; setAddressView applies the same rule when the
        // address changes.
        mAofLlDelivery.setVisibility(View.GONE);
        mAofLlDeliveryLine.setVisibility(View.GONE);
        if (orderConfirmBean.getDeliveryInfo() != null && orderConfirmBean.getDeliveryInfo().size() > 0) {
            mDeliveryInfo = orderConfirmBean.getDefauleDeliveryInfo();
            if (mDeliveryInfo != null) {
                setDeliveryView();
            }
            if (curAddress != null && curAddress.getId() != 0 && mDeliveryInfo != null) {
                mAofLlDelivery.setVisibility(View.VISIBLE);
                mAofLlDeliveryLine.setVisibility(View.VISIBLE);
            }
        }
        bindPromotionViews();
        if ((type == TYPE_BOX || type == TYPE_BOX_CHECK)) {
            mEtMessage.setVisibility(View.GONE);
        }
        // The first invoice type is the default, and its value is what the GRD request sends.
        if (orderConfirmBean.getInvoiceList() != null && !orderConfirmBean.getInvoiceList().isEmpty()) {
            mAofInvoiceLl.setVisibility(View.VISIBLE);
            mInvoiceTypeLabelTv.setText(orderConfirmBean.getInvoiceList().get(0).getName());
            curInvoiceStr = orderConfirmBean.getInvoiceList().get(0).getValue();
        }

        setAccountBalanceView();
        // Night orders hide the credit package row and force the option off. Other types show the
        // current loan balance rounded to one decimal.
        if (type == TYPE_NIGHT) {
            mAofRlCreditPackage.setVisibility(View.GONE);
            isUseCreditPackage = false;
        } else {
            mAofMybalanceCredit.setText("天天花余额" + Arith.round(FusionConfig.getInstance().getLoginResult().getAccountLoanBalance(), 1) + "元");
        }
        // Payments whose is_expand is "1" go first and the rest after them, so the show count
        // given to the adapter covers exactly the leading expanded entries. For example, [A(0),
        // B(1), C(1)] becomes [B, C, A] with a show count of 2, and the other-payment row is
        // visible because A is not expanded.
        if (orderConfirmBean.getPaymentList() != null && orderConfirmBean.getPaymentList().size() > 0) {
            ArrayList<RechargePayway> payways = new ArrayList<>();
            ArrayList<RechargePayway> payways_show = new ArrayList<>();
            ArrayList<RechargePayway> payways_hint = new ArrayList<>();
            for (int j = 0; j < orderConfirmBean.getPaymentList().size(); j++) {
                if ("1".equals(orderConfirmBean.getPaymentList().get(j).getIs_expand())) {
                    payways_show.add(orderConfirmBean.getPaymentList().get(j));
                } else {
                    payways_hint.add(orderConfirmBean.getPaymentList().get(j));
                }
            }
            payways.addAll(payways_show);
            payways.addAll(payways_hint);
            if (!payways_hint.isEmpty()) {
                mLlOrderOtherPayment.setVisibility(View.VISIBLE);
            } else {
                mLlOrderOtherPayment.setVisibility(View.GONE);
            }
            // The server's preferred payment id selects the matching entry; without a preferred id
            // the first entry is chosen. If the preferred id matches no entry, curPayStyleItem
            // keeps its earlier value and no entry is flagged as selected.
            if (orderConfirmBean.getPaymentInfo() != null && !StringUtil.isEmpty(orderConfirmBean.getPaymentInfo().getPayment_id())) {
                for (int j = 0; j < payways.size(); j++) {
                    if (payways.get(j).getPay_id().equals(orderConfirmBean.getPaymentInfo().getPayment_id())) {
                        curPayStyleItem = payways.get(j);
                        curPos = j;
                        payways.get(j).setSelected(true);
                    }
                }
            } else {
                curPayStyleItem = payways.get(0);
                curPos = 0;
                payways.get(0).setSelected(true);
            }
            payStyleAdapter = new RechargePaywayAdapter(this, payways);
            if (payways_show.size() > 0) {
                payStyleAdapter.setShowing(true);
                payStyleAdapter.setShowCount(payways_show.size());
            }
            // The arrow image follows the adapter's showing state, with the same mapping the
            // ll_order_other_payment click uses.
            if (!payStyleAdapter.isShowing()) {
                mIvOrderOtherPaymentImg.setImageResource(R.drawable.btn_order_zhanshouqi);
            } else {
                mIvOrderOtherPaymentImg.setImageResource(R.drawable.btn_order_zhankai);
            }
            mAofLvPayStyle.setAdapter(payStyleAdapter);
            // The list height is recomputed from its children here and again after every later
            // change to the adapter's contents.
            Utility.setListViewHeightBasedOnChildren(mAofLvPayStyle);
            mAofLvPayStyle.setOnItemClickListener(this);
            payStyleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the goods section from scratch. GRD orders get one row per product with name, count
     * and price, and the divider is hidden on the last row. Other types get a single strip of
     * product images with a total count.
     */
    protected void bindGoodsView() {
        mGoodsLayout.removeAllViews();
        if (type == TYPE_GRD) {
            for (int i = 0; i < orderConfirmBean.getGoodsList().size(); i++) {
                OrderProductBean bean = orderConfirmBean.getGoodsList().get(i);
                View view = getLayoutInflater().inflate(R.layout.grd_ordercfm_goods_item, null);
                grdGoodsViewHolder = new GrdGoodsViewHolder(view);
                grdGoodsViewHolder.mGrdTvOfmName.setText(bean.getName());
                grdGoodsViewHolder.mGrdTvOfmNumText.setText("x" + bean.getBuy_nums());
                grdGoodsViewHolder.mGrdTvOfmPrice.setText("\uFFE5" + bean.getSell_price());
                if (i == orderConfirmBean.getGoodsList().size() - 1) {
                    grdGoodsViewHolder.mLine.setVisibility(View.GONE);
                }
                ImageUtil.displayGoodsImageWebP(this, grdGoodsViewHolder.mGrdIvOfmImage, bean.getImg(), true);
                mGoodsLayout.addView(view);
            }
        } else {
            View view = getLayoutInflater().inflate(R.layout.ordercomfirm_goods_layout_h, null);
            goodsViewHolderH = new GoodsViewHolderH(view);
            for (int i = 0; i < orderConfirmBean.getGoodsList().size(); i++) {
                View goodsview = LayoutInflater.from(this).inflate(R.layout.item_image, null);
                ImageView imageView = (ImageView) goodsview.findViewById(R.id.ii_iv_image);
                ImageUtil.displayGoodsImageWebP(this, imageView, orderConfirmBean.getGoodsList().get(i).getImg(), true);
                goodsViewHolderH.mAofLlProducts.addView(goodsview);
            }
            // Five or more products show an end marker image in the strip; fewer leave that image
            // transparent.
            if (orderConfirmBean.getGoodsList().size() >= 5) {
                goodsViewHolderH.mAofIvChange2.setImageResource(R.drawable.ic_night_comfirm_end);
            } else {
                goodsViewHolderH.mAofIvChange2.setImageResource(R.drawable.transparent);
            }
            goodsViewHolderH.mAofGoodsCount.setText("共" + orderConfirmBean.getGoodsCount() + "件");
            mGoodsLayout.addView(view);
        }
    }

    /**
     * The red packet row appears only for non-box orders that carry materials. In that case the
     * bean's usable red packet becomes the default choice, and setRedPacketView turns it into a
     * discount.
     */
    protected void bindPromotionViews() {
        if (type == TYPE_BOX || type == TYPE_BOX_CHECK || orderConfirmBean.getMaterialsList() == null || orderConfirmBean.getMaterialsList().size() <= 0) {
            mAofLlRedPacket.setVisibility(View.GONE);
            mAofChooseredpacketLine.setVisibility(View.GONE);
        } else {
            curRedPacketBean = orderConfirmBean.getUseableRedPacket();
            mAofLlRedPacket.setVisibility(View.VISIBLE);
            mAofChooseredpacketLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * mDeliveryInfo must be non-null here; callers either check it or have just assigned it from
     * the bean's list.
     */
    protected void setDeliveryView() {
        mAofTvDeliveryMoney.setText(mDeliveryInfo.getDelivery_name());
    }

    /**
     * Central amount calculation, run after any change to the packet, delivery, address, balance
     * switch or payment method. Steps: take the final total minus the red packet, floored at 0;
     * add freight when an address with a nonzero id and a delivery option are set; subtract the
     * balance used; subtract the credit used, and floor at 0 again.
     */
    protected void updataAmount() {
        if (orderConfirmBean != null) {
            setRedPacketView();
            double payMoney = orderConfirmBean.getFinal_total_price();

            payMoney = Arith.sub(payMoney, redPacketAmount);

            if (payMoney < 0) {
                payMoney = 0;
            }
            if (curAddress != null && curAddress.getId() != 0 && mDeliveryInfo != null) {
                payMoney = Arith.add(payMoney, mDeliveryInfo.getFreight());
            }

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
            // With pay id "0" the balance part goes through Arith.roundDown to one decimal place,
            // and whatever it drops stays in realPayAmount.
            if (curPayStyleItem != null && "0".equals(curPayStyleItem.getPay_id())) {
                useBalanceAmount = Arith.roundDown(useBalanceAmount, 1);
            }

            mAofMybalanceUse.setText(TextUtils.concat("可抵用", Arith.priceFormat2zero(useBalanceAmount)));

            // Example: a final total of 100, a red packet of 10 and freight of 5 give a payable
            // 95. With the balance on and 30 available, 30 is used and 65 remains, so the label
            // below asks for the remainder and 95 is shown separately.
            realPayAmount = Arith.sub(Arith.sub(payMoney, useBalanceAmount), useBalanceCreditAmount);
            if (realPayAmount < 0) {
                realPayAmount = 0;
            }
            mAofTvPaymoney.setText(Arith.priceFormat2zero(payMoney));
            mAofTvNeedToPay.setText(Arith.priceFormat2zero(realPayAmount));

            // When nothing is deducted, the single amount is labelled as the payment. Otherwise
            // the label asks for the remainder and the full payable amount is shown beside it.
            if (payMoney == realPayAmount) {
                mNeedtopayLabel.setText("支付:");
                mAofTvPaymoney2.setVisibility(View.GONE);
            } else {
                mNeedtopayLabel.setText("还需支付:");
                mAofTvPaymoney2.setVisibility(View.VISIBLE);
                mAofTvPaymoney2.setText(TextUtils.concat("应付金额: ", Arith.priceFormat2zero(payMoney)));
            }
            // Installment options depend on realPayAmount, so they are refreshed after it changes.
            setAvailableInstallment();
        }
    }

    /**
     * The red packet amount is rebuilt on every call from the current packet's discount, and is 0
     * when none is chosen or the goods total is below the packet's minimum order price.
     */
    protected void setRedPacketView() {
        // Everything is reset first, so a packet that no longer applies leaves no old discount
        // behind. Example with a goods total of 80: a packet needing 100 gives 0, and one needing
        // 50 with a discount of 10 gives 10.
        redPacketAmount = 0;
        mAofChooseredpacketLabel.setText("");
        mAofChooseredpacketAmount.setText("0.0元");
        mAofChooseredpacketLabel.setText(String.format("%d张红包可用", orderConfirmBean.getUseableRedPacketSize()));
        mAofChooseredpacketLabel.setBackgroundColor(getResources().getColor(R.color.orange));
        mAofChooseredpacketLabel.setTextColor(getResources().getColor(R.color.white));
        if (curRedPacketBean != null) {
            redPacketAmount = orderConfirmBean.getGoods_total_price() >= curRedPacketBean.getLimit_order_price() ? curRedPacketBean.getDiscount() : 0;
            mAofChooseredpacketAmount.setText("-" + Arith.priceFormat2zero(redPacketAmount) + "元");
        } else {
            // With no packet chosen, one text is shown when no packets exist or none are usable,
            // and another when usable packets exist but none is picked.
            if (orderConfirmBean.getMaterialsList() == null || orderConfirmBean.getMaterialsList().size() == 0 || orderConfirmBean.getUseableRedPacketSize() == 0) {
                mAofChooseredpacketAmount.setText("无");
            } else {
                mAofChooseredpacketAmount.setText("未使用");
            }
        }


    }

    /**
     * Installments are offered only for GRD orders that have a payment list and a positive amount
     * due. In every other case, and when no payment has id "5", the installment rows are hidden if
     * they were showing.
     */
    protected void setAvailableInstallment() {
        if (type != TYPE_GRD || orderConfirmBean.getPaymentList() == null || orderConfirmBean.getPaymentList().isEmpty() || !(realPayAmount > 0)) {
            if (payStyleAdapter != null && !payStyleAdapter.isHiddenFenqi()) {
                payStyleAdapter.setIsHiddenFenqi(true);
                payStyleAdapter.notifyDataSetChanged();
                Utility.setListViewHeightBasedOnChildren(mAofLvPayStyle);
            }
            return;
        }
        // pay id "5" offers installments
        boolean hasYifu = false;
        for (RechargePayway payway : orderConfirmBean.getPaymentList()) {
            if ("5".equals(payway.getPay_id())) {
                hasYifu = true;
                break;
            }
        }
        if (hasYifu) {
            // Each call sends realPayAmount to the server. A non-empty reply replaces yifuLists,
            // and when no plan is flagged as current the first one is flagged, so at least one
            // plan is current when the adapter gets the list.
            GrdLogicImpl.getInstance(this).queryAvailableInstallment(realPayAmount, new NdolRequest.NdolCallback() {
                @Override
                public void onResponse(ExecResp resp) {
                    if (!OnApiException(resp) && resp.getData() != null) {
                        ListWrapper<AvailableInstallment> wrapper = (ListWrapper<AvailableInstallment>) resp.getData();
                        if (wrapper.mList != null && !wrapper.mList.isEmpty()) {
                            yifuLists.clear();
                            yifuLists.addAll(wrapper.mList);
                            boolean hasInstallmentValue = false;
                            for (AvailableInstallment ment : yifuLists) {
                                if (ment.isCurPay()) {
                                    hasInstallmentValue = true;
                                    break;
                                }
                            }
                            if (!hasInstallmentValue) {
                                yifuLists.get(0).setIsCurPay(true);
                            }
                            if (payStyleAdapter != null) {
                                payStyleAdapter.setIsHiddenFenqi(false);
                                payStyleAdapter.setFenqiPays(yifuLists);
                                Utility.setListViewHeightBasedOnChildren(mAofLvPayStyle);
                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // A failed lookup hides the installment rows instead of leaving plans that
                    // were fetched for an earlier amount.
                    if (payStyleAdapter != null && !payStyleAdapter.isHiddenFenqi()) {
                        payStyleAdapter.setIsHiddenFenqi(true);
                        payStyleAdapter.notifyDataSetChanged();
                        Utility.setListViewHeightBasedOnChildren(mAofLvPayStyle);
                    }
                }
            }, this);
        } else {
            if (payStyleAdapter != null && !payStyleAdapter.isHiddenFenqi()) {
                payStyleAdapter.setIsHiddenFenqi(true);
                payStyleAdapter.notifyDataSetChanged();
                Utility.setListViewHeightBasedOnChildren(mAofLvPayStyle);
            }
        }

    }

    /**
     * Shows the receiver and the joined address, then sets the delivery and time rows for this
     * address. Parts that are null or the literal text "null" are skipped, but both separating
     * spaces are always written: area null, building B1 and address Room 3 give " B1 Room 3".
     */
    protected void setAddressView() {
        if (curAddress != null) {
            mAddressEmptyTv.setVisibility(View.GONE);
            String Areaname = curAddress.getAreaname();
            String build = curAddress.getBuildingname();
            String address = curAddress.getAddress();
            mAofTvName.setText("收货人：" + curAddress.getAccept_name() + "      " + curAddress.getMobile());
            StringBuilder builder = new StringBuilder();
            if (Areaname != null && !Areaname.equals("null")) {
                builder.append(Areaname);
            }
            builder.append(" ");
            if (build != null && !build.equals("null")) {
                builder.append(build);
            }
            builder.append(" ");
            if (address != null && !address.equals("null")) {
                builder.append(address);
            }
            String fullAddrName = builder.toString();
            mAddress.setText(fullAddrName);
            if (curAddress.getId() != 0 && mDeliveryInfo != null) {
                mAofLlDelivery.setVisibility(View.VISIBLE);
                mAofLlDeliveryLine.setVisibility(View.VISIBLE);
            } else {
                mAofLlDelivery.setVisibility(View.GONE);
                mAofLlDeliveryLine.setVisibility(View.GONE);
            }
            // An address id of 0 hides the delivery time row and its line.
            mAofLlDeliveryTime.setVisibility(curAddress.getId() == 0 ? View.GONE : View.VISIBLE);
            mAofLlLine.setVisibility(curAddress.getId() == 0 ? View.GONE : View.VISIBLE);

        }
    }

    @OnClick({R.id.notice_del, R.id.aof_rl_baseInfo, R.id.orderconfirm_ad, R.id.aof_iv_top_up, R.id.aof_ll_deliveryTime, R.id.aof_ll_deliveryback_time, R.id.aof_ll_delivery, R.id.aof_ll_redPacket, R.id.invoice_type_label_tv, R.id.aof_tb_choose, R.id.aof_tb_choose_creditPackage, R.id.aof_iv_creditPackage, R.id.ll_order_other_payment, R.id.tv_vip_go_apply, R.id.confirm_order_btn, R.id.iv_notice_close})
    public void onClick(View v) {
        if (orderConfirmBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_notice_close:
                mLlVipNotice.setVisibility(View.GONE);
                break;
            case R.id.notice_del:

                mNoticeLay.setVisibility(View.GONE);
                break;
            case R.id.aof_rl_baseInfo:
                // The current address, if any, goes along as "address", and GRD orders add
                // showpickup false. The chosen address comes back under request code 21.
                Intent intent = new Intent(this, ChooseAddressActivity.class);
                if (curAddress != null) {
                    intent.putExtra("address", curAddress);
                }
                if (type == TYPE_GRD) {
                    intent.putExtra("showpickup", false);
                }
                startActivityForResult(intent, 21);
                break;
            case R.id.orderconfirm_ad:
                onAdClick();
                break;
            case R.id.mzTips_goback_tv:
                finish();
                break;
            case R.id.aof_ll_deliveryTime:
                showStartTime();
                break;
            case R.id.aof_ll_deliveryback_time:
                showEndTime();
                break;
            case R.id.aof_ll_delivery:
                // Choosing a delivery option by position replaces mDeliveryInfo and recomputes,
                // because freight is part of the total.
                if (orderConfirmBean.getDeliveryInfo() != null && !orderConfirmBean.getDeliveryInfo().isEmpty()) {
                    List<String> deliveryList = new ArrayList<>();
                    for (DeliveryInfo info : orderConfirmBean.getDeliveryInfo()) {
                        deliveryList.add(info.getDelivery_name());
                    }
                    MyListViewPopupView popupView = new MyListViewPopupView(this, deliveryList, new MyListViewPopupView.OnDlgItemOnClickListener() {
                        @Override
                        public void onDlgItemOnClick(int position, String invoiceStr) {
                            mDeliveryInfo = orderConfirmBean.getDeliveryInfo().get(position);
                            setDeliveryView();
                            updataAmount();
                        }
                    });
                    popupView.show();
                }
                break;
            case R.id.aof_ll_redPacket:
                selectRedPacket();
                break;
            case R.id.invoice_type_label_tv:
                // The popup text becomes the label, while the invoice value is read from the list
                // at the same position, so the names list must follow the invoice list's order.
                if (orderConfirmBean.getInvoiceList() != null && !orderConfirmBean.getInvoiceList().isEmpty()) {
                    List<String> invoiceList = new ArrayList<>();
                    for (GrdInvoiceList list : orderConfirmBean.getInvoiceList()) {
                        invoiceList.add(list.getName());
                    }
                    MyListViewPopupView popupView = new MyListViewPopupView(this, invoiceList, new MyListViewPopupView.OnDlgItemOnClickListener() {
                        @Override
                        public void onDlgItemOnClick(int position, String invoiceStr) {
                            mInvoiceTypeLabelTv.setText(invoiceStr);
                            curInvoiceStr = orderConfirmBean.getInvoiceList().get(position).getValue();
                        }
                    });
                    popupView.show();
                }
                break;
            case R.id.aof_tb_choose:
                KLog.i("kiki", "click");
                // The switch only flips isBalance; updataAmount decides how much balance is
                // actually used.
                isBalance = !isBalance;
                if (isBalance) {
                    mAofTbChoose.setImageResource(R.drawable.img_switch_on);
                } else {
                    mAofTbChoose.setImageResource(R.drawable.img_switch_off);
                }

                updataAmount();
                break;
            case R.id.aof_iv_top_up:
                Intent intent1 = new Intent(this, RechargeActivity.class);
                startActivityForResult(intent1, 11);
                break;
            case R.id.aof_tb_choose_creditPackage:
                // The switch changes at once and the totals are recomputed. When credit would be
                // used, an installment plan is fetched for that amount rounded to one decimal, and
                // its text is shown.
                isUseCreditPackage = !isUseCreditPackage;
                if (isUseCreditPackage) {
                    mAofTbChooseCreditPackage.setImageResource(R.drawable.img_switch_on);
                } else {
                    mAofTbChooseCreditPackage.setImageResource(R.drawable.img_switch_off);
                }
                updataAmount();
                if (isUseCreditPackage) {
                    if (useBalanceCreditAmount > 0) {
                        GrdLogicImpl.getInstance(this).queryAvailableDdpInstallmentPlan(Arith.round(useBalanceCreditAmount, 1), new NdolRequest.NdolCallback() {
                            @Override
                            public void onResponse(ExecResp resp) {
                                // The response checks isUseCreditPackage again, because the user
                                // may have switched it off while the request was running; in that
                                // case only the plan text is cleared.
                                if (!isUseCreditPackage) {
                                    mGrdTvUseGrdCreditPackageLine.setVisibility(View.GONE);
                                    mGrdTvUseGrdCreditPackage.setText("");
                                    mGrdTvUseGrdCreditPackage.setVisibility(View.GONE);
                                } else if (!OnApiException(resp) && resp.getData() != null) {
                                    // Text that is empty once quotes are removed is not shown, but
                                    // the switch stays on.
                                    if (!StringUtil.isEmpty(resp.getData().toString().replaceAll("\"", ""))) {
                                        mGrdTvUseGrdCreditPackageLine.setVisibility(View.VISIBLE);
                                        mGrdTvUseGrdCreditPackage.setVisibility(View.VISIBLE);
                                        mGrdTvUseGrdCreditPackage.setText(resp.getData().toString());
                                    }
                                    mAofTbChooseCreditPackage.setImageResource(R.drawable.img_switch_on);
                                } else {
                                    mAofTbChooseCreditPackage.setImageResource(R.drawable.img_switch_off);
                                    mGrdTvUseGrdCreditPackageLine.setVisibility(View.GONE);
                                    mGrdTvUseGrdCreditPackage.setText("");
                                    mGrdTvUseGrdCreditPackage.setVisibility(View.GONE);
                                    isUseCreditPackage = false;
                                    updataAmount();
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                mAofTbChooseCreditPackage.setImageResource(R.drawable.img_switch_off);
                                mGrdTvUseGrdCreditPackageLine.setVisibility(View.GONE);
                                mGrdTvUseGrdCreditPackage.setText("");
                                mGrdTvUseGrdCreditPackage.setVisibility(View.GONE);
                                isUseCreditPackage = false;
                                updataAmount();
                            }
                        }, this);
                    } else {
                        // With no credit amount to use, the switch stays on and no plan text is
                        // shown.
                        mAofTbChooseCreditPackage.setImageResource(R.drawable.img_switch_on);
                        mGrdTvUseGrdCreditPackageLine.setVisibility(View.GONE);
                        mGrdTvUseGrdCreditPackage.setText("");
                        mGrdTvUseGrdCreditPackage.setVisibility(View.GONE);
                    }
                } else {
                    mAofTbChooseCreditPackage.setImageResource(R.drawable.img_switch_off);
                    mGrdTvUseGrdCreditPackageLine.setVisibility(View.GONE);
                    mGrdTvUseGrdCreditPackage.setText("");
                    mGrdTvUseGrdCreditPackage.setVisibility(View.GONE);
                }
                break;
            case R.id.aof_iv_creditPackage:
                // The loan page needs a bound mobile number; without one, the bind dialog is shown
                // instead. Otherwise the user id, mobile and verify code are encoded by
                // StringUtil.getEncodeSb and appended to the loan page address.
                String mobile = FusionConfig.getInstance().getLoginResult().getMobile();
                if (StringUtil.isNullOrEmpty(mobile)) {
                    showBoundMobileDialog();
                } else {
                    String userId = StringUtil.toStringVal(FusionConfig.getInstance().getLoginResult().getUserId());
                    String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
                    String myLoanPage = Constant.Common.APP_MYLOAN_URL;

                    HashMap<String, Object> sendData = new HashMap<>();
                    sendData.put("user_id", userId);
                    sendData.put("mobile", mobile);
                    sendData.put("verify_code", verifyCode);
                    StringBuffer sb = new StringBuffer();
                    sb = sb.append(StringUtil.getEncodeSb(sendData));
                    myLoanPage += sb.toString();
                    KLog.d("dol", "myLoan Page==>>>>>： " + Constant.Common.APP_MYLOAN_URL);
                    MyWebViewActivity.start(this, getString(R.string.mine_txt_my_loan), myLoanPage);
                }
                break;
            case R.id.ll_order_other_payment:
                // The payment list toggles only when some entries are marked to show while
                // collapsed. The list height is recomputed and the arrow image switched to match
                // the new state.
                if (payStyleAdapter != null && payStyleAdapter.getShowCount() > 0) {
                    payStyleAdapter.setShowing(!payStyleAdapter.isShowing());
                    Utility.setListViewHeightBasedOnChildren(mAofLvPayStyle);
                    payStyleAdapter.notifyDataSetChanged();
                    if (!payStyleAdapter.isShowing()) {
                        mIvOrderOtherPaymentImg.setImageResource(R.drawable.btn_order_zhanshouqi);
                    } else {
                        mIvOrderOtherPaymentImg.setImageResource(R.drawable.btn_order_zhankai);
                    }
                }
                break;
            case R.id.tv_vip_go_apply:
                Intent itApply = new Intent(this, ApplySuperVipActivity.class);
                itApply.putExtra("fromConfirm", true);
                startActivityForResult(itApply, 22);
                break;
            case R.id.confirm_order_btn:
                dosubmit();
                break;
        }
    }

    /**
     * The packet picker gets the goods total and the whole bean. Its answer reaches
     * onActivityResult, where result code 9 leads to onRedPacket.
     */
    protected void selectRedPacket() {
        if (orderConfirmBean.getMaterialsList() != null && orderConfirmBean.getMaterialsList().size() > 0) {
            Intent intent = new Intent(this, RedPacketListActy.class);
            intent.putExtra("goods_total_price", orderConfirmBean.getGoods_total_price());
            intent.putExtra("isChoose", true);
            intent.putExtra("orderConfirmBean", orderConfirmBean);
            startActivityForResult(intent, 9);
        } else {
            showToast("暂无可用红包");
        }
    }

    /**
     * Lists the bean's delivery time texts; the chosen text is shown and its position stored in
     * curTimePos. preGenerate uses that position as an index into the start time list, so a
     * position in one list is read as a position in the other.
     */
    protected void showStartTime() {
        MyListViewPopupView popupView = new MyListViewPopupView(this, orderConfirmBean.getDeliveryTimeList(), new MyListViewPopupView.OnDlgItemOnClickListener() {
            @Override
            public void onDlgItemOnClick(int position, String itemStr) {
                mAofTvDeliveryTime.setText(itemStr);
                curTimePos = position;
            }
        });
        popupView.show();
    }

    protected void showEndTime() {

    }

    protected void onAdClick() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        {
            if (curPos != position && payStyleAdapter != null) {
                curPayStyleItem.setSelected(false);
                curPayStyleItem = (RechargePayway) payStyleAdapter.getItem(position);
                curPayStyleItem.setSelected(true);
                curPos = position;
                payStyleAdapter.notifyDataSetChanged();
                Utility.setListViewHeightBasedOnChildren(mAofLvPayStyle);
                onPaymentChanged();
            }
        }
    }

    /**
     * Hook run after the payment method changes. Here it only recomputes, which matters because
     * pay id "0" changes how the balance part is rounded.
     */
    protected void onPaymentChanged() {
        updataAmount();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.setmIsPaused(false);
        KLog.i(getClass().getName(), "object requestCode = " + requestCode + " resultCode = " + resultCode);
        switch (resultCode) {
            case 9:
                onRedPacket(data);
                break;
            case 11:
                // After a top-up the screen scrolls to the top and reads the new balance from the
                // login cache before recomputing.
                FusionConfig.LoginResult info = FusionConfig.getInstance().getLoginResult();
                mAofScScroll.smoothScrollTo(0, 0);
                setAccountBalanceView();
                balanceAmount = info.getAccountBalance();
                updataAmount();
                break;
            default:
                break;
        }
        // Request code 1000 carries a payment result: cancelled or 512 shows the failure screen,
        // and OK shows success.
        if (resultCode == RESULT_CANCELED || resultCode == 512) {
            if (requestCode == 1000) {
                payFailed();
            }
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                paySuccess();
            }
        }
        if (requestCode == 21 && resultCode == RESULT_OK) {
            Serializable addressItem = data.getSerializableExtra("bean");
            if (addressItem != null) {
                curAddress = (AddressItem) addressItem;
                setAddressView();
                updataAmount();
            }
        }
        // A non-empty password resumes the submission that asked for it. It is kept in paypassword
        // and sent with the next order request.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            paypassword = data.getStringExtra("password");
            if (!StringUtil.isNullOrEmpty(paypassword)) {
                preGenerate();
            }
        }
        if (requestCode == 14 && resultCode == RESULT_OK) {
            startActivityForResult(new Intent(this, PasswordDialogActivity.class), 13);
        }
        if (requestCode == 22 && resultCode == RESULT_OK) {
            mLlVipNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the picker's answer. setRedPacketView inside updataAmount resets redPacketAmount and
     * recomputes it from curRedPacketBean, so the packet choice is what decides the final
     * discount.
     */
    protected void onRedPacket(Intent data) {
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
    }

    /**
     * Handler of the confirm button. Nothing happens when the user is logged out. Non-box orders
     * also need an address and a message that passes StringUtil.isMaxLen50.
     */
    private void dosubmit() {
        if (!FusionConfig.getInstance().getLoginResult().isLogining()) {
            return;
        }
        if (type != TYPE_BOX && type != TYPE_BOX_CHECK) {
            if (!getCurrentAddress()) {
                return;
            }
            if (!StringUtil.isMaxLen50(mEtMessage.getText().toString().trim())) {
                CustomToast.showToast(this, "留言不超过50个字");
                return;
            }
        }
        if (!paySuccess) {
            // balance payments above the free threshold need the pay password
            if (useBalanceAmount + useBalanceCreditAmount != 0 && (FusionConfig.getInstance().getLoginResult().needPayPassword() || !(useBalanceAmount + useBalanceCreditAmount < FusionConfig.getInstance().getLoginResult().getFree_pay_amount_thresold()))) {
                startActivityForResult(new Intent(OrderConfirmActivity.this, PasswordDialogActivity.class), 13);
            } else {
                preGenerate();
            }
        }
    }

    /**
     * Defaults to the first address in the bean's list; curAddress stays unchanged when the list
     * is missing or empty.
     */
    protected void initAddress() {
        if (orderConfirmBean.getUserAddressList() != null && orderConfirmBean.getUserAddressList().size() > 0) {
            curAddress = orderConfirmBean.getUserAddressList().get(0);
        }
    }


    /**
     * Returns false and shows a toast when no address is set.
     */
    protected boolean getCurrentAddress() {
        boolean hasAdd = true;
        if (curAddress == null) {
            showToast("还没有地址啦");
            hasAdd = false;
        }
        return hasAdd;
    }

    /**
     * Builds the order fields from the current selections and starts the token request. running is
     * set first and cleared on every later failure or response, so repeated taps during a request
     * are ignored.
     */
    protected void preGenerate() {
        if (!running) {
            running = true;
            if (!isProgressDialogShow) {
                showProgressDialog(R.string.loading_data_please_wait);
            }
            String pay_id = curPayStyleItem.getPay_id();
            String coupon_id = "";
            // The coupon id is the chosen packet's id as text, or empty when no packet is chosen.
            if (curRedPacketBean != null && !TextUtils.isEmpty(curRedPacketBean.getId() + "")) {
                coupon_id = curRedPacketBean.getId() + "";
            }
            String timeList;
            // The time sent is the start time at curTimePos, clamped to the last slot: with three
            // slots and curTimePos 5, index 2 is used. With no slots, an empty string is sent.
            if (orderConfirmBean.getDeliveryStartTimeList() == null || orderConfirmBean.getDeliveryStartTimeList().length <= 0) {
                timeList = "";
            } else {
                timeList = orderConfirmBean.getDeliveryStartTimeList()[curTimePos >= orderConfirmBean.getDeliveryStartTimeList().length ? orderConfirmBean.getDeliveryStartTimeList().length - 1 : curTimePos];
            }

            // goods_infos / activity_goods_info: "id:count" pairs joined by commas
            StringBuilder activity_goods_info = new StringBuilder();
            StringBuilder goods_infos = new StringBuilder();

            if (orderConfirmBean.getGoodsList() != null && !orderConfirmBean.getGoodsList().isEmpty()) {
                for (int i = 0; i < orderConfirmBean.getGoodsList().size(); i++) {

                    // Products with is_per_day 1 go to activity_goods_info and the rest to
                    // goods_infos. For example, id 12 x2, id 7 x1 (per day) and id 3 x4 give
                    // "12:2,3:4" and "7:1".
                    if (orderConfirmBean.getGoodsList().get(i).getIs_per_day() == 1) {
                        if (activity_goods_info.length() > 0) {
                            activity_goods_info.append(",");
                        }
                        activity_goods_info.append(orderConfirmBean.getGoodsList().get(i).getId()).append(":").append(orderConfirmBean.getGoodsList().get(i).getBuy_nums());
                    } else {
                        if (goods_infos.length() > 0) {
                            goods_infos.append(",");
                        }
                        goods_infos.append(orderConfirmBean.getGoodsList().get(i).getId()).append(":").append(orderConfirmBean.getGoodsList().get(i).getBuy_nums());
                    }
                }
            }

            // The booleans are passed as text through StringUtil.toStringVal, and the promo code
            // is an empty string at this call.
            generateToken(goods_infos.toString(), activity_goods_info.toString(), curAddress != null ? StringUtil.toStringVal(curAddress.getId()) : "", mEtMessage.getText().toString().trim(),
                    pay_id, timeList, StringUtil.toStringVal(isBalance), coupon_id, "", StringUtil.toStringVal(isUseCreditPackage));
        }
    }

    /**
     * Gets a one-time token, then passes it with the order fields to doGenerateOrderReq. The login
     * values are read once here, so the order uses the same identity as the token request.
     */
    protected void generateToken(final String goodsInfos, final String activityGoodsInfos, final String addressId, final String msg, final String payId, final String timeList, final String isUseBalance, final String couponId, final String promoCode, final String isUseDDP) {
        final String userId = StringUtil.toStringVal(FusionConfig.getInstance().getLoginResult().getUserId());
        final String verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        final String orgId = FusionConfig.getInstance().getLoginResult().getOrgId();
        final String areaId = FusionConfig.getInstance().getLoginResult().getAreaId();

        mainLogic.generateToken(userId, verifyCode, 150, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp)) {
                    if (resp.getData() != null) {
                        JsonElement jsonElement = (JsonElement) resp.getData();
                        // The token comes back as a JSON string, so its quotes are removed before
                        // use.
                        String token = jsonElement.toString().replace("\"", "");
                        doGenerateOrderReq(userId, verifyCode, orgId, areaId, goodsInfos, activityGoodsInfos, addressId, msg, payId, timeList, isUseBalance, couponId, promoCode, token, isUseDDP);
                    } else {
                        // Without a token the submission stops: running is cleared and the
                        // progress dialog closed so the user can try again.
                        running = false;
                        closeProgressDialog();
                    }
                } else {
                    running = false;
                    closeProgressDialog();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                running = false;
                onNetworkError();
                closeProgressDialog();
            }
        }, this);
    }

    /**
     * Sends the order request for the current type; generateOrderCallback handles every reply. Box
     * types build an OrderGenerateReq from the saved pre-generate request and send it as JSON, and
     * GRD orders call queryGrdOrderGenerate with the invoice fields. The method is protected, so a
     * subclass can replace it.
     */
    protected void doGenerateOrderReq(String userId, String verifyCode, String orgId, String areaId, String goodsInfos, String activityGoodsInfos, String addressId, String msg, String payId, String timeList, String isUseBalance, String couponId, String promoCode, String token, String isUseDDP) {
        if (type != TYPE_SHOP) {
            if (type == TYPE_BOX) {
                // OrderPayType.name turns the numeric pay id into a name; Integer.parseInt throws
                // if the pay id is not a number.
                String paytype = OrderPayType.name(Integer.parseInt(payId));
                OrderGenerateReq req = new OrderGenerateReq(mOrderPreGenerateReq.getOrgId(), mOrderPreGenerateReq.getAreaId(), mOrderPreGenerateReq.getUserId(), mOrderPreGenerateReq.getGoodsList());
                req.setBoxNo(mOrderPreGenerateReq.getBoxNo());
                req.setPayId(paytype);
                req.setUseBalance(isBalance);
                req.setUseDDP(isUseCreditPackage);
                req.setPayPassword(paypassword);
                req.setToken(token);
                Gson gson = new Gson();
                mBoxLogic.generate(mOrderPreGenerateReq.getBoxNo(), gson.toJson(req), generateOrderCallback, this);
            } else if (type == TYPE_BOX_CHECK) {
                String paytype = OrderPayType.name(Integer.parseInt(payId));
                OrderGenerateReq req = new OrderGenerateReq(mOrderPreGenerateReq.getOrgId(), mOrderPreGenerateReq.getAreaId(), mOrderPreGenerateReq.getUserId(), mOrderPreGenerateReq.getGoodsList());
                req.setBoxNo(mOrderPreGenerateReq.getBoxNo());
                req.setPayId(paytype);
                req.setUseBalance(isBalance);
                req.setUseDDP(isUseCreditPackage);
                req.setPayPassword(paypassword);
                req.setToken(token);
                Gson gson = new Gson();
                mBoxLogic.checkBoxGenerate(mOrderPreGenerateReq.getBoxNo(), gson.toJson(req), generateOrderCallback, this);
            } else if (type == TYPE_GRD) {
                String ddPayValue = "";
                // The installment value is read from the adapter only when the credit package is
                // in use. An empty invoice title is replaced by a fixed default title.
                if (isUseDDP.equals("true") && payStyleAdapter != null) {
                    ddPayValue = payStyleAdapter.getCurInstallmentValue();
                }
                GrdLogicImpl.getInstance(this).queryGrdOrderGenerate(goodsInfos, addressId, msg, payId, timeList, isUseBalance, isUseDDP, promoCode, "3", curInvoiceStr,
                        mInvoiceTitleEdit.getText().toString().equals("") ? "个人" : mInvoiceTitleEdit.getText().toString(), ddPayValue, paypassword, token, couponId, generateOrderCallback, this);
            } else if (type == TYPE_NIGHT) {
            }
        }
    }

    /**
     * Both result paths call PayResultEvent.finishAllAboutPay before opening
     * ExchangerResultActivity. Success passes its flags through getIntent; failure sets
     * "exchanger" to false directly.
     */
    protected void paySuccess() {
        PayResultEvent.finishAllAboutPay();
        Intent intent = ExchangerResultActivity.getIntent(this, true, false, "下单成功", "下单成功");
        startActivity(intent);
    }

    protected void payFailed() {
        PayResultEvent.finishAllAboutPay();
        Intent intent = new Intent(getApplicationContext(), ExchangerResultActivity.class);
        intent.putExtra("exchanger", false);
        startActivity(intent);
    }

    /**
     * Fetches the logic objects this screen uses; BoxLogicImpl is created directly instead of
     * being looked up.
     */
    @Override
    protected void initLogics() {
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
        shoppingLogic = getLogicByInterfaceClass(IShoppingLogic.class);
        nightLogic = getLogicByInterfaceClass(INightLogic.class);
        mainLogic = getLogicByInterfaceClass(IMainLogic.class);
        mGoodSLogic = getLogicByInterfaceClass(IGoodSLogic.class);
        mBoxLogic = new BoxLogicImpl();
    }

    /**
     * Runs through the simple eventbus Subscriber annotation when a PayResultEvent arrives, and
     * closes the screen whatever the event holds.
     */
    @Subscriber
    private void payResult(PayResultEvent event) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (FusionConfig.getInstance().getLoginResult().isLogining()) {
            mConfirmOrderBtn.setBackgroundResource(R.drawable.button_theme_gobuy_selector_90);
            findViewById(R.id.tv_right).setVisibility(View.GONE);
        } else {
            setRightMenu("立即登录", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(OrderConfirmActivity.this, LoginRegisterActivity.class), 4);
                }
            });
        }
    }

    /**
     * Reads the balance from the login cache, so callers update the cache before calling it.
     */
    private void setAccountBalanceView() {
        mAofMybalance.setText(TextUtils.concat("当前余额", Arith.priceFormat2zero(true, FusionConfig.getInstance().getLoginResult().getAccountBalance()), ","));
    }

    /**
     * View holder for the horizontal goods strip used by every type except GRD.
     */
    static class GoodsViewHolderH {
        @Bind(R.id.aof_ll_products)
        LinearLayout mAofLlProducts;
        @Bind(R.id.aof_hsv_products)
        HorizontalScrollView mAofHsvProducts;
        @Bind(R.id.aof_iv_change2)
        ImageView mAofIvChange2;
        @Bind(R.id.aof_change_arrow)
        ImageView mAofChangeArrow;
        @Bind(R.id.aof_goods_count)
        TextView mAofGoodsCount;
        @Bind(R.id.aof_rl_toPayProducts)
        RelativeLayout mAofRlToPayProducts;
        @Bind(R.id.goods_des)
        TextView mGoodsDes;
        @Bind(R.id.goods_count_layout)
        RelativeLayout mGoodsCountLayout;

        GoodsViewHolderH(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * View holder for one GRD goods row.
     */
    static class GrdGoodsViewHolder {
        @Bind(R.id.grd_iv_ofm_image)
        ImageView mGrdIvOfmImage;
        @Bind(R.id.grd_tv_ofm_name)
        TextView mGrdTvOfmName;
        @Bind(R.id.grd_tv_ofm_numText)
        TextView mGrdTvOfmNumText;
        @Bind(R.id.grd_tv_ofm_Price)
        TextView mGrdTvOfmPrice;
        @Bind(R.id.line)
        View mLine;

        GrdGoodsViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only ALIPAY_PAY_ORDER_FLAG is handled, and its obj must be the Alipay result string. Any other status
     * leads to payFailed.
     */
    private Handler alipayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AlipayUtil.ALIPAY_PAY_ORDER_FLAG:
                    PayResult payResult = new PayResult((String) msg.obj);
                    // resultInfo is only logged; the outcome depends on the result status alone.
                    String resultInfo = payResult.getResult();
                    KLog.d(getClass().getName(), "支付宝返回    payResult.toString()：" + payResult.toString());
                    KLog.d(getClass().getName(), "支付宝返回    resultInfo：" + resultInfo);
                    // "9000" means the payment succeeded
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        paySuccess();
                    } else {
                        payFailed();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
