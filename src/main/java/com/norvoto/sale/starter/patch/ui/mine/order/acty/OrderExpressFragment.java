/*
 * Shows the logged-in user's express orders in a pull-to-refresh list and handles the actions
 * offered on each row. Pages of ten are requested through IExpressLogic at offset start, and
 * results come back as messages to handleStateMessage, which fills the adapter and sets the empty
 * and has-more state. Cancel and confirm-receipt go through a dialog that records currentOrder
 * before calling the logic. On success the handler blanks the matching entries in that order's
 * button array in place and redraws the list. Event-bus events tagged "accept" and "evaluate"
 * apply the same kind of edit after the detail screen reports back.
 */
package com.norvoto.sale.starter.patch.ui.mine.order.acty;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.common.FusionMessageType;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.PayResult;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.pay.AlipayUtil;
import com.norvoto.sale.starter.patch.base.util.pay.WXPayUtil;
import com.norvoto.sale.starter.patch.logic.IExpressLogic;
import com.norvoto.sale.starter.patch.model.express.B2CExpressOrder;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.mine.order.adapter.OrderExpressAdapter;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Description： 快递订单列表
 */
public class OrderExpressFragment extends BasicFragment implements OrderExpressAdapter.OnExpressOrderListener {

    private NdolPullToRefreshListView mListView;
    /**
     * Get-more requests the next page: onUpdateXList(true) advances start by 10 before querying.
     */
    NdolPullToRefreshListView.OnGetMoreListener onMoreListener = new NdolPullToRefreshListView.OnGetMoreListener() {
        @Override
        public void onGetMore() {
            onUpdateXList(true);
        }
    };
    private String userId;
    private String verifyCode;
    /**
     * Offset of the most recently requested page, always a multiple of 10; reset to 0 on
     * pull-down, raised by 10 on get-more, lowered by 10 when a request fails.
     */
    private int start = 0;
    private OrderExpressAdapter mAdapter;
    private IExpressLogic mExpressLogic;
    /**
     * True only when the last successful page held exactly 10 orders; onLoad passes it to the list
     * view.
     */
    private boolean mhasemore = false;
    /**
     * Each dialog field is non-null only while its dialog exists; onDismiss sets it back to null,
     * and taps made while it is non-null open nothing new.
     */
    private MyDialog orderCancelDialog;
    private MyDialog orderConfirmDialog;

    //当前选中的的订单
    private B2CExpressOrder currentOrder;

    //首次显示时需要自动刷新列表的标记
    private boolean first = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_express_order);
        initData();
        initView();
        return mMainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so mAdapter already exists from initView.
        mAdapter.setOnExpressOrderListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //防止用户注销后再登陆，同一页面的两个实例会保存上个用户信息的问题
        String uid = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        // A different user id means another account logged in on this same instance, so
        // credentials are reread and first is set to force a fresh load.
        if (!uid.equals(userId)) {
            first = true;
            initData();
        }
        // The adapter is cleared before autoRefresh so the previous user's rows do not stay
        // visible while the new list loads.
        if (first) {
            first = false;
            mAdapter.clear();
            mListView.autoRefresh();
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mListView = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);
        // The adapter starts with no data; rows arrive only through addAll in handleStateMessage.
        mAdapter = new OrderExpressAdapter(getActivity(), null);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onUpdateXList(false);
            }
        });
        mListView.setOnGetMoreListener(onMoreListener);
        // The 2dp divider height is converted to pixels for the current screen density.
        mListView.getListView().setDividerHeight(DeviceUtil.dip2px(getActivity(), 2.0F));
        mListView.setEmptyText("您还没有快递订单哦，\n快去体验小8代收快递服务吧!");
    }

    private void initData() {
        // Caches the credentials that the dialog actions send with cancel and confirm requests;
        // onUpdateXList reads them again before each list query.
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        verifyCode = String.valueOf(FusionConfig.getInstance().getLoginResult().getVerifyCode());
    }

    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            // msg.obj is the page for offset start; start != 0 is passed as the second addAll
            // argument, so the first page passes false and later pages pass true.
            case FusionMessageType.Express.QUERY_EXPRESS_ORDERLIST_SUCCESSED: {
                ArrayList<B2CExpressOrder> tempList = (ArrayList<B2CExpressOrder>) msg.obj;
                if (tempList != null && tempList.size() > 0) {
                    mAdapter.addAll(tempList, start != 0);
                    // Page size is 10, so a full page of 10 keeps get-more enabled and a page of,
                    // say, 7 turns it off; an empty or null page also turns it off.
                    mhasemore = tempList.size() == 10;
                } else {
                    mhasemore = false;
                }
                // The empty view depends on the adapter's total count, not on this page, so an
                // empty later page keeps earlier rows visible.
                if (mAdapter.getCount() == 0) {
                    mListView.setEmpty(true);
                } else {
                    mListView.setEmpty(false);
                }
                onLoad();
                break;
            }
            case FusionMessageType.Express.QUERY_EXPRESS_ORDERLIST_FAILED:
                onLoad();
                // Undoes the get-more increment so the next get-more asks for the same page again;
                // for example start 20 becomes 10, while start 0 stays 0.
                if (start >= 10) {
                    start -= 10;
                }
                if (mAdapter.getCount() == 0) {
                    mListView.setEmpty(true);
                } else {
                    mListView.setEmpty(false);
                }
                break;
            // msg.obj carries a status code string; only "200", "400" and "404" produce a toast,
            // and any other code is ignored silently.
            case FusionMessageType.Express.EXPRESS_ORDER_CANCLE_SUCCESSED: {
                String evaluationCode = (String) msg.obj;
                if ("200".equals(evaluationCode)) {
                    showToast("订单取消成功");
                    // The row is edited only when the fragment is not paused and the order has
                    // buttons. Cancel and pay entries become empty strings, so the array keeps its
                    // length and positions: ["pay","cancel","x"] becomes ["","","x"].
                    if (!isPaused() && currentOrder != null && currentOrder != null && currentOrder.getButtons() != null && currentOrder.getButtons().length > 0) {
                        String[] operationBtns = currentOrder.getButtons();
                        List<String> list = Arrays.asList(operationBtns);
                        String[] updatedBtns = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            String str = list.get(i);
                            if ("cancel".equals(str)) {
                                updatedBtns[i] = "";
                            } else if ("pay".equals(str)) {
                                updatedBtns[i] = "";
                            } else {
                                updatedBtns[i] = str;
                            }
                        }
                        currentOrder.setButtons(updatedBtns);
                        currentOrder.setStatusName("已取消");
                        mAdapter.notifyDataSetChanged();
                    }
                } else if ("400".equals(evaluationCode)) {
                    showToast("该订单状态不可以取消");
                } else if ("404".equals(evaluationCode)) {
                    showToast("订单不存在");
                }
                break;
            }
            // Uses the text carried in msg.obj when present; otherwise it shows the default
            // message.
            case FusionMessageType.Express.EXPRESS_CONFIRM_ACCEPT_FAILED: {
                String cacceptErrorMessage = "小8遇到一个卡壳问题，请稍候再试";
                if (msg.obj != null) {
                    cacceptErrorMessage = msg.obj.toString();
                }
                showToast(cacceptErrorMessage);
                break;
            }
            case FusionMessageType.Express.EXPRESS_CONFIRM_ACCEPT_SUCCESSED: {
                String confirmAcceptCode = (String) msg.obj;
                if ("200".equals(confirmAcceptCode)) {
                    showToast("订单确认收货成功");
                    // Same in-place edit as for cancel, but only "confirmDelivery" is blanked and
                    // the status name is left unchanged.
                    if (!isPaused() && currentOrder != null && currentOrder != null && currentOrder.getButtons() != null && currentOrder.getButtons().length > 0) {
                        String[] operationBtns = currentOrder.getButtons();
                        List<String> list = Arrays.asList(operationBtns);
                        String[] updatedBtns = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            String str = list.get(i);
                            if ("confirmDelivery".equals(str)) {
                                updatedBtns[i] = "";
                            } else {
                                updatedBtns[i] = str;
                            }
                        }
                        currentOrder.setButtons(updatedBtns);
                        mAdapter.notifyDataSetChanged();
                    }
                } else if ("400".equals(confirmAcceptCode)) {
                    showToast("该订单状态不可以确认收货");
                } else {
                    // "403" means receipt was already confirmed; codes other than 200, 400, 403
                    // and 404 show nothing.
                    if ("403".equals(confirmAcceptCode)) {
                        showToast("订单已确认收货");
                    } else if ("404".equals(confirmAcceptCode)) {
                        showToast("订单不存在");
                    }
                }
                break;
            }
            // Arrives through the handler that onPay gives to AlipayUtil; msg.obj is the raw
            // result string that PayResult parses.
            case AlipayUtil.ALIPAY_PAY_ORDER_FLAG: {
                PayResult payResult = new PayResult((String) msg.obj);
                // The return value is discarded; only resultStatus below decides the branch.
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Intent intent = new Intent(getActivity(), ExchangerResultActivity.class);
                    intent.putExtra("exchanger", true);
                    startActivity(intent);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Intent intent = new Intent(getActivity(), ExchangerResultActivity.class);
                    intent.putExtra("exchanger", false);
                    startActivity(intent);
                } else {
                    // 其他值判断为支付失败
                    Intent intent = new Intent(getActivity(), ExchangerResultActivity.class);
                    intent.putExtra("exchanger", false);
                    startActivity(intent);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 刷新数据
     *
     * @param load true代表上拉刷新
     *             false代表下拉刷新
     */
    public void onUpdateXList(boolean load) {
        // load=false is a pull-down and restarts at offset 0; load=true adds 10. Credentials are
        // read fresh from FusionConfig on every request.
        if (!load) {
            start = 0;
        } else {
            start += 10;
        }
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult()
                .getUserId());
        verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        mExpressLogic.queryExpressOrderList(userId, verifyCode, start);
    }

    /**
     * 停止刷新动画
     */
    private void onLoad() {
        // Must run after mhasemore has been updated for this response, because it passes that flag
        // to the list view.
        mListView.refreshComplete();
        mListView.setHasMore(mhasemore);
    }

    /**
     * 订单评价成功后执行的操作
     */
    public void orderDetailEvaluateSuccess() {
        // Triggered by the "evaluate" event. It blanks only "evaluate" entries in currentOrder's
        // buttons, and unlike the message handler it has no isPaused check.
        if (currentOrder != null && currentOrder != null && currentOrder.getButtons() != null && currentOrder.getButtons().length > 0) {
            String[] operationBtns = currentOrder.getButtons();
            List<String> list = Arrays.asList(operationBtns);
            String[] updatedBtns = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                String str = list.get(i);
                if ("evaluate".equals(str)) {
                    updatedBtns[i] = "";
                } else {
                    updatedBtns[i] = str;
                }
            }
            currentOrder.setButtons(updatedBtns);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 订单确认收货成功后执行的操作
     */
    public void orderDetailAcceptSuccess() {
        // Triggered by the "accept" event; it makes the same "confirmDelivery" edit as a
        // successful confirm message.
        if (currentOrder != null && currentOrder != null && currentOrder.getButtons() != null && currentOrder.getButtons().length > 0) {
            String[] operationBtns = currentOrder.getButtons();
            List<String> list = Arrays.asList(operationBtns);
            String[] updatedBtns = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                String str = list.get(i);
                if ("confirmDelivery".equals(str)) {
                    updatedBtns[i] = "";
                } else {
                    updatedBtns[i] = str;
                }
            }
            currentOrder.setButtons(updatedBtns);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void initLogics() {
        // Supplies mExpressLogic, which onUpdateXList and both dialogs call, so it has to run
        // before any list query or dialog action.
        mExpressLogic = (IExpressLogic) getLogicByInterfaceClass(IExpressLogic.class);
    }

    //去支付
    @Override
    public void onPay(B2CExpressOrder order) {
        // pay_type 1 pays through Alipay and reports back on this fragment's handler; pay_type 3
        // pays through WeChat with the "wx_order_pay_list" tag; any other type does nothing.
        if (order.getPay_type() == 1) {
            AlipayUtil.payOrderByAlipay(userId, order.getOrder_no(), getActivity(), getHandler());
        } else if (order.getPay_type() == 3) {
            WXPayUtil.payOrderByWx(userId, order.getOrder_no(), getActivity(), "wx_order_pay_list");
        }
    }

    //取消订单
    @Override
    public void onCancel(B2CExpressOrder order) {
        // Builds and shows the dialog only when none is open, so repeated taps do not stack
        // dialogs.
        if (orderCancelDialog == null) {
            orderCancelDialog = new MyDialog(getActivity(), getActivity().getString(R.string.prompt), "您确定要取消订单么", getActivity().getString(R.string.dialog_btn_cancel), getActivity().getString(R.string.dialog_btn_ok), true);
            // In this dialog the dm_btn_cancel view runs the cancellation, while dm_btn_ok only
            // closes the dialog.
            orderCancelDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderCancelDialog != null && orderCancelDialog.isShowing()) {
                        orderCancelDialog.dismiss();
                    }
                    // Records the order at confirmation time so the later success message edits
                    // this row.
                    currentOrder = order;
                    mExpressLogic.cancleExpressOrder(userId, order.getId(), verifyCode);
                }
            });
            orderCancelDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {

                public void onClick(View v) {
                    // Dialog.cancel also dismisses the dialog, so the listener below clears the
                    // field in both close paths.
                    orderCancelDialog.cancel();
                }
            });

            orderCancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    orderCancelDialog = null;
                }
            });

            // Greys the text of the dm_btn_ok view, the one that only closes the dialog.
            orderCancelDialog.setButtonTextColor(R.id.dm_btn_ok,
                    getActivity().getResources().getColor(R.color.gray_dark));
            orderCancelDialog.show();
        }
    }

    //评价
    @Override
    public void onEvaluation(B2CExpressOrder order) {

    }

    //确认收货
    @Override
    public void onConfirmAccept(B2CExpressOrder order) {
        // Follows the same single-dialog pattern as onCancel; here the dm_btn_cancel view sends
        // the receipt confirmation.
        if (orderConfirmDialog == null) {
            orderConfirmDialog = new MyDialog(getActivity(), getActivity().getString(R.string.prompt), "您确定快递传递到手了么", getActivity().getString(R.string.dialog_btn_cancel), getActivity().getString(R.string.dialog_btn_ok), true);
            orderConfirmDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderConfirmDialog != null && orderConfirmDialog.isShowing()) {
                        orderConfirmDialog.dismiss();
                    }
                    // Recorded so the EXPRESS_CONFIRM_ACCEPT_SUCCESSED message blanks this order's
                    // "confirmDelivery" button.
                    currentOrder = order;
                    mExpressLogic.expressAcceptConfirm(order.getId(), userId, verifyCode);
                }
            });
            orderConfirmDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {

                public void onClick(View v) {
                    orderConfirmDialog.cancel();
                }
            });

            orderConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the field lets the next confirm tap build a new dialog for the
                    // order that was tapped.
                    orderConfirmDialog = null;
                }
            });

            orderConfirmDialog.setButtonTextColor(R.id.dm_btn_ok,
                    getActivity().getResources().getColor(R.color.gray_dark));
            orderConfirmDialog.show();
        }
    }

    //点击item进入详情
    @Override
    public void onItemClick(B2CExpressOrder order, boolean isEval) {
        // Recorded so the "accept" or "evaluate" event coming back from the detail screen edits
        // this row.
        currentOrder = order;
        // The detail screen is opened by action string, with the order id, order number and the
        // isEval flag as extras.
        Intent detailIntent = new Intent("com.norvoto.sale.starter.action.EXPRESS_ORDER_DETAILS");
        Bundle data = new Bundle();
        data.putString("express_order_id", order.getId());
        data.putString("express_order_no", order.getOrder_no());
        data.putBoolean("express_order_eval", isEval);
        detailIntent.putExtras(data);
        startActivity(detailIntent);
    }

    //拨打电话
    @Override
    public void onCall(B2CExpressOrder order) {
        String senderPhone = order.getWly_phone();
        // The call is placed only when the order has a non-empty phone number.
        if (!StringUtil.isNullOrEmpty(senderPhone)) {
            DeviceUtil.call(getActivity(), senderPhone);
        }
    }

    /**
     * 接收确认收货成功的订单刷新列表事件
     */
    @Subscriber(tag = "accept")
    private void onConfirmAcceptOrderExpress(B2CExpressOrder order) {
        // The event's order argument is unused; currentOrder is edited instead, and only while the
        // fragment is attached.
        if (this.isAdded()) {
            orderDetailAcceptSuccess();
        }
    }

    /**
     * 接收订单评价刷新列表事件
     */
    @Subscriber(tag = "evaluate")
    private void onEvaluateOrderExpress(B2CExpressOrder order) {
        // As with "accept", the payload is ignored and currentOrder set in onItemClick is the row
        // updated.
        if (this.isAdded()) {
            orderDetailEvaluateSuccess();
        }
    }

}
