/*
 * Shows one shopping order's details and lets the user confirm receipt with a star rating and
 * comment. onCreate binds the views and listeners, then asks IMineLogic for the order detail,
 * using the grd query when the intent's "grdOder" flag is set. The result comes back as a Message
 * in handleStateMessage, which stores the info, goods and button list and calls setViewData to
 * fill each section and show or hide it. The confirm button sends the rating and comment through
 * IUserLogic. A result code of 200 hides the button and tells other screens through a broadcast
 * and an EventBus post.
 */
package com.norvoto.sale.starter.patch.ui.mine.order.acty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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

public class ShoppingOrderDetailsActivity extends BasicActivity implements View.OnClickListener {
    private static final String TAG = ShoppingOrderDetailsActivity.class.getSimpleName();

    private RelativeLayout productListTitleLL;
    private TextView orderNoTv;
    private ListView goodsLv;

    private TextView createTimeTv;

    private TextView payTimeTv;
    private RelativeLayout payTimeLL;
    private View secondLineView;
    private TextView sendTimeTv;
    private RelativeLayout sendTimeLL;
    private TextView completionTimeTv;
    private RelativeLayout completionTimeLL;
    private View firstLineView;

    private TextView paywayTv;
    private TextView balancepayTv;
    private TextView redpacketDeductionTv;
    private TextView otherDeductionTv;
    private TextView realPayTv;

    private TextView orderReceiverTv;
    private TextView orderReceiverTelnumTv;
    private TextView orderReceiverAddrTv;

    private TextView orderMyCommentTv;

    /**
     * Rating and comment controls stay editable only while the order can still be confirmed;
     * setViewData and the confirm result handlers switch them off otherwise.
     */
    private RatingBar mEvalRatingBar;
    private TextView evalScroreTv;
    private RelativeLayout serviceEvalLL;
    private RelativeLayout evalInfoLL;

    private View thirdLineView;
    private EditText serviceCommentEdtv;
    private LinearLayout serviceCommentLL;
    private Button confirmAcceptBtn;

    private B2CShoppingOrderDetail orderDetail;
    /**
     * Action buttons from the last detail response; a non-null, non-empty array is the only thing
     * that makes the confirm-receipt button visible.
     */
    private String[] buttons;
    /**
     * Starts as the empty list given to the adapter in initView, then is replaced by the goods
     * list of each successful detail response.
     */
    private ArrayList<B2CShoppingOrderDetail.Goods> goods;
    private OrderDetailGoodsAdapter mGoodsAdapter;
    /**
     * Main order fields from the response; while it is null, setViewData only updates the confirm
     * button and goods list.
     */
    private B2CShoppingOrderDetail.OrderDetailInfo orderDetailInfo;

    /**
     * userId and verifyCode come from the login result and are sent with both the detail query and
     * the confirm request.
     */
    private String userId;
    private String verifyCode;
    private String orderId;
    private String orderNo;
    // 投诉控件层
    private LinearLayout ll_complaint_main;
    // 投诉类型、投诉内容：
    private TextView tv_my_complaint_type_txt;
    private TextView tv_my_complaint_content_txt;
    // 处理结果：
    private TextView tv_my_complaint_result_txt;

    private IMineLogic mMineLogic;
    private IUserLogic mUserLogic;

    /**
     * Set from the "grdOder" intent extra; it decides which of the two detail queries initData
     * sends.
     */
    private boolean mIsGrdOrder = false;

    /**
     * The three init steps must run in this order: initData needs the views bound so that a quick
     * reply can fill them, and mMineLogic must already be set by initLogics, otherwise the query
     * call throws a NullPointerException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_order_detail);

        // 初始化view
        initView();

        // 初始化View事件
        initListener();

        // 初始化内容的数据
        initData();
    }

    /**
     * 初始化商品订单view
     */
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

        ll_complaint_main = (LinearLayout) findViewById(R.id.ll_complaint_main);

        tv_my_complaint_type_txt = (TextView) findViewById(R.id.tv_my_complaint_type_txt);
        tv_my_complaint_content_txt = (TextView) findViewById(R.id.tv_my_complaint_content_txt);
        tv_my_complaint_result_txt = (TextView) findViewById(R.id.tv_my_complaint_result_txt);
        
        // goods is null only on the first call, so the adapter is created once over an empty list
        // and later detail responses reach it through addAllGoods.
        if (null == goods) {
            goods = new ArrayList<B2CShoppingOrderDetail.Goods>();
            mGoodsAdapter = new OrderDetailGoodsAdapter(ShoppingOrderDetailsActivity.this, goods, false);
            goodsLv.setAdapter(mGoodsAdapter);
        }
    }

    /**
     * 初始化商品订单views点击事件
     */
    private void initListener() {
        // Returning false leaves the long click unconsumed, so the platform can still run its
        // default long-press handling after the copy.
        orderNoTv.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                copyText(v);
                return false;
            }
        });
        findViewById(R.id.iv_left).setOnClickListener(this);
        confirmAcceptBtn.setOnClickListener(this);
    }

    /**
     * Reads the order id and number from the intent extras "shopping_order_id" and
     * "shopping_order_no". A progress dialog stays open until handleStateMessage gets the success
     * or failure message.
     */
    private void initData() {
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        orderId = getIntent().getStringExtra("shopping_order_id");
        orderNo = getIntent().getStringExtra("shopping_order_no");
        verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        mIsGrdOrder = getIntent().getBooleanExtra("grdOder", false);
        showProgressDialog("正在获取订单详情...");
        if (!mIsGrdOrder) {
            mMineLogic.queryShoppingOrderDetailV3(userId, orderId, orderNo, verifyCode);
        } else {
            mMineLogic.queryGrdOrderDetailV3(userId, orderId, orderNo, verifyCode);
        }
    }

    /**
     * Called after each successful detail message. The button's visibility is set first because
     * the evaluation and comment blocks below read it to decide their own visibility.
     */
    private void setViewData() {
        if (buttons != null && buttons.length > 0) {
            confirmAcceptBtn.setVisibility(View.VISIBLE);
        } else {
            confirmAcceptBtn.setVisibility(View.GONE);
        }
        // A complaint block is shown only when complaint_status is non-null, non-empty and not
        // "0"; any other value counts as having a complaint.
        if (null != orderDetailInfo) {
            // 投诉状态 0表示未投诉
            if (null != orderDetailInfo.getComplaint_status() && !"".equals(orderDetailInfo.getComplaint_status()) && !"0".equals(orderDetailInfo.getComplaint_status())) {
                // 显示投诉item层
                ll_complaint_main.setVisibility(View.VISIBLE);
                // 赋值
                // 投诉类型、投诉内容：
                tv_my_complaint_type_txt.setText("" + orderDetailInfo.getComplaint_typename() != null ? orderDetailInfo.getComplaint_typename() : "");
                tv_my_complaint_content_txt.setText("投诉内容:" + (orderDetailInfo.getRemark() != null ? orderDetailInfo.getRemark() : ""));
                tv_my_complaint_result_txt.setText("处理结果:" + (orderDetailInfo.getResult() != null ? orderDetailInfo.getResult() : ""));

                // Greys only the value after the prefix: with remark "abc", the text "投诉内容:abc"
                // has length 8 and the span runs from 5, the prefix length, to 8.
                String str = tv_my_complaint_content_txt.getText().toString();
                // 创建一个 SpannableStringBuilder对象
                SpannableStringBuilder sb = new SpannableStringBuilder(str);
                // 设置字体颜色
                sb.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), "投诉内容:".length(), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // 应用到控件
                tv_my_complaint_content_txt.setText(sb);

                // Same greying for the result line, starting after the five-character "处理结果:"
                // prefix.
                String serial = tv_my_complaint_result_txt.getText().toString();
                SpannableStringBuilder serialStringBuilder = new SpannableStringBuilder(serial);
                serialStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), "处理结果:".length(), serial.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_my_complaint_result_txt.setText(serialStringBuilder);

            } else {// 隐藏投诉layout
                // Texts are cleared as well as hidden, so a later response with no complaint does
                // not keep old complaint text.
                ll_complaint_main.setVisibility(View.GONE);
                // 赋值
                tv_my_complaint_type_txt.setText("");
                tv_my_complaint_content_txt.setText("");
                tv_my_complaint_result_txt.setText("");
            }
            orderNoTv.setText(orderDetailInfo.getOrder_no());
            String createTimeString = orderDetailInfo.getCreate_time();
            String payTimeString = orderDetailInfo.getPay_time();
            String sendTimeString = orderDetailInfo.getDispatch_time();
            String completionTimeString = orderDetailInfo.getCompletion_time();
            createTimeTv.setText(createTimeString);
            // The pay, dispatch and completion time rows each appear with their divider only when
            // their time string is non-empty, so the timeline shrinks for orders that have not
            // reached a stage.
            if (!StringUtil.isNullOrEmpty(payTimeString)) {
                payTimeTv.setText(payTimeString);
                payTimeLL.setVisibility(View.VISIBLE);
                firstLineView.setVisibility(View.VISIBLE);
            } else {
                payTimeLL.setVisibility(View.GONE);
                firstLineView.setVisibility(View.GONE);
            }
            if (!StringUtil.isNullOrEmpty(sendTimeString)) {
                sendTimeTv.setText(sendTimeString);
                sendTimeLL.setVisibility(View.VISIBLE);
                secondLineView.setVisibility(View.VISIBLE);
            } else {
                sendTimeLL.setVisibility(View.GONE);
                secondLineView.setVisibility(View.GONE);
            }
            // thirdLineView is set here from the completion time, but the block further down may
            // set it again, so the later block decides its final state.
            if (!StringUtil.isNullOrEmpty(completionTimeString)) {
                completionTimeTv.setText(completionTimeString);
                completionTimeLL.setVisibility(View.VISIBLE);
                thirdLineView.setVisibility(View.VISIBLE);
            } else {
                completionTimeLL.setVisibility(View.GONE);
                thirdLineView.setVisibility(View.GONE);
            }

            // Null or empty amounts are shown as an empty string rather than passed straight to
            // setText.
            if (!StringUtil.isNullOrEmpty(orderDetailInfo.getBalance_pay())) {
                balancepayTv.setText(orderDetailInfo.getBalance_pay());
            } else {
                balancepayTv.setText("");
            }
            redpacketDeductionTv.setText(orderDetailInfo.getDiscount());
            otherDeductionTv.setText(orderDetailInfo.getOther_discount());
            String realAmount = orderDetailInfo.getReal_amount();
            if (!StringUtil.isNullOrEmpty(realAmount)) {
                realPayTv.setText(realAmount);
            } else {
                realPayTv.setText("");
            }

            orderReceiverTv.setText(orderDetailInfo.getAccept_name());
            orderReceiverTelnumTv.setText(orderDetailInfo.getMobile());
            orderReceiverAddrTv.setText(orderDetailInfo.getArea_name());

            if (!StringUtil.isNullOrEmpty(orderDetailInfo.getPostscript())) {
                orderMyCommentTv.setText(orderDetailInfo.getPostscript());
            } else {
                orderMyCommentTv.setText("没有留言给小8噢~");
            }

            // A non-empty score means the order was already rated. The score is shown read-only,
            // for example "4.5" sets 4.5 stars and the text "4.5分", and the input section is
            // hidden.
            String evalScore = orderDetailInfo.getEvaluation_score();
            if (!StringUtil.isNullOrEmpty(evalScore)) {
                // Float.parseFloat throws NumberFormatException if the server sends a score that
                // is not numeric.
                float ratingScore = Float.parseFloat(orderDetailInfo.getEvaluation_score());
                mEvalRatingBar.setRating(ratingScore);
                evalScroreTv.setText(ratingScore + "分");

                serviceCommentEdtv.setText(orderDetailInfo.getUser_postscript());
                serviceCommentEdtv.setEnabled(false);
                mEvalRatingBar.setEnabled(false);
                serviceEvalLL.setVisibility(View.GONE);
            } else {
                // With no score yet, the evaluation and comment sections are shown only when the
                // confirm button is visible, so an order with no action buttons hides all rating
                // input.
                if (confirmAcceptBtn.getVisibility() == View.GONE) {
                    evalInfoLL.setVisibility(View.GONE);
                    serviceCommentLL.setVisibility(View.GONE);
                    serviceEvalLL.setVisibility(View.GONE);
                } else {
                    evalInfoLL.setVisibility(View.VISIBLE);
                    serviceCommentLL.setVisibility(View.VISIBLE);
                    serviceEvalLL.setVisibility(View.VISIBLE);
                }
            }

            // The comment box and rating are editable only while the order can be confirmed and
            // has no completion time. Otherwise they are locked, and the comment row stays visible
            // only if the user left a comment.
            if (confirmAcceptBtn.getVisibility() == View.VISIBLE && StringUtil.isNullOrEmpty(orderDetailInfo.getCompletion_time())) {
                serviceCommentLL.setVisibility(View.VISIBLE);
                thirdLineView.setVisibility(View.VISIBLE);
                serviceCommentEdtv.setEnabled(true);
                mEvalRatingBar.setEnabled(true);
            } else {
                serviceCommentEdtv.setEnabled(false);
                mEvalRatingBar.setEnabled(false);
                if (!StringUtil.isNullOrEmpty(orderDetailInfo.getUser_postscript())) {
                    serviceCommentEdtv.setText(orderDetailInfo.getUser_postscript());
                    serviceCommentLL.setVisibility(View.VISIBLE);
                    thirdLineView.setVisibility(View.VISIBLE);
                } else {
                    // The placeholder is written even though the row is hidden right after, so the
                    // box does not keep an earlier comment.
                    serviceCommentEdtv.setText("没有给小8评价噢~");
                    serviceCommentLL.setVisibility(View.GONE);
                    thirdLineView.setVisibility(View.GONE);
                }
            }
            // 根据回参中的 payName 来
            if (!StringUtil.isEmpty(orderDetailInfo.getPayName())) {// 返回支付方式名称，有就显示
                // A non-empty payName from the server takes priority. Only without it is the
                // numeric pay_type mapped to a label: 0 to 5 each have one, and any other value
                // leaves the previous text unchanged.
                paywayTv.setText(orderDetailInfo.getPayName());
            } else {
                if (0 == orderDetailInfo.getPay_type()) {
                    paywayTv.setText("货到付款");
                } else if (1 == orderDetailInfo.getPay_type()) {
                    paywayTv.setText("支付宝支付");
                } else if (2 == orderDetailInfo.getPay_type()) {
                    paywayTv.setText("余额支付");
                } else if (3 == orderDetailInfo.getPay_type()) {
                    paywayTv.setText("微信支付");
                } else if (4 == orderDetailInfo.getPay_type()) {
                    paywayTv.setText("天天花");
                } else if (5 == orderDetailInfo.getPay_type()) {
                    paywayTv.setText("易付宝");
                }
            }

            // 设置发票信息
            if (orderDetailInfo.getInvoice() != null && !StringUtil.isEmpty(orderDetailInfo.getInvoice().getInvoiceTypeName())) {
                // The invoice layout is shown only when an invoice type name is present; this
                // method only ever makes it visible and never hides it.
                findViewById(R.id.lay_tick).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_tick_type)).setText("发票类型：" + orderDetailInfo.getInvoice().getInvoiceTypeName());
                ((TextView) findViewById(R.id.tv_tick_head)).setText("发票抬头：" + orderDetailInfo.getInvoice().getInvoiceTitle());
            }

        }
        // Runs even when orderDetailInfo is null, so the goods list is refreshed whenever goods is
        // non-null.
        if (null != goods) {
            mGoodsAdapter.addAllGoods(goods);
        }
    }

    @Override
    protected void handleStateMessage(Message msg) {
        // Handles the detail query result and the confirm-receipt result. Every branch closes the
        // progress dialog opened by initData or onClick.
        switch (msg.what) {
            case FusionMessageType.Order.SUCCESSED_ORDERDETAILS_V3:
                closeProgressDialog();
                orderDetail = (B2CShoppingOrderDetail) msg.obj;
                // When the message carries no object, the previous info, goods and buttons are
                // kept, and setViewData redraws with them.
                if (orderDetail != null) {
                    orderDetailInfo = orderDetail.getInfo();
                    goods = orderDetail.getGoodsList();
                    buttons = orderDetail.getButtons();
                }
                setViewData();
                break;
            case FusionMessageType.Order.FAILED_ORDERDETAILS_V3:
                closeProgressDialog();
                break;
            // After a failed confirm, the button, comment and rating stay disabled for the rest of
            // this screen, so the user cannot retry here. The server's message is shown when
            // present, otherwise a fixed fallback text.
            case FusionMessageType.Order.CONFIRM_ACCEPT_ORDER_FAILED:
                closeProgressDialog();
                confirmAcceptBtn.setEnabled(false);
                serviceCommentEdtv.setEnabled(false);
                mEvalRatingBar.setEnabled(false);
                String confirmErrorMessage = "每个月总有那么几天，请稍候再试";
                if (msg.obj != null) {
                    confirmErrorMessage = msg.obj.toString();
                }
                showToast(confirmErrorMessage);
                break;
            case FusionMessageType.Order.CONFIRM_ACCEPT_ORDER_SUCCESSED:
                closeProgressDialog();
                // The success message must carry an Integer: a null obj throws on unboxing, and
                // any other type throws ClassCastException.
                int confirmCode = (Integer) msg.obj;
                // 200 hides the button and notifies listeners; 201 and 404 only disable the
                // controls. Any other code closes the dialog and changes nothing else.
                if (200 == confirmCode) {
                    showToast("确认收货成功");
                    confirmAcceptBtn.setVisibility(View.GONE);
                    serviceCommentEdtv.setEnabled(false);
                    mEvalRatingBar.setEnabled(false);
                    sendOrderAcceptBroadcast();
                } else if (201 == confirmCode) {
                    showToast("订单有误");
                    confirmAcceptBtn.setEnabled(false);
                    serviceCommentEdtv.setEnabled(false);
                    mEvalRatingBar.setEnabled(false);
                } else if (404 == confirmCode) {
                    showToast("订单不存在");
                    confirmAcceptBtn.setEnabled(false);
                    serviceCommentEdtv.setEnabled(false);
                    mEvalRatingBar.setEnabled(false);
                }
                break;
        }

    }

    /**
     * Sends both a system broadcast with a fixed action string and an EventBus event tagged
     * "shopping", so subscribers of either kind learn that receipt was confirmed.
     */
    private void sendOrderAcceptBroadcast() {
        Intent suppBroadcast = new Intent();
        suppBroadcast.setAction("com.norvoto.sale.starter.order.detail.accept.success");
        sendBroadcast(suppBroadcast);
        // 通过EventBus通知确认收货成功
        EventBus.getDefault().post(new OrderBean(), "shopping");
    }

    /**
     * Handles the back arrow, which finishes the activity, and the confirm-receipt button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;

            case R.id.btn_confirm_accept:
                // The button is disabled before validation to block a second tap while the request
                // is pending. It is enabled again only when validation fails.
                confirmAcceptBtn.setEnabled(false);
                float score = mEvalRatingBar.getRating();
                // The rating must be at least one star: with 0 stars the toast is shown, the
                // button is enabled again and nothing is sent.
                if (score < 1) {
                    showToast("评分最低为1星");
                    confirmAcceptBtn.setEnabled(true);
                    return;
                }
                String userComment = serviceCommentEdtv.getText().toString().trim();
                showProgressDialog("确认收货中...");
                // The score is sent as its float text, so 4 stars become "4.0". The comment is
                // trimmed, and an empty comment is still sent.
                mUserLogic.confirmAcceptOrder(userId, verifyCode, String.valueOf(score), userComment, orderNo, orderId);
                break;
        }
    }

    /**
     * 复制文本
     * 
     * @param v
     * @return void
     */
    public void copyText(View v) {
        // Ignores null and any view that is not a TextView, so only a text view's content reaches
        // the clipboard.
        if (v == null) {
            return;
        }

        if (v instanceof TextView) {
            TextView textView = (TextView) v;
            // Uses android.text.ClipboardManager, whose setText puts the view's current text on
            // the system clipboard.
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setText(textView.getText());
            showToast("订单编号已复制至剪贴板");
        }
    }

    /**
     * onPageStart and onPageEnd use the same page name, TAG plus "订单详情", so the analytics library
     * can pair them for this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG + "订单详情");
        MobclickAgent.onResume(this);
    }

    /**
     * Ends the analytics page started in onResume before pausing the session.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG + "订单详情");
        MobclickAgent.onPause(this);
    }

    /**
     * Gets both logic interfaces; initData and onClick call methods on them, so both must be set
     * before those run.
     */
    @Override
    protected void initLogics() {
        mMineLogic = getLogicByInterfaceClass(IMineLogic.class);
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
    }
}
