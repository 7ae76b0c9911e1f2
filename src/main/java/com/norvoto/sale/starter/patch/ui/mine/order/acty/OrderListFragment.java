/*
 * Shows one paged, pull-to-refresh list of the user's orders for a single order type, and turns
 * the adapter's per-order actions (pay, cancel, complaint, call, logistics, refund, buy again,
 * open details) into server requests, dialogs or new screens. The type comes in through the
 * arguments set by newInstance and decides which period tag is read from the hosting
 * MyOrdersActivity and which detail screen opens. Login values are re-read from FusionConfig on
 * resume and before each list query, and the paging offset is shared by refresh, load-more and the
 * error path. Paying is a chain: onPay fetches pay options, the dialog's choice updates the pay
 * type on the server, then doPay starts Alipay, WeChat or a web page. EventBus events tagged
 * shopping, night or complaint refresh the list when they concern it.
 */
package com.norvoto.sale.starter.patch.ui.mine.order.acty;

import com.norvoto.sale.starter.patch.base.common.FusionCode;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.RequestManager;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.log.Logger;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.PayResult;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.base.util.pay.AlipayUtil;
import com.norvoto.sale.starter.patch.base.util.pay.WXPayUtil;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.model.OrderBean;
import com.norvoto.sale.starter.patch.model.RechargePayway;
import com.norvoto.sale.starter.patch.model.v2.order.B2COrderPayMentInfo;
import com.norvoto.sale.starter.patch.model.v2.order.B2COrderPaylist;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.classification.acty.ShoppingActy;
import com.norvoto.sale.starter.patch.ui.dialog.OrderNewPayListDialog;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.mine.order.adapter.OrderAdapter;
import com.norvoto.sale.starter.patch.ui.webview.MyWebViewActivity;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Registered as the adapter's OnOrderListener in onActivityCreated, so the row actions arrive in
 * the on* callbacks below.
 */
public class OrderListFragment extends BasicFragment implements OrderAdapter.OnOrderListener {

    private NdolPullToRefreshListView mListView;
    private OrderAdapter mOrderAdapter;
    /**
     * Offset of the first order asked for: reset to 0 on refresh, raised on load-more and lowered
     * again when a later page fails. Both steps use a literal 10, which matches PAGE_SIZE's
     * current value.
     */
    private int start = 0;
    /**
     * Rows asked for per page; a reply with at least this many rows marks more pages as available.
     */
    private int PAGE_SIZE = 10;
    private IMineLogic mMineLogic;
    /**
     * Cached login values; onResume compares userId and orgId with the current login to spot a
     * switch of user or org. areaId is only filled in doGetOrderlist.
     */
    private String verifyCode, userId, orgId, areaId;
    private MyDialog orderCancelDialog;
    /**
     * Pay id last chosen in the pay dialog, parsed from RechargePayway.getPay_id; doPay acts only
     * on 1, 3 and 5.
     */
    private int pay_type;
    /**
     * Payment list fetched by onPay; it builds the pay dialog and supplies the pay URL for
     * pay_type 5 in doPay.
     */
    private B2COrderPaylist payment;
    /**
     * Set from the size of the last successful page and handed to the list in onLoad; a failed
     * request leaves it unchanged.
     */
    private boolean mhasemore = false;
    /**
     * Non-null while the pay dialog is open and cleared on dismiss, so showOrderPayTypeDialog does
     * nothing while a dialog is showing.
     */
    OrderNewPayListDialog orderNewPaydialog;
    /**
     * Order that onPay or onAddComplaint last acted on; read by the pay dialog callback, doPay and
     * the complaint event handler.
     */
    private OrderBean currntOrderBean = null;
    /**
     * Order category from the arguments; branches below test for 0, 2, 3, 5 and 6.
     */
    private int type = 0;
    /**
     * True until the list has been loaded once; onResume sets it again when the login changed,
     * which forces a reload.
     */
    private boolean first = true;

    @Override
    protected void initLogics() {
        // Every server call in this class goes through this logic object.
        mMineLogic = (IMineLogic)getLogicByInterfaceClass(IMineLogic.class);
    }

    /**
     * Keeps the type in the arguments bundle under "type", which Android restores with the
     * fragment, instead of in a field.
     */
    public static OrderListFragment newInstance(int type) {
        final OrderListFragment f = new OrderListFragment();
        final Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is set before initView, which looks its views up, and initData runs first so
        // onResume has cached login values to compare.
        setContentView(R.layout.fragment_list);
        initData();
        initView();
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return mMainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read after onCreateView has built the adapter, and before onResume, so the first list
        // load already uses this type.
        type = getArguments().getInt("type");
        mOrderAdapter.setOnOrderListener(this);
        mOrderAdapter.setOrdertype(type);
    }

    @Override
    public void onResume() {
        super.onResume();
        String cuserId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        String corgId = String.valueOf(FusionConfig.getInstance().getLoginResult().getOrgId());
        // A different user or org than the cached one re-caches the login and forces a reload. On
        // the first resume initData has just cached the same values, so only first triggers the
        // load.
        if (!cuserId.equals(userId) || !corgId.equals(orgId)) {
            first = true;
            initData();
        }
        if (first) {
            first = false;
            // Old rows are cleared before the reload so another account's orders are not left on
            // screen.
            mOrderAdapter.clear();
            mListView.autoRefresh();
        }
    }

    private void initData() {
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        orgId = String.valueOf(FusionConfig.getInstance().getLoginResult().getOrgId());
        verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
    }

    private void initView() {
        mListView = (NdolPullToRefreshListView)findViewById(R.id.pulllistview);
        // Starts with no data; rows come from addAll in the list query callback.
        mOrderAdapter = new OrderAdapter(getActivity(), null);
        mListView.setAdapter(mOrderAdapter);
        mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh always goes back to the first page.
                start = 0;
                doGetOrderlist();
            }
        });

        mListView.setOnGetMoreListener(new NdolPullToRefreshListView.OnGetMoreListener() {

            @Override
            public void onGetMore() {
                // Example: after the first page start is 0, the first load-more asks from 10, the
                // next from 20.
                start = start + 10;
                doGetOrderlist();
            }
        });

        mListView.getListView().setDividerHeight(DeviceUtil.dip2px(getActivity(), 2));
        // Shown when the response handler calls setEmpty(true).
        mListView.setEmptyText("亲，您该时间段内还没有任何订单哦！\n赶快去购物吧！");
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {

            }
        });
    }

    /**
     * Login values are re-read on each call so the request carries the current session. The tag
     * comes from the hosting MyOrdersActivity for types 3, 0 and 6, so for those the fragment must
     * sit in that activity or the cast fails; other types send an empty tag.
     */
    public void doGetOrderlist(){
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        orgId = String.valueOf(FusionConfig.getInstance().getLoginResult().getOrgId());
        areaId = String.valueOf(FusionConfig.getInstance().getLoginResult().getAreaId());
        verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        String tag = "";
        if(type == 3){
            tag =  ( (MyOrdersActivity) getActivity()).getNightPeriodCode();
        }else if(type == 0){
            tag = ( (MyOrdersActivity) getActivity()).getShopingPeriodCode();
        }else if(type == 6){
            tag = ( (MyOrdersActivity) getActivity()).getGrdPeriodCode();
        }
        // Offset and page size are sent as strings; the fragment itself is passed last, the same
        // object refresh gives to RequestManager.cancelAll.
        mMineLogic.queryOrderList(type,userId,String.valueOf(start),String.valueOf(PAGE_SIZE),tag,
                verifyCode, orgId, areaId, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // Rows are only used when OnApiException reports no error and data is present, but
                // onLoad runs either way.
                if (!OnApiException(resp) && resp.getData() != null) {
                    ListWrapper<OrderBean> wrapper = (ListWrapper<OrderBean>)resp.getData();
                    // With PAGE_SIZE 10 a reply of 10 rows keeps load-more on and 7 rows turns it
                    // off. A last page of exactly 10 still offers more; the next reply then has 0
                    // rows and, since start is not 0, the empty state is not set.
                    if (wrapper.mList.size() >= PAGE_SIZE) {
                        mhasemore = true;
                    } else {
                        mhasemore = false;
                    }
                    // The empty text is shown only for an empty first page; an empty later page
                    // keeps the rows already loaded.
                    if (start == 0 && wrapper.mList.size() == 0) {
                        mListView.setEmpty(true);
                    } else {
                        mListView.setEmpty(false);
                    }
                    // The second argument is false for the first page and true for later pages.
                    mOrderAdapter.addAll(wrapper.mList, start != 0);
                }
                onLoad();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Undoes the load-more step so the same page is asked for again: a failure at 20
                // sets start back to 10, and the next load-more asks for 20 again. The first page
                // stays at 0.
                if (start > 0) {
                    start = start - 10;
                }
                onNetworkError();
                onLoad();
            }
        }, this);
    }

    /**
     * Called on success and on error alike, ending the refresh and applying the current hasMore
     * flag.
     */
    private void onLoad(){
        mListView.refreshComplete();
        mListView.setHasMore(mhasemore);
    }

    @Override
    public void onPay(final OrderBean order) {
        //存储一下当前订单，后续使用
        currntOrderBean = order;
        // The order is stored before the request so the pay dialog callback and doPay know which
        // order to pay. The dialog opens only after a successful reply with data.
        mMineLogic.orderNewPayList("3",order.getOrder_no(),verifyCode,
                userId, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp) && resp.getData() != null) {
                    payment = (B2COrderPaylist) resp.getData();
                    //弹对话框
                    showOrderPayTypeDialog(payment.getPaymentInfo());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
            }
        },getActivity());
    }

    @Override
    public void onCancel(final OrderBean order) {
        // Does nothing while orderCancelDialog is non-null, and that field is shared with
        // onCancelComplaint and onCall, so their open dialogs block this one too.
        if (orderCancelDialog == null) {
            orderCancelDialog = new MyDialog(getActivity(), getActivity().getString(R.string.prompt),
                    "您确定要取消订单么",getActivity().getString(R.string.dialog_btn_cancel),
                    getActivity().getString(R.string.dialog_btn_ok), true);
            // The dm_btn_cancel button confirms the cancellation, while dm_btn_ok only closes the
            // dialog.
            orderCancelDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(orderCancelDialog!=null && orderCancelDialog.isShowing())
                        orderCancelDialog.dismiss();
                    String orderId = order.getId();
                    String orderNo = order.getOrder_no();
                    RequestManager.cancelAll(getActivity());
                    mMineLogic.cancleOrder(
                            type,
                            userId, orderId, orderNo, verifyCode, new NdolRequest.NdolCallback() {
                                @Override
                                public void onResponse(ExecResp response) {
                                    if(response!=null){
                                        // 200 shows success and reloads the list; 202, 203 and 100
                                        // each show their own message; any other code, or a null
                                        // response, gives no feedback.
                                        if(response.getCode() == 200){
                                            showToast("订单取消成功");
                                            refresh();
                                        }else if(202 == response.getCode()){
                                            showToast("订单格式有误");
                                        }else if(203 == response.getCode()){
                                            showToast("当前订单不可以取消");
                                        }else if(100 == response.getCode()){
                                            String cancleErrorMessage = "每个月总有那么几天，请稍候再试";
                                            showToast(cancleErrorMessage);
                                        }
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    onNetworkError();
                                }

                            }, getActivity());
                }
            });

            orderCancelDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderCancelDialog.cancel();
                }
            });

            // Clearing the field lets the next action open a new dialog; Dialog.cancel also
            // dismisses, so the ok button reaches this too.
            orderCancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    orderCancelDialog = null;
                }
            });
            // Only colours the ok button.
            orderCancelDialog.setButtonTextColor(R.id.dm_btn_ok, getActivity().getResources().getColor(R.color.gray_dark));
            orderCancelDialog.show();
        }
    }

    @Override
    public void onEvaluation(OrderBean order) {

    }

    @Override
    public void onConfirmAccept(final OrderBean order) {

    }

    @Override
    public void onCancelComplaint(final OrderBean order) {
        // Like onCancel it waits until no shared dialog is open; this dialog has a text field for
        // the reason.
        if(orderCancelDialog == null){
            orderCancelDialog = new MyDialog(getActivity(), "您确定要取消客诉么",
                    getActivity().getString(R.string.dialog_btn_cancel),
                    getActivity().getString(R.string.dialog_btn_ok),
                    "文字描述取消理由",true, false);
            orderCancelDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank or whitespace-only reason keeps the dialog open with a prompt. The
                    // check trims but the reason is sent untrimmed, e.g. "  late " is sent with
                    // its spaces.
                    if(orderCancelDialog.getContentEdTx().getText().toString().trim().equals("")){
                        CustomToast.showToast(getActivity(), "请填写取消理由！");
                    }else {
                        String reason = orderCancelDialog.getContentEdTx().getText().toString();
                        if(orderCancelDialog!=null && orderCancelDialog.isShowing())
                            orderCancelDialog.dismiss();
                        String orderId = order.getId();
                        String orderNo = order.getOrder_no();
                        // Uses the order's own org id, not the cached orgId, and passes the reason
                        // as two separate arguments.
                        String org_id = order.getOrg_id();
                        mMineLogic.cancleCOMPLAINT(
                                userId, org_id, orderId, orderNo, verifyCode,
                                reason,
                                reason,
                                new NdolRequest.NdolCallback() {

                                    @Override
                                    public void onResponse(ExecResp resp) {
                                        // The list is reloaded only when the API reports no error;
                                        // there is no success message.
                                        if(!OnApiException(resp)){
                                            refresh();
                                        }
                                    }

                                    @Override
                                    public void onErrorResponse(VolleyError volleyError) {
                                        onNetworkError();
                                    }
                                },getActivity());
                    }
                }
            });

            orderCancelDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderCancelDialog.cancel();
                }
            });
            orderCancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    orderCancelDialog = null;
                }
            });
            orderCancelDialog.setButtonTextColor(R.id.dm_btn_ok, getActivity().getResources().getColor(R.color.gray_dark));
            orderCancelDialog.show();
        }
    }

    @Override
    public void onAddComplaint(final OrderBean order) {
        // Stored so a later complaint event for this order can be matched in onComplaintOrder and
        // refresh the list.
        currntOrderBean = order;
        String orderId = order.getId();
        String orderNo = order.getOrder_no();
        String adminId = order.getAdminId();
        String orderCreateTime = order.getCreate_time();
        // Opens the complaint screen by action name, passing the order's id, number, admin id and
        // creation time as extras.
        startActivity(new Intent("com.norvoto.sale.starter.action.USER_SUGGESTION")
                .putExtra("orderCreateTime", orderCreateTime)
                .putExtra("adminId", adminId)
                .putExtra("orderNo", orderNo)
                .putExtra("orderId", orderId));
    }

    @Override
    public void onItemClick(OrderBean order) {
        String orderId =String.valueOf(order.getId()) ;
        String orderNo = order.getOrder_no();
        Intent intent = null;
        // The choice uses the fragment's type, not the order: night types open the night detail
        // screen, grd types the shopping detail screen with the grdOder flag, and all others the
        // shopping detail screen without it.
        if(OrderBean.isNightOrder(type)){
            intent = new Intent(getActivity(), NightOrderDetailsActivity.class);
            intent.putExtra("night_order_id", orderId);
            intent.putExtra("night_order_no", orderNo);
        }else if(OrderBean.isGrdOrder(type)){
            intent = new Intent(getActivity(), ShoppingOrderDetailsActivity.class);
            intent.putExtra("shopping_order_id", orderId);
            intent.putExtra("shopping_order_no", orderNo);
            intent.putExtra("grdOder", true);
        }else{
            intent = new Intent(getActivity(), ShoppingOrderDetailsActivity.class);
            intent.putExtra("shopping_order_id", orderId);
            intent.putExtra("shopping_order_no", orderNo);
        }
        startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    public void showOrderPayTypeDialog(B2COrderPayMentInfo info){
        // Needs the order stored by onPay; without it no dialog opens.
        if(currntOrderBean == null){
            return;
        }
        if(orderNewPaydialog == null){
            // Example: 20 paid and 30 owed gives "已付20元，还需支付30元".
            String payStr = "已付"+info.getAccount_paid()+"元，还需支付"+info.getNeed_pay()+"元";
            orderNewPaydialog = new OrderNewPayListDialog(getActivity(), payment,
                    payStr, new OrderNewPayListDialog.OrderNewPayListCallBack() {
                @Override
                public void callBack(RechargePayway payWay) {
                    // This local type hides the fragment's type field; a pay id that is not a
                    // whole number makes parseInt throw.
                    int type = Integer.parseInt(payWay.getPay_id());
                    RequestManager.cancelAll(getActivity());
                    // Stores the paying order number in the shared FusionConfig instance before
                    // payment starts.
                    FusionConfig.getInstance().orderNo = currntOrderBean.getOrder_no();
                    // Either way pay_type ends up equal to the chosen id.
                    if(pay_type != type){
                        pay_type = type;
                    }
                    // The server is told the chosen pay type first, and doPay runs only after it
                    // reports no error.
                    mMineLogic.orderUpdatePayType(
                            ""+pay_type,  currntOrderBean.getOrder_no(), userId, verifyCode,
                            new NdolRequest.NdolCallback() {
                                @Override
                                public void onResponse(ExecResp resp) {
                                    if(!OnApiException(resp)){
                                        doPay();
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    onNetworkError();
                                }
                            },getActivity());
                }
            });
            orderNewPaydialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    orderNewPaydialog = null;
                }
            });
            orderNewPaydialog.show();
        }
    }




    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates the fragment; doPay hands it to AlipayUtil, which reports results as messages with
     * the result string in obj.
     */
    private Handler mAlipayHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Results that arrive after the fragment is detached are dropped, since starting an
            // activity needs an attached fragment.
            if (!isAdded() || getActivity() == null) {
                return;
            }

            switch (msg.what) {
                case AlipayUtil.ALIPAY_PAY_ORDER_FLAG: {
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    PayResult payResult = new PayResult((String)msg.obj);

                    String resultInfo = payResult.getResult();

                    Logger.d("", "支付宝返回    payResult.toString()：" + payResult.toString());
                    Logger.d("", "支付宝返回    resultInfo：" + resultInfo);

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(getActivity(), ExchangerResultActivity.class);
                        intent.putExtra("exchanger", true);
                        startActivity(intent);
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Intent intent = new Intent(getActivity(), ExchangerResultActivity.class);
                        intent.putExtra("exchanger", false);
                        startActivity(intent);
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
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
    };

    @Override
    public void onCall(final OrderBean order, boolean isMaster) {
        // Picks the master's or the wly user's mobile; a null or empty number means no dialog.
        final String tellPhoneStr;
        if(isMaster){
            tellPhoneStr = order.getMasterUserMobile();
        }else{
            tellPhoneStr = order.getWlyUserMobile();
        }
        if(tellPhoneStr!=null && !tellPhoneStr.equals("")){
            // Unlike onCancel this does not check for an open dialog first, so it replaces
            // whatever orderCancelDialog held.
            orderCancelDialog = new MyDialog(getActivity(),
                    getActivity().getString(R.string.prompt8),
                    tellPhoneStr,
                    getActivity().getString(R.string.dialog_btn_cancel),
                    getActivity().getString(R.string.dialog_btn_call),true);
            // dm_btn_cancel closes the dialog and dials the number; dm_btn_ok only closes it.
            orderCancelDialog.setOnClickListener(R.id.dm_btn_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(orderCancelDialog!=null && orderCancelDialog.isShowing())
                        orderCancelDialog.dismiss();
                    DeviceUtil.call(getActivity(), tellPhoneStr);
                }
            });

            orderCancelDialog.setOnClickListener(R.id.dm_btn_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderCancelDialog.cancel();
                }
            });

            orderCancelDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    orderCancelDialog = null;
                }
            });
            orderCancelDialog.setButtonTextColor(R.id.dm_btn_ok, getActivity().getResources().getColor(R.color.gray_dark));
            orderCancelDialog.show();
        }
    }

    @Override
    public void onCheckLogistics(OrderBean order) {
        // Builds a GET URL from the login values and the order id, giving a query of the form
        // userId=…&verifyCode=…&areaId=…&orgId=…&orderId=…, and opens it in the in-app web view.
        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/order/queryExpress?userId=";
        url += FusionConfig.getInstance().getLoginResult().getUserId();
        url += "&verifyCode=";
        url += FusionConfig.getInstance().getLoginResult().getVerifyCode();
        url += "&areaId=";
        url += FusionConfig.getInstance().getLoginResult().getAreaId();
        url += "&orgId=";
        url += FusionConfig.getInstance().getLoginResult().getOrgId();
        url += "&orderId=";
        url += order.getId();
        MyWebViewActivity.start(getActivity(), "查看物流", url);
    }

    @Override
    public void onRefund(OrderBean order) {
        // Same URL pattern as onCheckLogistics, aimed at the refund query instead.
        String url = FusionCode.Common.REQUEST_SERVER_URL + "dnd/order/queryRefund?userId=";
        url += FusionConfig.getInstance().getLoginResult().getUserId();
        url += "&verifyCode=";
        url += FusionConfig.getInstance().getLoginResult().getVerifyCode();
        url += "&areaId=";
        url += FusionConfig.getInstance().getLoginResult().getAreaId();
        url += "&orgId=";
        url += FusionConfig.getInstance().getLoginResult().getOrgId();
        url += "&orderId=";
        url += order.getId();
        MyWebViewActivity.start(getActivity(), "退款信息", url);
    }

    @SuppressWarnings("deprecation")
    private void doPay(){
        if(currntOrderBean == null){
            return;
        }
        if(pay_type == 1){
            //支付宝支付
            AlipayUtil.payOrderByAlipay(""+FusionConfig.getInstance().getLoginResult().getUserId(),
                    currntOrderBean.getOrder_no(), getActivity(), mAlipayHandler);

        }else if(pay_type == 3){
            //微信
            WXPayUtil.payOrderByWx(""+FusionConfig.getInstance().getLoginResult().getUserId(), currntOrderBean.getOrder_no(),
                    getActivity(),"wx_order_pay_list");
        }else if(pay_type == 5){
            if(payment != null){
                if(payment.getPaymentInfo() != null){
                    if(!StringUtil.isEmpty(payment.getPaymentInfo().getPay_url())){
                        MyWebViewActivity.start(getActivity(), "",
                                payment.getPaymentInfo().getPay_url(), true);
                    }
                }
            }
        }
    }

    /**
     * Cancels requests tagged with this fragment, the tag doGetOrderlist uses, before starting a
     * refresh, so an older reply cannot land on top of the new one.
     */
    public void refresh(){
        RequestManager.cancelAll(this);
        mListView.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the event subscription opened in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shopping events reload only lists of type 0 or 2, and only while the fragment is attached.
     */
    @Subscriber(tag = "shopping")
    private void onConfirmAcceptOrderShopping(final OrderBean order) {
        if (isAdded()) {
            if (type == 0 || type == 2) {
                refresh();
            }
        }
    }

    /**
     * Night events reload only lists of type 3 or 5.
     */
    @Subscriber(tag = "night")
    private void onConfirmAcceptOrderNight(final OrderBean order) {
        if (isAdded()) {
            if (type == 3 || type == 5) {
                refresh();
            }
        }
    }

    /**
     * Reloads only when the event's order has the same id and order number as the one last stored
     * by onPay or onAddComplaint.
     */
    @Subscriber(tag = "complaint")
    private void onComplaintOrder(final OrderBean order) {
        if (isAdded()) {
            if(currntOrderBean!=null
                    && currntOrderBean.getId().equals(order.getId())
                    && currntOrderBean.getOrder_no().equals(order.getOrder_no()))
            {
                refresh();
            }
        }
    }

    @Override
    public void onBuyAgain(OrderBean order) {
        // Needs an attached fragment, a non-null order and a non-null org id; only the order id is
        // passed on.
        if (isAdded() && order != null && order.getOrg_id() != null) {
            Intent intent = new Intent(getActivity(), ShoppingActy.class);
            intent.putExtra("orderId", order.getId());
            startActivity(intent);
        }
    }

}
