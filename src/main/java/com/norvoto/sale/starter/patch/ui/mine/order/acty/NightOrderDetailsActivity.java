/*
 * Shows the details of one night order. onCreate binds the views and listeners, then initData
 * reads the order id and number from the launching intent and the user id and verify code from the
 * login result, and asks the mine logic to query the order. The result comes back through
 * handleStateMessage, which stores the order info, goods and buttons and calls setViewData to fill
 * the rows and show or hide them. The confirm-receipt button sends a request through the user
 * logic. Its reply enables or disables the controls, and on success it announces the change by
 * broadcast and through EventBus.
 */
package com.norvoto.sale.starter.patch.ui.mine.order.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.model.B2CShoppingOrderDetail;
import com.norvoto.sale.starter.patch.model.OrderBean;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.order.adapter.OrderDetailGoodsAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * Implements OnClickListener so the back icon and the confirm button share one onClick, which
 * tells them apart by view id.
 */
public class NightOrderDetailsActivity extends BasicActivity implements View.OnClickListener {

    /**
     * Used only to build the analytics page name in onResume and onPause.
     */
    private static final String TAG = NightOrderDetailsActivity.class.getSimpleName();

    private RelativeLayout productListTitleLL; // 订单商品列表标题
    private TextView orderNoTv; // 订单号
    private ListView goodsLv; // 订单商品展示区域
    private TextView createTimeTv; // 创建时间
    private TextView payTimeTv; // 支付时间
    private RelativeLayout payTimeLL;
    private View secondLineView; // 第二分割线，随发货时间显示
    private TextView sendTimeTv; // 发货时间
    private RelativeLayout sendTimeLL;
    private TextView completionTimeTv;
    private RelativeLayout completionTimeLL; // 完成时间区域
    private View firstLineView; // 第一分割线，随支付时间显示
    private TextView paywayTv; // 支付方式
    private TextView balancepayTv; // 余额支付
    private TextView redpacketDeductionTv; // 红包抵扣
    private TextView otherDeductionTv; // 其他抵扣
    private TextView realPayTv; // 实付（合计）
    private TextView orderReceiverTv; // 订单收货人
    private TextView orderReceiverTelnumTv; // 收货人联系方式
    private TextView orderReceiverAddrTv; // 收货人地址
    private TextView orderMyCommentTv; // 用户留言
    private RatingBar mEvalRatingBar; // 评价评分
    private TextView evalScroreTv; // 评分分值
    private RelativeLayout serviceEvalLL;
    private RelativeLayout evalInfoLL;
    private View thirdLineView; // 第三分割线，随完成时间显示
    private EditText serviceCommentEdtv; // 服务评价
    private LinearLayout serviceCommentLL;
    private Button confirmAcceptBtn; // 确认收货按钮

    /**
     * Built once in initView over an empty list; setViewData later hands it the goods from the
     * server through addAllGoods.
     */
    private OrderDetailGoodsAdapter mGoodsAdapter;

    /**
     * Starts as the empty list given to the adapter, then is replaced by the server's goods list
     * after a successful query.
     */
    private ArrayList<B2CShoppingOrderDetail.Goods> goods;
    private B2CShoppingOrderDetail.OrderDetailInfo orderDetailInfo;
    private B2CShoppingOrderDetail orderDetail;
    private String orderNo;
    private String orderId;
    private String userId;
    /**
     * Read once in initData and reused for both the detail query and the confirm request, together
     * with userId.
     */
    private String verifyCode;
    /**
     * Only its null-ness and length are checked, in setViewData; the button labels themselves are
     * never read.
     */
    private String[] buttons;

    private IMineLogic mMineLogic;
    private IUserLogic mUserLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_night_order_detail);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        productListTitleLL = (RelativeLayout) findViewById(R.id.ll_product_list_title);
        orderNoTv = (TextView) findViewById(R.id.tv_order_no);
        goodsLv = (ListView) findViewById(R.id.lv_order_products);
        createTimeTv = (TextView) findViewById(R.id.tv_create_time);
        payTimeTv = (TextView) findViewById(R.id.tv_pay_time);
        payTimeLL = (RelativeLayout) findViewById(R.id.ll_order_paytime);
        secondLineView = findViewById(R.id.second_line);
        sendTimeTv = (TextView) findViewById(R.id.tv_send_time);
        sendTimeLL = (RelativeLayout) findViewById(R.id.ll_order_sendtime);
        completionTimeTv = (TextView) findViewById(R.id.tv_completion_time);
        completionTimeLL = (RelativeLayout) findViewById(R.id.ll_order_completiontime);
        firstLineView = findViewById(R.id.first_line);
        paywayTv = (TextView) findViewById(R.id.tv_payway);
        balancepayTv = (TextView) findViewById(R.id.tv_balance_pay);
        redpacketDeductionTv = (TextView) findViewById(R.id.tv_redpacket_deduction);
        otherDeductionTv = (TextView) findViewById(R.id.tv_other_deduction);
        realPayTv = (TextView) findViewById(R.id.tv_real_pay);
        orderReceiverTv = (TextView) findViewById(R.id.tv_order_receiver);
        orderReceiverTelnumTv = (TextView) findViewById(R.id.tv_order_receiver_telnum);
        orderReceiverAddrTv = (TextView) findViewById(R.id.tv_order_receiver_addr);
        orderMyCommentTv = (TextView) findViewById(R.id.tv_my_comment);
        mEvalRatingBar = (RatingBar) findViewById(R.id.ratingbar_evaluation);
        evalScroreTv = (TextView) findViewById(R.id.tv_ratingbar_score);
        serviceEvalLL = (RelativeLayout) findViewById(R.id.ll_service_eval);
        evalInfoLL = (RelativeLayout) findViewById(R.id.ll_evaluation_info);
        thirdLineView = findViewById(R.id.fourth_line);
        serviceCommentEdtv = (EditText) findViewById(R.id.edtv_service_comment);
        serviceCommentLL = (LinearLayout) findViewById(R.id.ll_service_comment);
        confirmAcceptBtn = (Button) findViewById(R.id.btn_confirm_accept);

        // goods is still null the first time initView runs from onCreate, so this block creates
        // the adapter over an empty list before any data arrives.
        if (goods == null) {
            goods = new ArrayList<B2CShoppingOrderDetail.Goods>();
            mGoodsAdapter = new OrderDetailGoodsAdapter(NightOrderDetailsActivity.this, goods, true);
            goodsLv.setAdapter(mGoodsAdapter);
        }

        // The evaluation and service-comment sections are hidden here, and nothing in this
        // activity makes them visible again.
        serviceEvalLL.setVisibility(View.GONE);
        evalInfoLL.setVisibility(View.GONE);
        serviceCommentLL.setVisibility(View.GONE);
    }

    private void initListener() {
        orderNoTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long click unconsumed, so other long-click handling
                // on the view can still run after the copy.
                copyText(v);
                return false;
            }
        });
        // The back icon comes from the layout rather than from a bound field, and onClick finishes
        // the activity for it.
        findViewById(R.id.iv_left).setOnClickListener(this);
        confirmAcceptBtn.setOnClickListener(this);
    }

    private void initData() {
        // Assumes getLoginResult() returns a non-null result; a null would throw here, before any
        // query is made.
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        // getStringExtra returns null when the caller did not put these keys, and those nulls are
        // passed to the query unchanged.
        orderId = getIntent().getStringExtra("night_order_id");
        orderNo = getIntent().getStringExtra("night_order_no");
        verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        // Closed again in both the query-success and query-failure branches of handleStateMessage.
        showProgressDialog("正在获取订单详情...");
        // Depends on initLogics having assigned mMineLogic; the reply arrives later as a message
        // handled in handleStateMessage.
        mMineLogic.queryNightOrderDetail(userId, orderId, orderNo, verifyCode);
    }

    private void setViewData() {

        // Any non-empty array shows the confirm button. For example, {"x"} shows it, while null or
        // {} hides it.
        if (buttons != null && buttons.length > 0) {
            confirmAcceptBtn.setVisibility(View.VISIBLE);
        } else {
            confirmAcceptBtn.setVisibility(View.GONE);
        }

        // 基本信息
        if (orderDetailInfo != null) {
            orderNoTv.setText(orderDetailInfo.getOrder_no());
            String createTime = orderDetailInfo.getCreate_time();
            String payTime = orderDetailInfo.getPay_time();
            String dispatchTime = orderDetailInfo.getDispatch_time();
            String completionTime = orderDetailInfo.getCompletion_time();

            createTimeTv.setText(createTime);
            // Each time row is paired with a divider line, and both appear only when that time is
            // non-empty.
            if (!StringUtil.isNullOrEmpty(payTime)) {
                payTimeTv.setText(payTime);
                payTimeLL.setVisibility(View.VISIBLE);
                firstLineView.setVisibility(View.VISIBLE);
            } else {
                payTimeLL.setVisibility(View.GONE);
                firstLineView.setVisibility(View.GONE);
            }
            if (!StringUtil.isNullOrEmpty(dispatchTime)) {
                sendTimeTv.setText(dispatchTime);
                sendTimeLL.setVisibility(View.VISIBLE);
                secondLineView.setVisibility(View.VISIBLE);
            } else {
                sendTimeLL.setVisibility(View.GONE);
                secondLineView.setVisibility(View.GONE);
            }
            if (!StringUtil.isNullOrEmpty(completionTime)) {
                completionTimeTv.setText(completionTime);
                completionTimeLL.setVisibility(View.VISIBLE);
                thirdLineView.setVisibility(View.VISIBLE);
            } else {
                completionTimeLL.setVisibility(View.GONE);
                thirdLineView.setVisibility(View.GONE);
            }
            // A null or empty balance is written as "" so the view never keeps a stale value.
            if (!StringUtil.isNullOrEmpty(orderDetailInfo.getBalance_pay())) {
                balancepayTv.setText(orderDetailInfo.getBalance_pay());
            } else {
                balancepayTv.setText("");
            }
            // The two discount values are set as returned, without an empty check.
            redpacketDeductionTv.setText(orderDetailInfo.getDiscount());
            otherDeductionTv.setText(orderDetailInfo.getOther_discount());
            String realAmount = orderDetailInfo.getReal_amount();
            if (!StringUtil.isNullOrEmpty(realAmount)) {
                realPayTv.setText(realAmount);
            } else {
                realPayTv.setText("");
            }
        }

        // 配送信息
        if (orderDetailInfo != null) {
            // 订单收货人
            orderReceiverTv.setText(orderDetailInfo.getAccept_name());
            orderReceiverTelnumTv.setText(orderDetailInfo.getMobile());
            orderReceiverAddrTv.setText(orderDetailInfo.getAddress());
            // When the buyer left no postscript, a fixed placeholder text is shown instead.
            if (!StringUtil.isNullOrEmpty(orderDetailInfo.getPostscript())) {
                orderMyCommentTv.setText(orderDetailInfo.getPostscript());
            } else {
                orderMyCommentTv.setText("没有留言给小8噢~");
            }
            // A non-empty pay name takes priority over the numeric pay type. Otherwise codes 0 to
            // 5 map to fixed labels; for example, an empty name with pay_type 3 shows 微信支付. Any
            // other code leaves the view's earlier text.
            if (!StringUtil.isEmpty(orderDetailInfo.getPayName())) {
                paywayTv.setText(orderDetailInfo.getPayName());
            } else if (orderDetailInfo.getPay_type() == 0) {
                paywayTv.setText("货到付款");
            } else if (orderDetailInfo.getPay_type() == 1) {
                paywayTv.setText("支付宝支付");
            } else if (orderDetailInfo.getPay_type() == 2) {
                paywayTv.setText("余额支付");
            } else if (orderDetailInfo.getPay_type() == 3) {
                paywayTv.setText("微信支付");
            } else if (orderDetailInfo.getPay_type() == 4) {
                paywayTv.setText("天天花");
            } else if (orderDetailInfo.getPay_type() == 5) {
                paywayTv.setText("易付宝");
            }
        }

        // 订单商品清单信息
        if (goods != null) {
            // Skipped when the server list is null; otherwise the adapter receives the current
            // goods field.
            mGoodsAdapter.addAllGoods(goods);
        }
    }

    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {

        case FusionMessageType.NightOrder.QUERY_ORDER_DETAIL_SUCCESSED: // 订单详情查询成功
            closeProgressDialog();
            // If obj is null, the three fields keep their earlier values. On a first load they are
            // all still null, so setViewData hides the confirm button and skips both info blocks
            // and the goods list.
            orderDetail = (B2CShoppingOrderDetail) msg.obj;
            if (orderDetail != null) {
                orderDetailInfo = orderDetail.getInfo();
                goods = orderDetail.getGoodsList();
                buttons = orderDetail.getButtons();
            }
            setViewData();
            break;

        case FusionMessageType.NightOrder.QUERY_ORDER_DETAIL_FAILED: // 订单详情查询失败
            closeProgressDialog();
            break;

        case FusionMessageType.NightOrder.CONFIRM_ACCEPT_ORDER_SUCCESSED: // 确认收货请求返回
            closeProgressDialog();
            // An Integer 200 means success. The break inside the inner block leaves the switch, so
            // the String parsing below is skipped. Any other Integer changes nothing, and the
            // String check below does not match it.
            if (msg.obj != null && msg.obj instanceof Integer) {
                int confirmCode = (Integer) msg.obj;
                if (200 == confirmCode) {
                    showToast("确认收货成功");
                    confirmAcceptBtn.setVisibility(View.GONE);
                    serviceCommentEdtv.setEnabled(false);
                    mEvalRatingBar.setEnabled(false);
                    // 发送确认收货成功的更新广播
                    sendOrderAcceptBroadcast();

                    break;
                }
            }
            if (msg.obj != null && msg.obj instanceof String) {
                String responseMessage = (String) msg.obj;
                // A String reply must have the form "code@message" and split into exactly two
                // parts, with a decimal first part for parseInt. For example, "400@text" shows the
                // text and re-enables the controls. "a@b@c" splits into three parts and is
                // ignored, as is any code other than 400.
                if (!StringUtil.isNullOrEmpty(responseMessage) && responseMessage.indexOf("@") != -1) {
                    String[] reponses = responseMessage.split("@");
                    if (reponses != null && reponses.length == 2) {
                        int code = Integer.parseInt(reponses[0]);
                        String message = reponses[1];
                        if (400 == code) {
                            showToast(message);
                            confirmAcceptBtn.setEnabled(true);
                            serviceCommentEdtv.setEnabled(true);
                            mEvalRatingBar.setEnabled(true);
                        }
                    }
                }
            }

            break;

        case FusionMessageType.NightOrder.CONFIRM_ACCEPT_ORDER_FAILED: // 确认收货请求失败
            // The controls are re-enabled so the user can try again. The default message is
            // replaced by obj.toString() whenever obj is non-null.
            closeProgressDialog();
            confirmAcceptBtn.setEnabled(true);
            serviceCommentEdtv.setEnabled(true);
            mEvalRatingBar.setEnabled(true);
            String confirmErrorMessage = "每个月总有那么几天，请稍候再试";
            if (msg.obj != null) {
                confirmErrorMessage = msg.obj.toString();
            }
            showToast(confirmErrorMessage);

            break;

        default:
            break;
        }
    }

    /**
     * 发送订单接收成功的广播
     */
    private void sendOrderAcceptBroadcast() {
        // Sends an implicit broadcast with this exact action, then posts an empty OrderBean on the
        // default EventBus under the tag "night". Receivers must match both the action and the tag
        // exactly to hear it.
        Intent suppBroadcast = new Intent();
        suppBroadcast.setAction("com.norvoto.sale.starter.nightorder.detail.accept.success");
        sendBroadcast(suppBroadcast);

        OrderBean yueOrderBean = new OrderBean();
        EventBus.getDefault().post(yueOrderBean, "night");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_confirm_accept:
            // Disabling the button stops a second submit while the request is pending. It is
            // re-enabled only by a 400 reply or by the failure message.
            confirmAcceptBtn.setEnabled(false);
            showProgressDialog("确认收货中...");
            mUserLogic.confirmAcceptNightOrder(userId, verifyCode, orderId);
            break;

        case R.id.iv_left:
            finish();
            break;

        default:
            break;
        }
    }

    /** 订单号的复制 */
    public void copyText(View v) {
        // A null view also fails the instanceof test, so nothing is copied and no toast appears.
        if (v != null && v instanceof TextView) {
            // 得到ClipboardManager设置剪贴板文字
            TextView textView = (TextView) v;
            // Uses the android.text.ClipboardManager API and puts the long-pressed text, the order
            // number, onto the clipboard.
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(textView.getText());
            showToast("订单编号已复制至剪贴板");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd must receive the same page name to pair up, so both build it
        // the same way from TAG.
        MobclickAgent.onPageStart(TAG + "夜8订单详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG + "夜8订单详情");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initLogics() {
        // Logic instances are looked up by interface. initData and onClick call them, so they must
        // be assigned before those run.
        mMineLogic = getLogicByInterfaceClass(IMineLogic.class);
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
    }

}
