/*
 * Shows a paged list of night orders for the logged-in part-time user's first night store,
 * filtered by one of three status tabs, and lets the user confirm, complete or cancel orders row
 * by row. Pull-to-refresh and get-more both go through doGetOrderlist, which shares pageNum and
 * mhasemore with its callbacks and with onLoad. Each row action sends its own request, then drops
 * the order from mOrderList on success. OrderReceiver only sets the needFush flag. onResume reads
 * that flag, acts on it and resets it, so broadcast-driven reloads happen when the screen returns
 * to the foreground.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.base.util.DialogUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.Ye8OrderAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.NightOrderBean;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class Ye8OrderListActivity extends BasicActivity implements View.OnClickListener {
    private static final String TAG = Ye8OrderListActivity.class.getSimpleName();
    private Ye8OrderAdapter mOrderAdapter;
    private NdolPullToRefreshListView mListView;
    private List<NightOrderBean> mOrderList;
    /**
     * Zero-based page index; the request offset is pageNum * PAGE_SIZE. Callbacks roll it back
     * after a failed get-more.
     */
    private int pageNum = 0;
    private int PAGE_SIZE = 10;
    /**
     * Set from each successful response and pushed to the list view in onLoad to enable or disable
     * get-more.
     */
    private boolean mhasemore = false;
    /**
     * Status filter sent with every list query; the tab handlers set it to "1", "2" or "3".
     */
    private String nsStatus = "1";
    private OrderReceiver orderReceiver;
    /**
     * 0 means nothing is pending. It starts at 2, so the first onResume after onCreate triggers
     * the initial load.
     */
    int needFush = 2;//是否需要刷新 1-》切换到第一个item 2-》刷新当前页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.d("dol",TAG + "onCreate ---------");
        setContentView(R.layout.activity_ye8_order_list);
        initView();
        // The receiver is registered here and unregistered in onDestroy, so it lives exactly as
        // long as the activity.
        orderReceiver = new OrderReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ye8.new.order");//新订单
        intentFilter.addAction("ye8.order.status.change");//订单状态改变了
        registerReceiver(orderReceiver, intentFilter);
    }

    private void initView() {

        setTitle("夜8订单");

        findViewById(R.id.wol_tab_1_layout).setOnClickListener(this);
        findViewById(R.id.wol_tab_2_layout).setOnClickListener(this);
        findViewById(R.id.wol_tab_3_layout).setOnClickListener(this);

        mListView = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);

        mOrderList = new ArrayList<>();

        // The adapter is given the same list instance that the callbacks clear and fill, so
        // notifyDataSetChanged is enough to show new data.
        mOrderAdapter = new Ye8OrderAdapter(this, mOrderList);
        // These listeners read the row position from the clicked view's tag, so the adapter must
        // tag each button with an Integer position.
        mOrderAdapter.setConfirmOnClickListener(new ConfirmOnClickListener());
        mOrderAdapter.setCancelOnClickListener(new CancelOnClickListener());
        mOrderAdapter.setCompleteOnClickListener(new CompleteOnClickListener());

        mListView.setAdapter(mOrderAdapter);

        mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page; the response handler clears the
                // old rows when pageNum is 0.
                pageNum = 0;
                doGetOrderlist();
            }
        });
        mListView.setOnGetMoreListener(new NdolPullToRefreshListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                // Incremented before the request; if the request fails, the callbacks decrement it
                // again so the next get-more retries the same page.
                pageNum++;
                doGetOrderlist();
            }
        });

        // The 16dp gap between rows is converted to pixels for the current screen density.
        mListView.getListView().setDividerHeight(DeviceUtil.dip2px(this, 16));

        mListView.setEmptyText("亲，您还没有任何订单哦！");


    }

    /**
     *  //获取夜8订单列表（可带条件）
     */
    public void doGetOrderlist() {
        // The org id comes from the login result and the user id from the part-time user info,
        // both held in FusionConfig.
        String acOrgId = String.valueOf(FusionConfig.getInstance().getLoginResult().getOrgId());
        String nightUserId = "" +FusionConfig.getInstance().getPartTimeUserInfo().getId();
        String nightStoreId;
        // Any exception while reading the first night store, such as an empty store list, is
        // treated as "no store yet". The method then ends the loading state and sends no request.
        try{
            nightStoreId = ""+FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().get(0).getId();
        }catch (Exception e){
            showToast("您还没有开店");
            onLoad();
            return;
        }
        // Example: pageNum 2 with PAGE_SIZE 10 asks for rows 20 to 29.
        int start = pageNum * PAGE_SIZE;
        int count = PAGE_SIZE;
        PartTimeLogicImpl.getInstance(this).queryYe8OrderList(acOrgId, nightUserId, nightStoreId, nsStatus, start, count,
                new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp resp) {
                        // A false return from OnApiException is treated as success. A true return
                        // falls to the rollback branch below.
                        if (!OnApiException(resp)) {
                            if (resp.getData() != null) {
                                ListWrapper<NightOrderBean> datas = (ListWrapper<NightOrderBean>) resp.getData();
                                // A full page suggests more may follow. Ten rows gives hasMore
                                // true; seven gives false, which stops further get-more calls.
                                mhasemore = (datas.mList.size() >= PAGE_SIZE);
                                // The empty view is shown only when the first page returns
                                // nothing. An empty later page keeps the rows already loaded.
                                if (pageNum == 0 && datas.mList.size() == 0) {
                                    mListView.setEmpty(true);
                                } else {
                                    mListView.setEmpty(false);
                                }
                                // The first page replaces the list; later pages are appended after
                                // the existing rows.
                                if (pageNum == 0) {
                                    mOrderList.clear();
                                }
                                mOrderList.addAll(datas.mList);
                                mOrderAdapter.notifyDataSetChanged();

                            }
                        } else if (pageNum > 0) {
                            pageNum--;
                        }
                        // Called on success and on API error, so the pull or load-more indicator
                        // always stops.
                        onLoad();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures undo a get-more increment the same way API errors do;
                        // pageNum never goes below 0.
                        if (pageNum > 0) {
                            pageNum--;
                        }
                        onNetworkError();
                        onLoad();
                    }
                }, this);
    }

    private void onLoad() {
        mListView.refreshComplete();
        // Applies mhasemore as set by the last successful response; after a failure the previous
        // value stays in effect.
        mListView.setHasMore(mhasemore);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each tab highlights its own label and underline in orange and resets the other two.
            // It then sets the status filter and reloads.
            case R.id.wol_tab_1_layout:
                ((TextView) findViewById(R.id.wol_tab_1_tv)).setTextColor(getResources().getColor(R.color.orange_light));
                findViewById(R.id.wol_tab_1_line).setBackgroundColor(getResources().getColor(R.color.orange_light));
                ((TextView) findViewById(R.id.wol_tab_2_tv)).setTextColor(getResources().getColor(R.color.txt_333));
                findViewById(R.id.wol_tab_2_line).setBackgroundColor(getResources().getColor(R.color.transparent));
                ((TextView) findViewById(R.id.wol_tab_3_tv)).setTextColor(getResources().getColor(R.color.txt_333));
                findViewById(R.id.wol_tab_3_line).setBackgroundColor(getResources().getColor(R.color.transparent));
                nsStatus = "1";
                // The list is cleared and redrawn before the reload starts, so orders from the
                // previous status are not shown while the new ones load.
                mOrderList.clear();
                mOrderAdapter.notifyDataSetChanged();
                // Starts a refresh of the list view for the newly selected status.
                mListView.autoRefresh();
                break;
            case R.id.wol_tab_2_layout:
                ((TextView) findViewById(R.id.wol_tab_1_tv)).setTextColor(getResources().getColor(R.color.txt_333));
                findViewById(R.id.wol_tab_1_line).setBackgroundColor(getResources().getColor(R.color.transparent));
                ((TextView) findViewById(R.id.wol_tab_2_tv)).setTextColor(getResources().getColor(R.color.orange_light));
                findViewById(R.id.wol_tab_2_line).setBackgroundColor(getResources().getColor(R.color.orange_light));
                ((TextView) findViewById(R.id.wol_tab_3_tv)).setTextColor(getResources().getColor(R.color.txt_333));
                findViewById(R.id.wol_tab_3_line).setBackgroundColor(getResources().getColor(R.color.transparent));
                nsStatus = "2";

                mOrderList.clear();
                mOrderAdapter.notifyDataSetChanged();
                mListView.autoRefresh();

                break;
            case R.id.wol_tab_3_layout:
                ((TextView) findViewById(R.id.wol_tab_1_tv)).setTextColor(getResources().getColor(R.color.txt_333));
                findViewById(R.id.wol_tab_1_line).setBackgroundColor(getResources().getColor(R.color.transparent));
                ((TextView) findViewById(R.id.wol_tab_3_tv)).setTextColor(getResources().getColor(R.color.orange_light));
                findViewById(R.id.wol_tab_3_line).setBackgroundColor(getResources().getColor(R.color.orange_light));
                ((TextView) findViewById(R.id.wol_tab_2_tv)).setTextColor(getResources().getColor(R.color.txt_333));
                findViewById(R.id.wol_tab_2_line).setBackgroundColor(getResources().getColor(R.color.transparent));
                nsStatus = "3";

                mOrderList.clear();
                mOrderAdapter.notifyDataSetChanged();
                mListView.autoRefresh();
                break;

            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        KLog.d("dol",TAG + "onResume ---------");
        // Case 1, after a new-order broadcast, is handled by calling the tab-1 click handler
        // directly. That switches the filter to "1" and reloads. Case 2 reloads the current tab.
        if (needFush == 1){
            onClick(findViewById(R.id.wol_tab_1_layout));
        }else if (needFush == 2){
            mListView.autoRefresh();
        }
        // Reset so that only a later broadcast causes another reload on a future resume.
        needFush = 0;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.d("dol",TAG + "onDestroy ---------");
        unregisterReceiver(orderReceiver);
    }

    Dialog editDialog = null;

    public void showEditDialog(final int position) {
        // While the dialog is visible, further cancel taps do nothing. After it is dismissed, the
        // field is null again, and the next tap builds a new dialog bound to that row's position.
        if (editDialog != null && editDialog.isShowing()) {

        } else {
            if (editDialog == null) {
                editDialog = DialogUtil.getEditTextDialog(DeviceUtil.getDensity(this), new DialogUtil.AlertStockInter() {

                    @Override
                    public void getContent(String content, int productIndex) {
                        // An empty reason is ignored, so no cancel request is sent without text.
                        if (!StringUtil.isEmpty(content)) {
                            cancelOrder(position, content);
                        }

                    }
                }, this, "取消订单", "取消原因", 0, 1);
                // Clearing the field on dismiss lets the next tap create a new dialog, whichever
                // way this one was closed.
                editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        editDialog = null;
                    }
                });

                editDialog.show();
            }
        }

    }

    public void cancelOrder(final int position, String cancelReason) {
        // The progress dialog opened here is closed in both callbacks below.
        showProgressDialog(R.string.loading_data_please_wait);
        // The bean is captured before the request, so a successful response removes that object,
        // not whatever row sits at position by then.
        final NightOrderBean orderBean = mOrderList.get(position);
        String nightStoreId = "" + FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().get(0).getId();
        String nightUserId = "" + FusionConfig.getInstance().getPartTimeUserInfo().getId();
        // The request carries the order id, area id, reason, store id, user id and the order's
        // creation time.
        PartTimeLogicImpl.getInstance(this).cancleOrder("" + orderBean.getId(), orderBean.getAreaId(), cancelReason, nightStoreId, nightUserId, orderBean.getCreateTime(), new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                closeProgressDialog();
                if (!OnApiException(resp)) {
                    showToast("取消订单成功");
                    // The cancelled order leaves the current tab's list without a reload.
                    mOrderList.remove(orderBean);
                    mOrderAdapter.notifyDataSetChanged();
                    if (resp.getData() != null) {

                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                closeProgressDialog();
                onNetworkError();
            }
        }, Ye8OrderListActivity.this);
    }

    class ConfirmOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            try {
                // The adapter stores the row index in the button tag; a missing or non-Integer tag
                // throws and is caught below.
                final int position = (Integer) arg0.getTag();
                // Guards against a tag that points past the end of the list, for example after
                // rows were removed.
                if (null==mOrderList||mOrderList.size()<=position){
                    return;
                }
                final NightOrderBean orderBean = mOrderList.get(position);
                // A payStatus of 0 blocks confirmation locally, before any request or progress
                // dialog.
                if(orderBean.getPayStatus() == 0){
                    showToast("未支付订单不可以确认");
                    return;
                }



                // Store and user ids are read from FusionConfig at click time, the same way
                // doGetOrderlist reads them.
                String nightStoreId = "" + FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().get(0).getId();
                String nightUserId = "" + FusionConfig.getInstance().getPartTimeUserInfo().getId();
                showProgressDialog(R.string.loading_data_please_wait);
                PartTimeLogicImpl.getInstance(Ye8OrderListActivity.this).confirmOrder("" + orderBean.getId(), nightStoreId, nightUserId, orderBean.getCreateTime(), new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        closeProgressDialog();
                        if (!OnApiException(resp)) {
                            showToast("确认订单成功");
                            // On success the confirmed order is removed locally, since it no
                            // longer matches the current status tab.
                            mOrderList.remove(orderBean);
                            mOrderAdapter.notifyDataSetChanged();
                            if (resp.getData() != null) {

                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        closeProgressDialog();
                        onNetworkError();
                    }
                }, this);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
            }
        }

    }

    class CompleteOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            try {
                final int position = (Integer) arg0.getTag();
                // There is no bounds check here; an out-of-range position throws and is caught by
                // the catch below, so no request is sent.
                final NightOrderBean orderBean = mOrderList.get(position);
                String nightStoreId = "" + FusionConfig.getInstance().getPartTimeUserInfo().getNightStoreList().get(0).getId();
                String nightUserId = "" + FusionConfig.getInstance().getPartTimeUserInfo().getId();
                showProgressDialog(R.string.loading_data_please_wait);
                // The complete request also carries the order number, unlike the confirm request.
                PartTimeLogicImpl.getInstance(Ye8OrderListActivity.this).completeOrder("" + orderBean.getId(), orderBean.getOrderNo(), nightStoreId, nightUserId, orderBean.getCreateTime(), new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        closeProgressDialog();
                        if (!OnApiException(resp)) {
                            showToast("完结订单成功");
                            // The completed order is removed from the visible list without
                            // reloading.
                            mOrderList.remove(orderBean);
                            mOrderAdapter.notifyDataSetChanged();
                            if (resp.getData() != null) {

                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        closeProgressDialog();
                        onNetworkError();
                    }
                }, this);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
            }
        }

    }

    class CancelOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            try {
                final int position = (Integer) arg0.getTag();
                // Cancelling needs a reason, so this only opens the input dialog. cancelOrder runs
                // once a non-empty reason is entered.
                showEditDialog(position);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
            }
        }
    }

    /**
     * Only the flag is recorded here. The reload waits for onResume, so several broadcasts
     * received in the background cause one reload, and the last one received decides which kind.
     */
    class OrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ye8.new.order".equals(action)) {
                KLog.d("dol","夜店有了新订单，切换tab，刷新一下数据");
                // A new order leads to switching to the first tab on resume.
                needFush = 1;
            }else if("ye8.order.status.change".equals(action)){
                KLog.d("dol","改变了夜8订单状态，needFush = true");
                // A status change leads to reloading the current tab on resume.
                needFush = 2;
            }
        }
    }
}
