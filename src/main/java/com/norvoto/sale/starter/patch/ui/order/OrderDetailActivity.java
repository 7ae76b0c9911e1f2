/*
 * Shows one order's detail screen and lets the user confirm receipt of it. The caller launches it
 * through start with the order type, id, number and an optional amount. initData reads those
 * values and asks for the detail from the query matching the type. The shopping and night queries
 * reply through handleStateMessage, and the box query replies through a callback. Both replies
 * store the detail and call setViewData, which fills the goods list, money rows, timeline,
 * address, invoice, complaint and evaluation views. onClick sends the confirm-receipt request, and
 * handleStateMessage reads its reply to toast, lock or re-enable the controls, or finish the
 * screen.
 */
package com.norvoto.sale.starter.patch.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.logic.IUserLogic;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.B2CShoppingOrderDetail;
import com.norvoto.sale.starter.patch.model.OrderBean;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.widget.listview.ListViewForScrollView;

import org.simple.eventbus.EventBus;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BasicActivity implements View.OnClickListener {
    private static final String TAG = OrderDetailActivity.class.getSimpleName();

    @Bind(R.id.lv_order_products)
    ListViewForScrollView mLvOrderProducts;
    @Bind(R.id.delivery_money)
    TextView mDeliveryMoney;
    @Bind(R.id.delivery_money_ll)
    RelativeLayout mDeliveryMoneyLl;
    @Bind(R.id.redpacket_img)
    ImageView mRedpacketImg;
    @Bind(R.id.redpacket_money)
    TextView mRedpacketMoney;
    @Bind(R.id.redpacket_ll)
    RelativeLayout mRedpacketLl;
    @Bind(R.id.real_pay_money)
    TextView mRealPayMoney;
    @Bind(R.id.balance_pay)
    TextView mBalancePay;
    @Bind(R.id.balance_pay_ll)
    RelativeLayout mBalancePayLl;
    @Bind(R.id.payment)
    TextView mPayment;
    @Bind(R.id.payment_ll)
    RelativeLayout mPaymentLl;
    @Bind(R.id.delivery_tv)
    TextView mDeliveryTv;
    @Bind(R.id.delivery_ll)
    RelativeLayout mDeliveryLl;

    @Bind(R.id.tv_tick_type)
    TextView mTvTickType;
    @Bind(R.id.tv_tick_head)
    TextView mTvTickHead;
    @Bind(R.id.lay_tick)
    LinearLayout mLayTick;


    @Bind(R.id.orderno)
    TextView mOrderno;

    /**
     * Each timeline stage has an icon, a text and a row. Rows appear only when their time is
     * present, and the last reached stage is drawn orange with the end drawable.
     */
    @Bind(R.id.create_time_iv)
    ImageView mCreateTimeIv;
    @Bind(R.id.create_time_tv)
    TextView mCreateTimeTv;
    @Bind(R.id.create_time_ll)
    LinearLayout mCreateTimeLl;
    @Bind(R.id.pay_time_iv)
    ImageView mPayTimeIv;
    @Bind(R.id.pay_time_tv)
    TextView mPayTimeTv;
    @Bind(R.id.pay_time_ll)
    LinearLayout mPayTimeLl;
    @Bind(R.id.dispatch_time_iv)
    ImageView mDispatchTimeIv;
    @Bind(R.id.dispatch_time_tv)
    TextView mDispatchTimeTv;
    @Bind(R.id.dispatch_time_ll)
    LinearLayout mDispatchTimeLl;
    @Bind(R.id.completion_time_iv)
    ImageView mCompletionTimeIv;
    @Bind(R.id.completion_time_tv)
    TextView mCompletionTimeTv;
    @Bind(R.id.completion_time_ll)
    LinearLayout mCompletionTimeLl;
    @Bind(R.id.time_layout)
    LinearLayout mTimeLayout;

    /**
     * This block shows either the recipient's name, phone and area, or, for type 6, the driver's
     * name, sex, phone and ID card number.
     */
    @Bind(R.id.aof_address_icon)
    ImageView mAofAddressIcon;
    @Bind(R.id.aof_tv_name)
    TextView mAofTvName;
    @Bind(R.id.address)
    TextView mAddress;
    @Bind(R.id.aof_rl_baseInfo)
    RelativeLayout mAofRlBaseInfo;

    @Bind(R.id.my_complaint_label)
    TextView mMyComplaintLabel;
    @Bind(R.id.tv_my_complaint_type_txt)
    TextView mTvMyComplaintTypeTxt;
    @Bind(R.id.tv_my_complaint_content_txt)
    TextView mTvMyComplaintContentTxt;
    @Bind(R.id.tv_my_complaint_result_txt)
    TextView mTvMyComplaintResultTxt;
    @Bind(R.id.my_complaint_ll)
    LinearLayout mMyComplaintLl;


    @Bind(R.id.ratingbar_evaluation)
    RatingBar mRatingbarEvaluation;

    @Bind(R.id.btn_confirm_accept)
    Button mBtnConfirmAccept;

    @Bind(R.id.aof_sc_scroll)
    ScrollView mAofScScroll;

    @Bind(R.id.order_evaluation)
    LinearLayout mOrderEvaluation;
    @Bind(R.id.ratingbar_evaluation_lay)
    RelativeLayout mOrderEvaluation_Lay;
    @Bind(R.id.order_comment)
    TextView mOrderComment;
    @Bind(R.id.order_comment_layout)
    View mOrderCommentLay;
    /**
     * This field shows the saved user comment, and when confirming is allowed it also takes the
     * new comment sent with the receipt confirmation.
     */
    @Bind(R.id.order_user_postscript)
    EditText mOrderUserPostscript;

    @Bind(R.id.take_time_iv)
    ImageView takeTimeIv;
    @Bind(R.id.take_time_tv)
    TextView takeTimeTv;
    @Bind(R.id.take_time_ll)
    LinearLayout takeTimeLl;
    @Bind(R.id.back_time_iv)
    ImageView backTimeIv;
    @Bind(R.id.back_time_tv)
    TextView backTimeTv;
    @Bind(R.id.back_time_ll)
    LinearLayout backTimeLl;

    @Bind(R.id.other_discount_layout)
    RelativeLayout mOtherDiscountLayout;
    @Bind(R.id.other_discount)
    TextView mOtherDiscount;

    /**
     * goodsAmount is first set from the intent's orderAmount and is then replaced by the server's
     * goods amount when one is returned.
     */
    @Bind(R.id.goods_amount_vip_lab)
    TextView goodsAmountVipLab;
    @Bind(R.id.goods_amount)
    TextView goodsAmount;
    @Bind(R.id.goods_total_amount_ll)
    RelativeLayout goodsAmountLl;


    /**
     * These are assigned in initLogics and must be set before initData runs its queries.
     */
    private IMineLogic mMineLogic;
    private IUserLogic mUserLogic;
    private OrderDetailGoodsAdapterNew mGoodsAdapter;
    private BoxLogicImpl mBoxLogic;

    /**
     * Both reply paths write this field; setViewData and the confirm-button check read it
     * afterwards.
     */
    private B2CShoppingOrderDetail orderDetail;
    private String orderId;
    private String orderNo;
    private String orderAmount;//商品总额，用于展示
    //订单type、为0是商城，1是夜购，2是乐洗不旧，3是箱柜，5是乐闲易售，6是安心托管
    private int type=0;

    /**
     * Also read by the order-number long-click, which does nothing until a detail has arrived.
     */
    private B2CShoppingOrderDetail.OrderDetailInfo orderDetailInfo;

    /**
     * The extra keys here must match the ones read in initData. A null or empty orderAmount leaves
     * the goods-total row to be shown only by the server reply.
     */
    public static void start(Context context, int orderType, String orderId, String orderNo,String orderAmount) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderid", orderId);
        intent.putExtra("orderno", orderNo);
        intent.putExtra("type", orderType);
        intent.putExtra("orderAmount",orderAmount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before the listener is attached and before initData,
        // since both touch bound views.
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);

        setTitle("订单详情");

        mBtnConfirmAccept.setOnClickListener(OrderDetailActivity.this);

        initData();

    }


    /**
     * Types other than 0, 1, 2, 3, 5 and 6 match no case, so no query is sent and the screen shows
     * only what the intent carried.
     */
    private void initData() {
        orderId = getIntent().getStringExtra("orderid");
        orderNo = getIntent().getStringExtra("orderno");
        orderAmount=getIntent().getStringExtra("orderAmount");
        type = getIntent().getIntExtra("type", 0);
        if(!StringUtil.isEmpty(orderAmount)){
            goodsAmount.setVisibility(View.VISIBLE);
            goodsAmountLl.setVisibility(View.VISIBLE);
            goodsAmount.setText(orderAmount);
        }
        // The adapter starts with no goods; setViewData appends the server's goods list with
        // addAll.
        mGoodsAdapter = new OrderDetailGoodsAdapterNew(this, null); //goods
        mGoodsAdapter.setType(type);
        mLvOrderProducts.setAdapter(mGoodsAdapter);

        // Copies the number from the server detail, not the intent's orderNo. Returning false
        // leaves the long-click unconsumed.
        mOrderno.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(orderDetailInfo!=null&&!StringUtil.isEmpty(orderDetailInfo.getOrder_no())){
                    DeviceUtil.copyTextToBoard(orderDetailInfo.getOrder_no());
                    showToast("订单编号已复制至剪贴板");
                }
                return false;
            }
        });
        switch (type) {
            case 0://商城
            case 5://闲置易售
            case 6://安心托管
                // Types 0, 5 and 6 share the same detail query. Each query here passes the
                // logged-in user id and verify code from FusionConfig along with the order id and
                // number.
                mMineLogic.queryShoppingOrderDetailV3(FusionConfig.getInstance().getLoginResult().getUserId(), orderId, orderNo, FusionConfig.getInstance().getLoginResult().getVerifyCode());
                break;
            case 1://夜购
                mMineLogic.queryNightOrderDetail(FusionConfig.getInstance().getLoginResult().getUserId(), orderId, orderNo, FusionConfig.getInstance().getLoginResult().getVerifyCode());
                break;
            case 2://乐洗不旧
                mMineLogic.queryGrdOrderDetailV3(FusionConfig.getInstance().getLoginResult().getUserId(), orderId, orderNo, FusionConfig.getInstance().getLoginResult().getVerifyCode());
                break;
            case 3: //箱柜
                // Box orders use a request with a direct callback instead of a state message.
                dogetBoxOrderDetail();
                break;
        }
    }

    /**
     * 箱柜详情获取
     */
    private void dogetBoxOrderDetail() {
        // setViewData runs only when OnApiException returns false and both the detail and its info
        // object are non-null. A network error closes the dialog and calls onNetworkError.
        mBoxLogic.boxOrderDetail(orderId, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                if (!OnApiException(resp)) {
                    orderDetail = (B2CShoppingOrderDetail) resp.getData();
                    if (orderDetail != null) {
                        orderDetailInfo = orderDetail.getInfo();
                    }
                    if (orderDetail != null && orderDetailInfo != null) {
                        setViewData();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                closeProgressDialog();
                onNetworkError();
            }
        }, this);
    }

    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            // Shopping and night detail replies share one path, with msg.obj carrying the
            // B2CShoppingOrderDetail.
            case FusionMessageType.Order.SUCCESSED_ORDERDETAILS_V3:
            case FusionMessageType.NightOrder.QUERY_ORDER_DETAIL_SUCCESSED:
                closeProgressDialog();
                orderDetail = (B2CShoppingOrderDetail) msg.obj;
                if (orderDetail != null) {
                    orderDetailInfo = orderDetail.getInfo();
                }
                if (orderDetail != null && orderDetailInfo != null) {
                    setViewData();
                }
                break;
            case FusionMessageType.Order.FAILED_ORDERDETAILS_V3:
            case FusionMessageType.NightOrder.QUERY_ORDER_DETAIL_FAILED:
                closeProgressDialog();
                break;

            // A failed confirm locks the button, rating and comment, and toasts msg.obj's text or
            // a default message when obj is null.
            case FusionMessageType.Order.CONFIRM_ACCEPT_ORDER_FAILED:
            case FusionMessageType.NightOrder.CONFIRM_ACCEPT_ORDER_FAILED:
                closeProgressDialog();
                setconfirmAcceptBtn(false);
                String confirmErrorMessage = "小8遇到一个卡壳问题，请稍候再试";
                if (msg.obj != null) {
                    confirmErrorMessage = msg.obj.toString();
                }
                showToast(confirmErrorMessage);
                break;
            case FusionMessageType.Order.CONFIRM_ACCEPT_ORDER_SUCCESSED:
            case FusionMessageType.NightOrder.CONFIRM_ACCEPT_ORDER_SUCCESSED:
                closeProgressDialog();
                // For an Integer reply, 200 posts the completion event, toasts success and
                // finishes the screen. 201 and 404 toast an error and lock the controls. Any other
                // integer reaches the break with only the dialog closed.
                if (msg.obj != null && msg.obj instanceof Integer) {
                    int confirmCode = (Integer) msg.obj;
                    if (200 == confirmCode) {
                        sendcompletionEvent();
                        showToast("确认收货成功");
                        setconfirmAcceptBtn(false);
                        finish();
                        return;
                    } else if (201 == confirmCode) {
                        showToast("订单有误");
                        setconfirmAcceptBtn(false);
                        return;
                    } else if (404 == confirmCode) {
                        showToast("订单不存在");
                        setconfirmAcceptBtn(false);
                        return;
                    }
                }

                // 返回格式为 "状态码@提示信息"
                if (msg.obj != null && msg.obj instanceof String) {
                    String responseMessage = (String) msg.obj;
                    if (!StringUtil.isNullOrEmpty(responseMessage) && responseMessage.indexOf("@") != -1) {
                        String[] reponses = responseMessage.split("@");
                        if (reponses != null && reponses.length == 2) {
                            int code = Integer.parseInt(reponses[0]);
                            String message = reponses[1];
                            if (400 == code) {
                                showToast(message);
                                setconfirmAcceptBtn(true);
                                return;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Locks or unlocks the button, the rating bar and the comment field together so the three stay
     * in step.
     */
    private void setconfirmAcceptBtn(boolean isCanConfirm) {
        mBtnConfirmAccept.setEnabled(isCanConfirm);
        mRatingbarEvaluation.setEnabled(isCanConfirm);
        mOrderUserPostscript.setEnabled(isCanConfirm);
    }

    // 通知订单已确认收货
    private void sendcompletionEvent() {
        if (type == 1) {
            EventBus.getDefault().post(new OrderBean(), "night");
        } else if (type == 0) {
            EventBus.getDefault().post(new OrderBean(), "shopping");
        }
    }

    /**
     * Requires orderDetail and orderDetailInfo to be non-null, which both callers check. Apart
     * from the type 5 evaluation rows, it only makes views visible and never hides them.
     */
    private void setViewData() {

        if (orderDetail.getGoodsList() != null) {
            mGoodsAdapter.addAll(orderDetail.getGoodsList());
        }
        // The delivery-fee and delivery-mode rows depend only on the freight mode, so the fee text
        // is set even when the freight value is empty.
        if (!StringUtil.isEmpty(orderDetailInfo.getFreight_mode())) {
            mDeliveryMoneyLl.setVisibility(View.VISIBLE);
            mDeliveryMoney.setText(orderDetailInfo.getFreight());
            mDeliveryLl.setVisibility(View.VISIBLE);
            mDeliveryTv.setText(orderDetailInfo.getFreight_mode());
        }
        // The discount is shown with a leading minus, so "5.00" is displayed as "-5.00".
        if (!StringUtil.isEmpty(orderDetailInfo.getMaterialDiscount())&&type!=5) { //乐闲易售补隐
            mRedpacketLl.setVisibility(View.VISIBLE);
            mRedpacketMoney.setText(TextUtils.concat("-", orderDetailInfo.getMaterialDiscount()).toString());
        }
        if(!StringUtil.isEmpty(orderDetailInfo.getPromotionDiscount())){//其他优惠
            mOtherDiscountLayout.setVisibility(View.VISIBLE);
            mOtherDiscount.setText(TextUtils.concat("-",orderDetailInfo.getPromotionDiscount()));
        }
        // When present, the server's goods amount replaces the one passed in the intent.
        if (!StringUtil.isEmpty(orderDetailInfo.getGoodsRealAmount())) {
            goodsAmount.setVisibility(View.VISIBLE);
            goodsAmountLl.setVisibility(View.VISIBLE);
            goodsAmount.setText(orderDetailInfo.getGoodsRealAmount());
        }
        if (!StringUtil.isEmpty(orderDetailInfo.getPayAmount())) {
            mRealPayMoney.setText(orderDetailInfo.getPayAmount());
        }

        mBalancePay.setText(orderDetailInfo.getBalance_pay());
        mPayment.setText(orderDetailInfo.getPayName());

        mOrderno.setText("订单编号：" + orderDetailInfo.getOrder_no());
        mCreateTimeTv.setText("下单时间：" + orderDetailInfo.getCreate_time());
        // The pay row is the last stage only when dispatch, completion, back and take times are
        // all empty. For example, a paid order with no later times gets an orange pay row with the
        // end drawable.
        if (!StringUtil.isEmpty(orderDetailInfo.getPay_time())) {
            mPayTimeLl.setVisibility(View.VISIBLE);
            mPayTimeTv.setText("支付时间：" + orderDetailInfo.getPay_time());
            // This check includes the dispatch time even for type 5, where the dispatch row stays
            // hidden. A type 5 order with a dispatch time but no completion time therefore
            // highlights neither row.
            if (StringUtil.isEmpty(orderDetailInfo.getDispatch_time()) && //设置状态为最后一个订单
                    StringUtil.isEmpty(orderDetailInfo.getCompletion_time()) &&
                    StringUtil.isEmpty(orderDetailInfo.getBack_time()) &&
                    StringUtil.isEmpty(orderDetailInfo.getTake_time())) {
                mPayTimeTv.setTextColor(getResources().getColor(R.color.orange));
                mPayTimeIv.setBackgroundResource(R.drawable.time_line_end);
            }
        }
        if (!StringUtil.isEmpty(orderDetailInfo.getDispatch_time())&&type!=5) { //乐闲易售补隐
            mDispatchTimeLl.setVisibility(View.VISIBLE);
            mDispatchTimeTv.setText("送货时间：" + orderDetailInfo.getDispatch_time());
            if (StringUtil.isEmpty(orderDetailInfo.getCompletion_time())) {
                mDispatchTimeIv.setBackgroundResource(R.drawable.time_line_end);
                mDispatchTimeTv.setTextColor(getResources().getColor(R.color.orange));
            }
        }

        // The take row is the last stage when both the back and completion times are empty. The
        // back row is the last stage when only the completion time is empty.
        if (!StringUtil.isEmpty(orderDetailInfo.getTake_time())) {
            takeTimeLl.setVisibility(View.VISIBLE);
            takeTimeTv.setText("取衣时间：" + orderDetailInfo.getTake_time());
            if (StringUtil.isEmpty(orderDetailInfo.getCompletion_time()) && StringUtil.isEmpty(orderDetailInfo.getBack_time())) {
                takeTimeIv.setBackgroundResource(R.drawable.time_line_end);
                takeTimeTv.setTextColor(getResources().getColor(R.color.orange));
            }
        }

        if (!StringUtil.isEmpty(orderDetailInfo.getBack_time())) {
            backTimeLl.setVisibility(View.VISIBLE);
            backTimeTv.setText("送回时间：" + orderDetailInfo.getBack_time());
            if (StringUtil.isEmpty(orderDetailInfo.getCompletion_time())) {
                backTimeIv.setBackgroundResource(R.drawable.time_line_end);
                backTimeTv.setTextColor(getResources().getColor(R.color.orange));
            }
        }

        // The completion row is never recoloured, so when a completion time exists no stage gets
        // the orange end style.
        if (!StringUtil.isEmpty(orderDetailInfo.getCompletion_time())) {
            mCompletionTimeLl.setVisibility(View.VISIBLE);
            mCompletionTimeTv.setText("完成时间：" + orderDetailInfo.getCompletion_time());
        }

        // Type 6 fills the base-info block from getDriveInfo and puts the ID card number into the
        // address text. Other types need both the accept name and the area name before the block
        // is shown.
        if (type == 6) {
            if (orderDetail != null && orderDetail.getDriveInfo() != null) {
                mAofRlBaseInfo.setVisibility(View.VISIBLE);
                mAofTvName.setText(orderDetail.getDriveInfo().getName() + "  " + orderDetail.getDriveInfo().getSexStr() + "       " + orderDetail.getDriveInfo().getMobile());
                mAddress.setText("身份证号：" + orderDetail.getDriveInfo().getIdCard());
            }
        } else {
            if (!StringUtil.isEmpty(orderDetailInfo.getAccept_name()) && !StringUtil.isEmpty(orderDetailInfo.getArea_name())) {
                mAofRlBaseInfo.setVisibility(View.VISIBLE);
                mAofTvName.setText(orderDetailInfo.getAccept_name() + "       " + orderDetailInfo.getMobile());
                mAddress.setText(orderDetailInfo.getArea_name());
            }
        }
        if (orderDetailInfo.getInvoice() != null && !StringUtil.isEmpty(orderDetailInfo.getInvoice().getInvoiceTypeName())) {
            mLayTick.setVisibility(View.VISIBLE);
            mTvTickType.setText(orderDetailInfo.getInvoice().getInvoiceTypeName());
            mTvTickHead.setText(orderDetailInfo.getInvoice().getInvoiceTitle());
        }
        // 投诉
        if (!StringUtil.isZero(orderDetailInfo.getComplaint_status())) {
            mMyComplaintLabel.setVisibility(View.VISIBLE);
            mMyComplaintLl.setVisibility(View.VISIBLE);
            mTvMyComplaintTypeTxt.setText(orderDetailInfo.getComplaint_typename() == null ? "" : orderDetailInfo.getComplaint_typename());
            mTvMyComplaintContentTxt.setText(orderDetailInfo.getRemark() != null ? orderDetailInfo.getRemark() : "");
            mTvMyComplaintResultTxt.setText(orderDetailInfo.getResult() != null ? orderDetailInfo.getResult() : "");
        }


        // Types 0 and 5 show the evaluation block as read-only. Type 5 also hides the rating row
        // and the comment field.
        if (type == 0 || type == 5) {

            mOrderEvaluation.setVisibility(View.VISIBLE);
            mOrderCommentLay.setVisibility(View.VISIBLE);
            if (!StringUtil.isNullOrEmpty(orderDetailInfo.getPostscript())) {
                mOrderComment.setText(orderDetailInfo.getPostscript());
            } else {
                mOrderComment.setText("没有留言给小8噢~");
            }
            //乐闲易售补隐
            if(type!=5){
                if (!StringUtil.isEmpty(orderDetailInfo.getEvaluation_score())) {
                    // The score string is parsed as stars, so "4.5" sets the rating bar to 4.5.
                    float ratingScore = Float.parseFloat(orderDetailInfo.getEvaluation_score());
                    mRatingbarEvaluation.setRating(ratingScore);
                }
                if (!StringUtil.isNullOrEmpty(orderDetailInfo.getUser_postscript())) {
                    mOrderUserPostscript.setText(orderDetailInfo.getUser_postscript());
                } else {
                    mOrderUserPostscript.setText("没有给小8评价噢~");
                }
            }else{
                mOrderEvaluation_Lay.setVisibility(View.GONE);
                mOrderUserPostscript.setVisibility(View.GONE);
            }

            mOrderUserPostscript.setEnabled(false);
            mRatingbarEvaluation.setEnabled(false);
        }
        //非箱柜流程且按钮集合存在且完成时间不存在，则可以显示确认按钮，否则不显示
        if (type != 3) {
            if (orderDetail.getButtons() != null && orderDetail.getButtons().length > 0 && StringUtil.isEmpty(orderDetailInfo.getCompletion_time())) {
                mOrderUserPostscript.setEnabled(true);
                mRatingbarEvaluation.setEnabled(true);
                mBtnConfirmAccept.setVisibility(View.VISIBLE);
            }
        }

        mAofScScroll.scrollTo(0, 0);
    }

    /**
     * A rating below 1 star only shows a toast. Otherwise the button is disabled before the
     * request is sent, and only a 400 reply re-enables it. Night orders confirm with ids alone,
     * while others also send the score as text, for example 4.0f becomes "4.0", along with the
     * trimmed comment.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_accept:
                float score = mRatingbarEvaluation.getRating();
                if (score < 1.0f) {
                    showToast("评分最低为1星");
                } else {
                    String userComment = mOrderUserPostscript.getText().toString().trim();
                    showProgressDialog("确认收货中...");
                    mBtnConfirmAccept.setEnabled(false);
                    if (type == 1) {
                        mUserLogic.confirmAcceptNightOrder(FusionConfig.getInstance().getLoginResult().getUserId(), FusionConfig.getInstance().getLoginResult().getVerifyCode(), orderId);
                    } else {
                        mUserLogic.confirmAcceptOrder(FusionConfig.getInstance().getLoginResult().getUserId(), FusionConfig.getInstance().getLoginResult().getVerifyCode(), String.valueOf(score), userComment, orderNo, orderId);
                    }
                }
                break;
        }
    }

    /**
     * The mine and user logics are looked up by interface, while the box logic is constructed
     * directly.
     */
    @Override
    protected void initLogics() {
        mMineLogic = getLogicByInterfaceClass(IMineLogic.class);
        mUserLogic = getLogicByInterfaceClass(IUserLogic.class);
        mBoxLogic = new BoxLogicImpl();
    }
}
