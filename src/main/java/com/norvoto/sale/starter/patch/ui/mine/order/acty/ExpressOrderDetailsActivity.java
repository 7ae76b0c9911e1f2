/*
 * Shows one express order's details and lets the user rate the service or confirm receipt.
 * onCreate reads the order id, order number and eval flag from the launching Intent, plus the user
 * id and verify code from the login result, then asks the express logic for the order detail. The
 * reply arrives in handleStateMessage, which fills the screen through setViewData. The rate and
 * confirm buttons disable themselves and send requests through the same logic object; the replies
 * enable them again and, on code "200", hide the action and announce it by system broadcast and an
 * EventBus post. initData calls mExpressLogic directly, so initLogics must have assigned it before
 * onCreate reaches initData.
 */
package com.norvoto.sale.starter.patch.ui.mine.order.acty;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IExpressLogic;
import com.norvoto.sale.starter.patch.model.express.B2CExpressOrder;
import com.norvoto.sale.starter.patch.model.express.B2CExpressOrderDetail;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.order.adapter.ExpressOrderParcelAdapter;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 订单详情
 */
public class ExpressOrderDetailsActivity extends BasicActivity implements View.OnClickListener {
    private static final String TAG = ExpressOrderDetailsActivity.class.getSimpleName();

    // [UI]
    private ScrollView orderDetailSView;

    private TextView expressReceiverTv;

    private TextView expressReceiverTelnoTv;

    private TextView expressReceiverAddrTv;

    private TextView expressReceiverCommTv;

    private TextView expressOrderCreateTimeTv;

    private TextView expressOrderCompletedTimeTv;

    private RelativeLayout expressOrderCompletedTimeLL;

    private TextView expressOrderPaywayTv;

    private TextView expressOrderPaymoneyTv;

    private TextView ratingbarScoreTv;

    private RatingBar mEvaluationRatingBar;

    private Button toEvaluationBtn;

    private Button toConfirmAcceptBtn;

    private RelativeLayout toConfirmAcceptLL;

    private RelativeLayout evaluationTipLL;

    private RelativeLayout evaluationInfoLL;

    private RelativeLayout evaluationContentLL;

    private ListView mListView;

    private ExpressOrderParcelAdapter mAdapter;

    /**
     * Backs the adapter. initView creates it empty, and setViewData later points the field at the
     * detail's items while handing those items to the adapter through addAllParcelInfos.
     */
    private ArrayList<B2CExpressOrderDetail.ParcelInfo> parcelInfos;

    // [Logic]
    private IExpressLogic mExpressLogic;

    // [Data]
    private String orderNo;

    private String verifyCode;

    private String userId;

    private String orderId;

    /**
     * Read from the "express_order_eval" extra and false when the extra is absent; while true, the
     * layout listener scrolls the page down toward the rating area.
     */
    private boolean isEval;

    /**
     * The rating at the moment the evaluate button was clicked, cut to an int. It is reused when
     * the success reply arrives to reset the rating bar, so a touched rating of 3.5 is sent as 3
     * and also shown as 3.
     */
    private int evaluationScore = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_order_detail);

        // initData must run before initView because initView uses orderNo as the title, and
        // initListener must run after initView because it attaches listeners to the views that
        // initView looks up.
        initData();
        initView();
        initListener();
    }

    private void initView() {
        setTitle(orderNo);
        orderDetailSView = (ScrollView) findViewById(R.id.sview_order_detail);

        expressReceiverTv = (TextView) findViewById(R.id.tv_express_receiver);
        expressReceiverTelnoTv = (TextView) findViewById(R.id.tv_express_receiver_telno);
        expressReceiverAddrTv = (TextView) findViewById(R.id.tv_express_receiver_addr);
        expressReceiverCommTv = (TextView) findViewById(R.id.tv_express_receiver_comm);
        expressOrderCreateTimeTv = (TextView) findViewById(R.id.tv_express_order_createtime);
        expressOrderCompletedTimeTv = (TextView) findViewById(R.id.tv_express_order_completedtime);
        expressOrderCompletedTimeLL = (RelativeLayout) findViewById(R.id.ll_express_order_completedtime);
        expressOrderPaywayTv = (TextView) findViewById(R.id.tv_express_order_payway);
        expressOrderPaymoneyTv = (TextView) findViewById(R.id.tv_express_order_paymoney);
        ratingbarScoreTv = (TextView) findViewById(R.id.tv_ratingbar_score);
        mEvaluationRatingBar = (RatingBar) findViewById(R.id.ratingbar_evaluation);
        toEvaluationBtn = (Button) findViewById(R.id.btn_evaluation);
        toConfirmAcceptBtn = (Button) findViewById(R.id.btn_confirm_accept);
        toConfirmAcceptLL = (RelativeLayout) findViewById(R.id.ll_confirm_accept);
        evaluationTipLL = (RelativeLayout) findViewById(R.id.ll_evaluation_tip);
        evaluationInfoLL = (RelativeLayout) findViewById(R.id.ll_evaluation_info);
        evaluationContentLL = (RelativeLayout) findViewById(R.id.ll_evaluation_content);
        mListView = (ListView) findViewById(R.id.lv_express_detail);
        // On the first call parcelInfos is still null, so the adapter is created once over an
        // empty list and the list view stays empty until the detail reply fills it.
        if (null == parcelInfos) {
            parcelInfos = new ArrayList<B2CExpressOrderDetail.ParcelInfo>();
            mAdapter = new ExpressOrderParcelAdapter(this, parcelInfos);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Item 2.准备数据
     */
    private void initData() {
        // The verify code and user id come from the stored login result and are sent with every
        // request this screen makes.
        verifyCode = String.valueOf(FusionConfig.getInstance().getLoginResult().getVerifyCode());
        //订单Id
        orderId = getIntent().getStringExtra("express_order_id");
        //订单号
        orderNo = getIntent().getStringExtra("express_order_no");
        isEval = getIntent().getBooleanExtra("express_order_eval", false);
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        // 请求网络数据
        mExpressLogic.queryExpressOrderDetail(orderId, verifyCode, userId);
    }

    /**
     * Item 3.准备事件监听器
     */
    private void initListener() {
        toEvaluationBtn.setOnClickListener(this);
        toConfirmAcceptBtn.setOnClickListener(this);
        // Evaluation Ratingbar事件
        mEvaluationRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // setRating calls made from code arrive with fromUser false, so this label only
                // follows the user's touches; setViewData writes the label itself for a stored
                // score. A touched rating of 4 shows "4.0分", because the float is concatenated as
                // is.
                if (fromUser) {
                    float ratingStar = rating;
                    ratingbarScoreTv.setVisibility(View.VISIBLE);
                    ratingbarScoreTv.setText(ratingStar + "分");
                }
            }
        });
        findViewById(R.id.parent_view).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // The ScrollView limits the offset to its scroll range, so the extra 1000 pixels
                // past the rating bar's Y push the page as far toward the bottom as it can go.
                int y = (int) mEvaluationRatingBar.getY() + 1000;
                // The listener is never removed and runs on every layout pass, so while isEval is
                // true the scroll is applied again after each relayout.
                if (isEval) {
                    orderDetailSView.setScrollY(y);
                }
            }
        });
    }

    /**
     * Item 4.设置界面展示的数据
     */
    private void setViewData(B2CExpressOrderDetail orderDetail) {
        if (null != orderDetail) {
            //收货人
            String receiver = orderDetail.getAccept_name();
            expressReceiverTv.setText(receiver);
            //收货人电话
            String receiverTelno = orderDetail.getMobile();
            expressReceiverTelnoTv.setText(receiverTelno);
            //收货地址
            String receiverAddr = orderDetail.getAddress();
            expressReceiverAddrTv.setText(receiverAddr);
            //买家留言
            String receiverComm = orderDetail.getPostscript();
            // A null or empty buyer note shows a fixed fallback text instead of a blank field.
            if (!StringUtil.isNullOrEmpty(receiverComm)) {
                expressReceiverCommTv.setText(receiverComm);
            } else {
                expressReceiverCommTv.setText("未留言给8仔");
            }
            //下单时间
            String orderCreateTime = orderDetail.getCreate_time();
            expressOrderCreateTimeTv.setText(orderCreateTime);
            //完成时间
            String orderCompletedTime = orderDetail.getCompletion_time();
            // Only the time text view is shown or hidden here; the surrounding
            // expressOrderCompletedTimeLL row keeps whatever visibility the layout gives it.
            if (!StringUtil.isNullOrEmpty(orderCompletedTime)) {
                expressOrderCompletedTimeTv.setText(orderCompletedTime);
                expressOrderCompletedTimeTv.setVisibility(View.VISIBLE);
            } else {
                expressOrderCompletedTimeTv.setVisibility(View.GONE);
            }
            //支付方式
            String orderPaywayName = orderDetail.getPayName();
            expressOrderPaywayTv.setText(orderPaywayName);
            //金额
            float orderPayMoney = orderDetail.getReal_amount();
            expressOrderPaymoneyTv.setText("￥" + Arith.round(orderPayMoney, 1));
            // 显示或者隐藏按钮
            toEvaluationBtn.setVisibility(View.GONE);
            toConfirmAcceptLL.setVisibility(View.GONE);
            String[] orderOpBtns = orderDetail.getButtons();
            if(orderOpBtns != null && orderOpBtns.length > 0) {
                for ( int i = 0 ; i < orderOpBtns.length; i++) {
                    String operation = orderOpBtns[i];
                    if ("evaluate".equals(operation)) {
                        toEvaluationBtn.setVisibility(View.VISIBLE);
                    } else if ("confirmDelivery".equals(operation)){
                        toConfirmAcceptLL.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                toEvaluationBtn.setVisibility(View.GONE);
                toConfirmAcceptLL.setVisibility(View.GONE);
            }
            // A nonzero score means the order was already rated. The stored score is shown
            // read-only and the tip is hidden: a score of 4 shows "4.0分" with four stars and a
            // disabled bar.
            float evalScore =  orderDetail.getScore();
            evaluationContentLL.setVisibility(View.GONE);
            if (evalScore != 0) {
                evaluationContentLL.setVisibility(View.VISIBLE);
                ratingbarScoreTv.setVisibility(View.VISIBLE);
                ratingbarScoreTv.setText(evalScore + "分");
                mEvaluationRatingBar.setRating(evalScore);
                mEvaluationRatingBar.setEnabled(false);
                evaluationTipLL.setVisibility(View.GONE);
            } else {
                // With no score, the rating area follows the evaluate button, so it only appears
                // when the server's list included "evaluate".
                if (toEvaluationBtn.getVisibility() == View.GONE) {
                    evaluationContentLL.setVisibility(View.GONE);
                } else if (toEvaluationBtn.getVisibility() == View.VISIBLE) {
                    evaluationContentLL.setVisibility(View.VISIBLE);
                }
            }
            parcelInfos = orderDetail.getItems();
            mAdapter.addAllParcelInfos(parcelInfos);
        }
    }

    /**
     * Item 5.单击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_evaluation:
                // The button is disabled to block repeat submits. It is enabled again when the
                // score is 0, from the dialog's dm_btn_ok handler, or when reply
                // Express.EXPRESS_SERVICE_EVALUATION_SUCCESSED or _FAILED arrives.
                toEvaluationBtn.setEnabled(false);
                // The cast truncates: a rating of 2.5 becomes 2 and takes the confirmation-dialog
                // branch, and 0.5 becomes 0 and gets the minimum-rating toast.
                evaluationScore = (int) mEvaluationRatingBar.getRating();
                final MyDialog myDialog = new MyDialog(ExpressOrderDetailsActivity.this,
                        "您真的要评低分么", "您真的要评低分么", "取消", "确定");
                // Here the dm_btn_cancel handler is the one that submits the score before closing
                // the dialog. The dm_btn_ok handler only enables the button again and closes it.
                myDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mExpressLogic.expressServiceEvaluate(orderId, userId, evaluationScore,verifyCode);
                        myDialog.cancel();
                    }
                });
                myDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toEvaluationBtn.setEnabled(true);
                        myDialog.cancel();
                    }
                });
                // Scores of 1 or 2 open the dialog first, scores of 3 and up are sent at once, and
                // 0 is rejected with a toast; all three branches leave the button in a state that
                // some later path re-enables.
                if (evaluationScore == 0) {
                    showToast("评分最低为1星");
                    toEvaluationBtn.setEnabled(true);
                } else if (evaluationScore > 0 && evaluationScore < 3) {
                    myDialog.show();
                } else if (evaluationScore >= 3) {
                    mExpressLogic.expressServiceEvaluate(orderId, userId, evaluationScore,verifyCode);
                }
                break;
            case R.id.btn_confirm_accept:
                // Stays disabled until either the confirm-accept success or failure reply enables
                // it again, which blocks repeat requests.
                toConfirmAcceptBtn.setEnabled(false);
                mExpressLogic.expressAcceptConfirm(orderId, userId, verifyCode);
                break;
            default:
                break;
        }
    }

    /**
     * Item 6.响应订单详情的网络请求
     */
    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            //订单详情查询
            case FusionMessageType.Express.QUERY_EXPRESS_ORDER_DETAILS_SUCCESSED:
                // msg.obj is cast according to msg.what; a null detail leaves the screen as it is.
                B2CExpressOrderDetail orderDetail = (B2CExpressOrderDetail) msg.obj;
                if (null != orderDetail) {
                    setViewData(orderDetail);
                }
                break;
            case FusionMessageType.Express.EXPRESS_CONFIRM_ACCEPT_FAILED:
                toConfirmAcceptBtn.setEnabled(true);
                // A failure reply shows the message object's text when one is given, otherwise a
                // fixed fallback toast.
                if (msg.obj != null) {
                    CustomToast.showToast(this, msg.obj.toString());
                } else {
                    CustomToast.showToast(this, "小8遇到一个卡壳问题，请稍候再试");
                }
                break;

            //评分
            case FusionMessageType.Express.EXPRESS_SERVICE_EVALUATION_SUCCESSED:
                // The success reply carries a status code string. The button is enabled again
                // before the code is checked, and codes other than the four handled here show no
                // toast.
                String evaluationCode = (String) msg.obj;
                toEvaluationBtn.setEnabled(true);
                if ("200".equals(evaluationCode)) {
                    this.showToast("感谢您的星星");
                    toEvaluationBtn.setVisibility(View.GONE);
                    // The bar is reset to the truncated score that was sent and locked, so it
                    // matches what the server stored.
                    mEvaluationRatingBar.setRating(evaluationScore);
                    mEvaluationRatingBar.setEnabled(false);
                    sendOrderEvaludateBroadcast();
                } else if ("400".equals(evaluationCode)) {
                    this.showToast("该订单状态不可以评分");
                } else if ("403".equals(evaluationCode)) {
                    this.showToast("订单已评分");
                } else if ("404".equals(evaluationCode)) {
                    this.showToast("订单不存在");
                }
                break;
            case FusionMessageType.Express.EXPRESS_SERVICE_EVALUATION_FAILED:
                this.showToast("快递服务评分失败");
                toEvaluationBtn.setEnabled(true);
                break;

            //确认收货
            case FusionMessageType.Express.EXPRESS_CONFIRM_ACCEPT_SUCCESSED:
                // Same pattern as the evaluation reply: "200" hides the confirm row and notifies
                // other screens, while "400", "403" and "404" only explain the refusal.
                String confirmAcceptCode = (String) msg.obj;
                toConfirmAcceptBtn.setEnabled(true);
                if ("200".equals(confirmAcceptCode)) {
                    this.showToast("确认收货成功");
                    toConfirmAcceptLL.setVisibility(View.GONE);
                    sendOrderAcceptBroadcast();
                } else if ("400".equals(confirmAcceptCode)) {
                    this.showToast("该订单状态不可以确认收货");
                } else if ("403".equals(confirmAcceptCode)) {
                    this.showToast("订单已确认收货");
                } else if ("404".equals(confirmAcceptCode)) {
                    this.showToast("订单不存在");
                }
                break;
            default:
                break;
        }
    }



    /**
     * 评价成功发送广播
     */
    private void sendOrderEvaludateBroadcast() {
        // Other screens are told in two ways: a system broadcast with this action string and an
        // EventBus post tagged "evaluate". The posted order is newly constructed and not given
        // this screen's order data, so subscribers learn that an evaluation happened, not which
        // order it was.
        Intent suppBroadcast = new Intent();
        suppBroadcast.setAction("com.norvoto.sale.starter.express.detail.order.evaluation.success");
        sendBroadcast(suppBroadcast);
        EventBus.getDefault().post(new B2CExpressOrder(), "evaluate");
    }

    /**
     * 确认收货发送广播
     */
    private void sendOrderAcceptBroadcast() {
        // Mirrors the evaluation notice, with its own action string and the EventBus tag "accept".
        Intent suppBroadcast = new Intent();
        suppBroadcast.setAction("com.norvoto.sale.starter.express.detail.order.accept.success");
        sendBroadcast(suppBroadcast);
        EventBus.getDefault().post(new B2CExpressOrder(), "accept");
    }

    /**
     * 初始化服务
     */
    @Override
    protected void initLogics() {
        // Supplies mExpressLogic, which initData and the click handlers depend on.
        mExpressLogic = getLogicByInterfaceClass(IExpressLogic.class);
    }

}
