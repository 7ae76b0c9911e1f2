/*
 * Shows a paged, pull-to-refresh list of the user's withdrawal records. initView connects the list
 * view to an adapter that shares mDataList. Its refresh and get-more listeners set pageNum and
 * call doGetOrderlist, which asks PartTimeLogicImpl for that page. The response callback replaces
 * the rows on page 0 or appends them on later pages, notifies the adapter, and then onLoad stops
 * the loading indicator and tells the view whether another page may exist. When a page fails, the
 * page counter is rolled back so the next get-more asks for the same page again.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.Arith;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.bean.BalanceLogBean;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordActivity extends BasicActivity {

    private final static String TAG = WithdrawRecordActivity.class.getSimpleName();

    private NdolPullToRefreshListView mListView;
    private WithdrawAdapter mAdapter;

    private List<BalanceLogBean> mDataList;

    /**
     * Zero-based page index sent with each query; 0 means a full reload that replaces mDataList
     * instead of appending to it.
     */
    private int pageNum = 0;
    /**
     * Only compared with the size of the returned page to judge whether more pages exist; the
     * query itself is not given this value.
     */
    private int PAGE_SIZE = 10;

    /**
     * Last known "more pages" flag, pushed to the list view by onLoad; a failed request leaves it
     * at its previous value.
     */
    private boolean mhasemore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valet_recharge_record);
        initView();
    }

    private void initView() {
        setTitle("提现记录");
        mListView = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);
        mDataList = new ArrayList<BalanceLogBean>();
        // The adapter keeps this same list reference, so rows are updated by changing mDataList
        // and calling notifyDataSetChanged.
        mAdapter = new WithdrawAdapter(this, mDataList);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 0;
                doGetOrderlist();
            }
        });
        mListView.setOnGetMoreListener(new NdolPullToRefreshListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                // Incremented before the request is sent; the callbacks decrement it if the page
                // fails, e.g. page 2 failing sets pageNum back to 1, so the next scroll asks for
                // page 2 again.
                pageNum++;
                doGetOrderlist();
            }
        });
        mListView.getListView().setDividerHeight(DeviceUtil.dip2px(this, 16.0F));
        mListView.setEmptyText("亲，您该时间段内还没有任何提现记录哦！");
        // The first load starts here; onCreate fetches nothing else.
        mListView.autoRefresh();
    }

    public void doGetOrderlist() {
        PartTimeLogicImpl.getInstance(this).queryDrawMoneyRecord(pageNum, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp) && resp.getData() != null) {
                    ListWrapper<BalanceLogBean> wrapper = (ListWrapper<BalanceLogBean>) resp.getData();
                    // A full page means more may follow: 10 items gives true and 7 gives false.
                    // When the total is an exact multiple of 10, one extra request returns an
                    // empty page.
                    mhasemore = wrapper.mList.size() >= PAGE_SIZE;
                    // The empty message appears only when the first page has no items; an empty
                    // later page leaves the existing rows on screen.
                    if (pageNum == 0 && wrapper.mList.size() == 0) {
                        mListView.setEmpty(true);
                    } else {
                        mListView.setEmpty(false);
                    }
                    if (pageNum == 0) {
                        mDataList.clear();
                    }
                    mDataList.addAll(wrapper.mList);
                    mAdapter.notifyDataSetChanged();
                } else if (pageNum > 0) {
                    pageNum--;
                }
                // Runs on every path so the pull-to-refresh indicator always stops.
                onLoad();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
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
        mListView.setHasMore(mhasemore);
    }

    class WithdrawAdapter extends BaseAdapter {

        private Activity mActy;
        private List<BalanceLogBean> mList;

        /**
         * A null list is replaced by a private empty list, which the activity then no longer
         * shares.
         */
        public WithdrawAdapter(Activity context, List<BalanceLogBean> list) {
            mActy = context;
            if (list == null) {
                mList = new ArrayList<BalanceLogBean>();
            } else {
                mList = list;
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BalanceLogBean item = mList.get(position);
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(mActy.getApplicationContext());
                convertView = inflater.inflate(R.layout.withdraw_record_list_item, null);
                viewHolder.timeTV = (TextView) convertView.findViewById(R.id.wri_time_tv);
                viewHolder.alipayTV = (TextView) convertView.findViewById(R.id.wri_alipay_tv);
                viewHolder.moneyTV = (TextView) convertView.findViewById(R.id.wri_money_tv);
                viewHolder.feeTV = (TextView) convertView.findViewById(R.id.wri_fee_tv);
                viewHolder.statusTV = (TextView) convertView.findViewById(R.id.wri_status_desc_tv);
                viewHolder.remarkTV = (TextView) convertView.findViewById(R.id.wri_audit_remark_tv);
                viewHolder.arrivalTV = (TextView) convertView.findViewById(R.id.wri_arrival_amount_tv);
                viewHolder.arrivalAmountLayout = (LinearLayout) convertView.findViewById(R.id.arrival_amount_layout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.timeTV.setText(item.getCreateTime());
            viewHolder.alipayTV.setText("提现账号：" + item.getAccount());
            // Amounts go through Arith.round with 2 places and get the fullwidth currency sign
            // U+FFE5 as a prefix.
            viewHolder.moneyTV.setText("提现金额：\uffe5" + Arith.round(item.getApplyCash(), 2));
            viewHolder.feeTV.setText("手续费：\uffe5" + Arith.round(item.getBrokerage(), 2));
            viewHolder.statusTV.setText(item.getStatusDesc());

            // Both branches set visibility because a recycled row can still carry the state of the
            // item it showed before.
            if (TextUtils.isEmpty(item.getAuditRemark())) {
                viewHolder.remarkTV.setVisibility(View.GONE);
            } else {
                viewHolder.remarkTV.setVisibility(View.VISIBLE);
                viewHolder.remarkTV.setText("审核备注：" + item.getAuditRemark());
            }

            viewHolder.arrivalTV.setText("\uffe5" + Arith.round(item.getRealCash(), 2));

            // Items that passed audit show the arrival-amount block in place of the status text;
            // all other items show the status and hide the amount.
            if (item.isAuditStatepass()) {
                viewHolder.arrivalAmountLayout.setVisibility(View.VISIBLE);
                viewHolder.statusTV.setVisibility(View.GONE);
            } else {
                viewHolder.arrivalAmountLayout.setVisibility(View.GONE);
                viewHolder.statusTV.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView timeTV;
            TextView alipayTV;
            TextView moneyTV;
            TextView feeTV;
            TextView statusTV;
            TextView remarkTV;
            TextView arrivalTV;
            LinearLayout arrivalAmountLayout;
        }
    }
}
