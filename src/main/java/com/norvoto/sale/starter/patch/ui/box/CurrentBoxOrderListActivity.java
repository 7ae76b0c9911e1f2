/*
 * Shows a paged list of orders with pull-to-refresh and a statistics header above it. onCreate
 * builds the header, attaches listeners that move the shared start offset, then starts the first
 * refresh and a separate statistics query. doGetOrderlist requests one page at start. On success
 * or failure, onLoadFinish updates the list's refresh, has-more and empty states. The statistics
 * response fills mItemList, which showSummary lays out two items per row. Both requests go through
 * the logic objects assigned in initLogics.
 */
package com.norvoto.sale.starter.patch.ui.box;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.OrderBean;
import com.norvoto.sale.starter.patch.model.StatisticItem;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.order.MyOrderAdapter;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.List;

public class CurrentBoxOrderListActivity extends BasicActivity {
    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView mNdolPullToRefreshListView;
    protected BoxLogicImpl mBoxLogic;
    LinearLayout mBoxSummary;
    /**
     * Offset of the first order in the page being requested: refresh resets it to 0, load-more
     * adds PAGE_SIZE, and a failed load-more subtracts PAGE_SIZE again.
     */
    protected int start = 0;
    protected int PAGE_SIZE = 10;
    /**
     * Taken from the last successful page and passed to setHasMore in onLoadFinish.
     */
    protected boolean mhasemore = false;
    protected IMineLogic mMineLogic;
    protected MyOrderAdapter mOrderAdapter;
    /**
     * Statistic items from the last query that returned code 200, read in pairs by showSummary.
     */
    private List<StatisticItem> mItemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxcheck_order);
        ButterKnife.bind(this);
        setTitle("当期订单");

        mOrderAdapter = new MyOrderAdapter(this, null);
        // The header is inflated once with no parent; only its boxsummary container is kept, and
        // showSummary refills it.
        final View listHeaderView = getLayoutInflater().inflate(R.layout.box_currentboxorder_list_header, null);
        mBoxSummary = (LinearLayout) listHeaderView.findViewById(R.id.boxsummary);
        mNdolPullToRefreshListView.getListView().addHeaderView(listHeaderView);
        mNdolPullToRefreshListView.setAdapter(mOrderAdapter);
        mNdolPullToRefreshListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at the first page, so the adapter receives the false flag and
                // the empty check in onLoadFinish applies.
                start = 0;
                doGetOrderlist();
            }
        });
        mNdolPullToRefreshListView.setOnGetMoreListener(new NdolPullToRefreshListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                // Advances by one page, so offset 10 becomes 20 for the third page; a failed
                // request undoes this.
                start = start + PAGE_SIZE;
                doGetOrderlist();
            }
        });
        mNdolPullToRefreshListView.autoRefresh();
        queryCurrentOrderStatistic();
    }

    /**
     * 查询盒子的订单列表
     */
    protected void doGetOrderlist() {
        // Requests PAGE_SIZE orders starting at offset start for the logged-in organisation; the
        // other constant arguments are passed as they stand.
        mMineLogic.orderList(FusionConfig.getInstance().getLoginResult().getOrgId(), 5, 1, start, PAGE_SIZE, 1, new NdolRequest.NdolCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(ExecResp response) {
                // When OnApiException does not flag the response, its data is read as a page of
                // orders; otherwise a load-more offset is rolled back so the next attempt asks for
                // the same page again.
                if (!OnApiException(response)) {
                     ListWrapper<OrderBean> wrapper = (ListWrapper<OrderBean>) response.getData();
                    // The literal 10 equals PAGE_SIZE, so a full page of 10 keeps load-more
                    // enabled and a page of 7 ends it.
                    mhasemore = (wrapper.mList.size() >= 10);
                    // The flag is false only for the first page (start 0) and true for every later
                    // page.
                    mOrderAdapter.addAll(wrapper.mList, start == 0 ? false : true);
                } else if (start > 0) {
                    start = start - PAGE_SIZE;
                }
                onLoadFinish();
            }

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Rolls back a failed load-more, so start 20 returns to 10; a failed refresh stays
                // at 0.
                if (start > 0) {
                    start = start - PAGE_SIZE;
                }
                onNetworkError();
                onLoadFinish();
            }
        }, this);

    }

    /**
     * 查询统计信息
     */
    private void queryCurrentOrderStatistic() {
        mBoxLogic.queryCurrentOrderStatistic(new NdolRequest.NdolCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void onResponse(ExecResp response) {
                // Only code 200 replaces mItemList and rebuilds the header; other codes and
                // network errors leave the previous summary on screen.
                if (response.getCode() == 200) {
                    ListWrapper<StatisticItem> wrapper = (ListWrapper<StatisticItem>) response.getData();
                    mItemList = wrapper.mList;
                    showSummary();
                }
            }

            @Override public void onErrorResponse(VolleyError volleyError) {}
        }, this);
    }

    /**
     * Ends the refresh indicator and applies mhasemore. The empty state is shown only when the
     * first page leaves the adapter with no items, and a failed load-more never sets it.
     */
    protected void onLoadFinish() {
        mNdolPullToRefreshListView.refreshComplete();
        mNdolPullToRefreshListView.setHasMore(mhasemore);
        if (start == 0 && mOrderAdapter.getCount() == 0) {
            mNdolPullToRefreshListView.setEmpty(true);
        } else mNdolPullToRefreshListView.setEmpty(false);
    }

    @Override
    protected void initLogics() {
        // mMineLogic comes from the base class lookup by interface, while mBoxLogic is created
        // directly.
        mMineLogic = getLogicByInterfaceClass(IMineLogic.class);
        mBoxLogic = new BoxLogicImpl();
    }

    /**
     * 显示统计信息
     */
    private void showSummary() {
        // Items are shown two per row. With 5 items, count is 2, so rows hold items 0–1 and 2–3,
        // and item 4 gets its own row below.
        int count = mItemList.size() / 2;
        // Old rows are removed first so that repeated queries do not stack duplicate rows.
        mBoxSummary.removeAllViews();
        for (int i = 0; i < count; i++) {
            View summaryView = LayoutInflater.from(this).inflate(R.layout.summary_layout, null);
            CurrentBoxOrderListActivity.ViewHolder holder = new CurrentBoxOrderListActivity.ViewHolder(summaryView);

            StatisticItem left = mItemList.get(i * 2);
            StatisticItem right = mItemList.get(i * 2 + 1);
            holder.mSummary1Name.setText(left.getCountName());
            holder.mSummary1Value.setText(left.getCountResult());

            holder.mSummary2Name.setText(right.getCountName());
            holder.mSummary2Value.setText(right.getCountResult());

            mBoxSummary.addView(summaryView);
        }
        // With an odd count, the last item fills the left half. The right half is made INVISIBLE
        // rather than GONE, so it still takes up its space and the lone item stays at half width.
        if (mItemList.size() % 2 != 0) {
            View summaryView = LayoutInflater.from(this).inflate(R.layout.summary_layout, null);
            CurrentBoxOrderListActivity.ViewHolder holder = new CurrentBoxOrderListActivity.ViewHolder(summaryView);

            StatisticItem orderAmount = mItemList.get(mItemList.size() - 1);
            holder.mSummary1Name.setText(orderAmount.getCountName());
            holder.mSummary1Value.setText(orderAmount.getCountResult());

            holder.mSummary2.setVisibility(View.INVISIBLE);

            mBoxSummary.addView(summaryView);
        }
    }

    /**
     * Holds the views of one inflated summary row; the constructor binds them from that row.
     */
    static class ViewHolder {
        @Bind(R.id.summary1_name)
        TextView mSummary1Name;
        @Bind(R.id.summary1_value)
        TextView mSummary1Value;
        @Bind(R.id.summary1)
        RelativeLayout mSummary1;
        @Bind(R.id.summary2_name)
        TextView mSummary2Name;
        @Bind(R.id.summary2_value)
        TextView mSummary2Value;
        @Bind(R.id.summary2)
        RelativeLayout mSummary2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
