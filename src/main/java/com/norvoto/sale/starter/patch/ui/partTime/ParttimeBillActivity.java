/*
 * Shows a paged list of balance log entries for a date range and two filters, starting with a
 * range that ends today. The top row of tabs sets logType (all, commission, withdrawal), the lower
 * row sets moneyType (all, income, expense), and a filter screen started for result replaces the
 * date range. The list's refresh and get-more listeners call onUpdateXList, which sets page and
 * calls requestData; its callback merges rows into mListData, steps page back on failure and
 * reports mhasemore through onLoad. requestData reads page, mListData and the filter fields as
 * shared state when it runs.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.CalendarUtil;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.BalanceLogAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.BalanceLogBean;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 账单
 */
public class ParttimeBillActivity extends BasicActivity implements View.OnClickListener{

    private final String TAG = "ParttimeBillActivity";

    @Bind(R.id.bp_time_tv)
    TextView timeTV;
    @Bind(R.id.bp_filter_tv)
    TextView filterTV;

    @Bind(R.id.bp_balance_tv)
    TextView balanceTV;
    @Bind(R.id.bp_commission_tv)
    TextView commissionTV;
    @Bind(R.id.bp_cash_tv)
    TextView cashTV;
    @Bind(R.id.bp_all_tv)
    TextView allTV;
    @Bind(R.id.bp_income_tv)
    TextView incomeTV;
    @Bind(R.id.bp_out_tv)
    TextView outTV;

    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView mListView;
    BalanceLogAdapter adapter;
    /**
     * Rows from all pages loaded so far; page 0 responses replace them and later pages append.
     */
    List<BalanceLogBean> mListData;

    private int logType = 0;//0全部，1佣金，2提现
    private int moneyType=0;//0全部，1收入，2支出
    private String category_id="0";
    private String startDate;
    private String endDate;

    // 控制分页
    private boolean mhasemore = false;
    /**
     * Zero-based page index sent with each request; count is the page size and also decides
     * whether more pages may exist.
     */
    private int page = 0;
    private int count = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_parttime);
        ButterKnife.bind(this);
        initView();
        // First load, using the default range set in initView.
        mListView.autoRefresh();
    }

    private void initView(){
        super.setTitle("我的账单");

        mListData = new ArrayList<>();
        adapter = new BalanceLogAdapter(ParttimeBillActivity.this, mListData);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh reloads from page 0 and a get-more loads the next page.
                onUpdateXList(false);
            }
        });
        mListView.setOnGetMoreListener(new NdolPullToRefreshListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                onUpdateXList(true);
            }
        });
        // Get-more stays off until a response returns a full page.
        mListView.setHasMore(false);

        mListView.getListView().setDividerHeight(DeviceUtil.dip2px(this, 1));
        mListView.setEmptyText("暂无数据");

        // startDate comes from CalendarUtil with offset -7 and endDate is the current date, both
        // in yyyy-MM-dd, the format the filter screen splits on '-'.
        startDate = CalendarUtil.getInstance().getBeforeOrLastDate("yyyy-MM-dd", -7);
        endDate = CalendarUtil.getInstance().getCurrentDate("yyyy-MM-dd");
        timeTV.setText("时间：" + startDate + "~" + endDate);
    }

    // 请求数据
    private void requestData() {
        // Filters and paging are read when this call runs, so onClick updates them before the
        // reload starts.
        PartTimeLogicImpl.getInstance(ParttimeBillActivity.this).queryBalanceLog(logType, moneyType, startDate, endDate, page, count, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // The response is treated as data only when OnApiException returns false;
                // otherwise page is stepped back so the next get-more asks for the same page
                // again.
                if(!OnApiException(resp)) {
                    if (resp.getData() != null ) {
                        // Unchecked cast that relies on the logic layer putting a ListWrapper of
                        // BalanceLogBean in the response data.
                        ListWrapper<BalanceLogBean> listWrapper = (ListWrapper<BalanceLogBean>) resp.getData();
                        if(null != listWrapper && null != listWrapper.mList) {
                            List<BalanceLogBean> bills = listWrapper.mList;
                            if (null != bills && !bills.isEmpty()) {
                                mListView.setEmpty(false);

                                // Page 0 replaces the rows and later pages append. For example,
                                // with count 10, page 2 adds up to ten rows after the 20 already
                                // shown.
                                if (page == 0) {
                                    mListData.clear();
                                }

                                mListData.addAll(bills);

                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page 0 shows the empty text, while an empty later page
                                // leaves the rows already shown visible.
                                if (page == 0) {
                                    mListView.setEmpty(true);
                                } else {
                                    mListView.setEmpty(false);
                                }
                            }

                            // A full page means more may exist. With count 10, ten rows turn
                            // get-more on, while seven or zero rows turn it off. A null wrapper or
                            // null list leaves the previous value.
                            mhasemore = bills.size() == count;

                        }
                    }
                } else if (page > 0) {
                    page--;
                }

                onLoad();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure also rolls page back, so a retry fetches the page that failed.
                // The error is then reported and the spinner stopped.
                if (page > 0) {
                    page--;
                }
                onNetworkError();
                onLoad();
            }
        }, this);
    }

    /**
     * Ends the refresh or get-more spinner and applies mhasemore; every outcome of requestData
     * reaches this, so the list does not stay in a loading state.
     */
    private void onLoad(){
        mListView.refreshComplete();
        mListView.setHasMore(mhasemore);
    }

    // 刷新或加载更多
    public void onUpdateXList(boolean load) {
        // Refresh resets to page 0 and clears the rows before the response arrives, so rows from
        // the old filter are not shown. Load more only advances page.
        if (!load) {
            page = 0;
            if (adapter != null) {
                mListData.clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            page++;

        }
        requestData();
    }

    /**
     * One handler serves the filter button and both tab rows; the ButterKnife binding and the
     * View.OnClickListener interface both route here.
     */
    @Override
    @OnClick({R.id.bp_filter_tv, R.id.bp_balance_tv, R.id.bp_commission_tv, R.id.bp_cash_tv,
            R.id.bp_all_tv, R.id.bp_income_tv, R.id.bp_out_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bp_filter_tv: {
                Intent filterIntent = new Intent(this, ParttimeBillFilterActivity.class);
                filterIntent.putExtra("start_date", startDate);
                filterIntent.putExtra("end_date", endDate);
                // Request code 19 links this launch to the matching case in onActivityResult, and
                // the current range is passed so the filter screen opens on it.
                startActivityForResult(filterIntent, 19);
                break;
            }

            case R.id.bp_balance_tv: {
                // Top-row tabs set logType and reset moneyType to 0, so the lower row goes back to
                // all; allTV is highlighted to match.
                logType = 0;
                moneyType = 0;
                clickItem(1);
                balanceTV.setTextColor(getResources().getColor(R.color.orange));
                allTV.setTextColor(getResources().getColor(R.color.orange));
                break;
            }
            case R.id.bp_commission_tv: {
                logType = 1;
                moneyType = 0;
                clickItem(1);
                commissionTV.setTextColor(getResources().getColor(R.color.orange));
                allTV.setTextColor(getResources().getColor(R.color.orange));
                break;
            }
            case R.id.bp_cash_tv: {
                logType = 2;
                moneyType = 0;
                clickItem(1);
                cashTV.setTextColor(getResources().getColor(R.color.orange));
                allTV.setTextColor(getResources().getColor(R.color.orange));
                break;
            }
            // Lower-row tabs change only moneyType and keep the current top-row selection.
            case R.id.bp_all_tv: {
                moneyType = 0;
                clickItem(2);
                allTV.setTextColor(getResources().getColor(R.color.orange));
                break;
            }
            case R.id.bp_income_tv: {
                moneyType = 1;
                clickItem(2);
                incomeTV.setTextColor(getResources().getColor(R.color.orange));
                break;
            }
            case R.id.bp_out_tv: {
                moneyType = 2;
                clickItem(2);
                outTV.setTextColor(getResources().getColor(R.color.orange));
                break;
            }
        }
    }

    /**
     * Level 1 resets the colour of both tab rows and level 2 only the lower row, so the top-row
     * highlight survives a lower-row change. The caller highlights the chosen tabs, and the list
     * reloads through autoRefresh.
     */
    private void clickItem(int level){
        if(level == 1) {
            balanceTV.setTextColor(Color.parseColor("#4a4a4a"));
            commissionTV.setTextColor(Color.parseColor("#4a4a4a"));
            cashTV.setTextColor(Color.parseColor("#4a4a4a"));
        }
        allTV.setTextColor(Color.parseColor("#4a4a4a"));
        incomeTV.setTextColor(Color.parseColor("#4a4a4a"));
        outTV.setTextColor(Color.parseColor("#4a4a4a"));

        mListView.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 19:
                // The range is replaced only when the filter screen returned RESULT_OK with both
                // dates; a cancel leaves the current range and rows untouched.
                if(resultCode == RESULT_OK && null != data && data.hasExtra("start_date") && data.hasExtra("end_date")) {
                    startDate = data.getStringExtra("start_date");
                    endDate = data.getStringExtra("end_date");
                    timeTV.setText("时间：" + startDate + "~" + endDate);
                    mListView.autoRefresh();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns the current top-row selection, 0, 1 or 2 as listed at the field.
     */
    public int getLogType() {
        return logType;
    }
}
