/*
 * Shows the last six months of earnings: a row of month tabs, that month's totals, and an
 * expandable list whose groups are salary entries and whose children are per-day details fetched
 * on demand. onCreate wires the views, builds the six month keys with the current month first,
 * creates the group and child lists shared with the adapter, then selects the first tab. Each tab
 * click queries its month through PartTimeLogicImpl, and the response replaces the groups. A group
 * click loads that group's day details once and then hands off to clickGroupUI, which uses
 * expandFlag to keep at most one group expanded.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.WealthExpandableAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.WealthDayBean;
import com.norvoto.sale.starter.patch.ui.partTime.bean.WealthMonthBean;
import com.norvoto.sale.starter.patch.ui.partTime.view.PinnedHeaderExpandableListView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WlyWealthActivity extends BasicActivity implements View.OnClickListener {

    private List<TextView> monthTVList;

    /**
     * Both arrays line up with the six tabs by index; index 0 is the current month, and each later
     * index is one month earlier.
     */
    int[] months = new int[6];
    String[] dates = new String[6];

    private String userId;
    private String orgId;
    private String verifyCode;

    /**
     * Parallel to salaryGroupList by index. An empty inner list means that group's day details are
     * not loaded yet. Both lists are the same instances handed to the adapter, so they are changed
     * in place and never reassigned.
     */
    private List<List<WealthDayBean>> dayChildrenList;
    private List<WealthMonthBean.SalaryListEntity> salaryGroupList;
    private WealthExpandableAdapter mAdapter;

    private PinnedHeaderExpandableListView explistview;
    /**
     * Read inside the day-details callback, so it holds the most recent group click, which is not
     * necessarily the click that started the request.
     */
    private int mClickGroupPosition;
    /**
     * -1 when no group is expanded, otherwise the index of the one expanded group.
     */
    private int expandFlag = -1;//控制列表的展开

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wly_wealth);
        // Order matters: initData needs explistview from initView, and setDataView needs months
        // and the adapter from initData.
        initView();
        initData();
        setDataView();
    }

    private void initView() {
        setTitle("财富");
        findViewById(R.id.ww_tab_1_layout).setOnClickListener(this);
        findViewById(R.id.ww_tab_2_layout).setOnClickListener(this);
        findViewById(R.id.ww_tab_3_layout).setOnClickListener(this);
        findViewById(R.id.ww_tab_4_layout).setOnClickListener(this);
        findViewById(R.id.ww_tab_5_layout).setOnClickListener(this);
        findViewById(R.id.ww_tab_6_layout).setOnClickListener(this);
        monthTVList = new ArrayList<>();
        monthTVList.add((TextView) findViewById(R.id.ww_tab_1_tv));
        monthTVList.add((TextView) findViewById(R.id.ww_tab_2_tv));
        monthTVList.add((TextView) findViewById(R.id.ww_tab_3_tv));
        monthTVList.add((TextView) findViewById(R.id.ww_tab_4_tv));
        monthTVList.add((TextView) findViewById(R.id.ww_tab_5_tv));
        monthTVList.add((TextView) findViewById(R.id.ww_tab_6_tv));

        explistview = (PinnedHeaderExpandableListView) findViewById(R.id.explistview);
    }

    private void initData() {
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        orgId = String.valueOf(FusionConfig.getInstance().getLoginResult().getOrgId());
        verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        // Walks back one month per step and wraps at January. Starting in month 2, months becomes
        // 2, 1, 12, 11, 10, 9, and the year drops by one after month 1. The dates entries are not
        // zero-padded, for example "Y-2" and "Y-12".
        for (int i = 0; i < 6; i++) {
            months[i] = month;
            dates[i] = Integer.toString(year) + "-" + Integer.toString(month);
            if (--month < 1) {
                month = 12;
                year--;
            }
        }

        salaryGroupList = new ArrayList<>();
        dayChildrenList = new ArrayList<>();
        mAdapter = new WealthExpandableAdapter(dayChildrenList, salaryGroupList, getApplicationContext(), explistview);
        explistview.setAdapter(mAdapter);
        explistview.setOnGroupClickListener(new GroupClickListener());
    }

    /**
     * Handles three cases: nothing open, so expand the clicked group; the clicked group is the
     * open one, so collapse it; another group is open, so swap.
     */
    private void clickGroupUI(int groupPosition) {
        //控制列表的展开
        if (expandFlag == -1) {
            // 展开被选的group
            explistview.expandGroup(groupPosition);
            // 设置被选中的group置于顶端
            explistview.setSelectedGroup(groupPosition);
            expandFlag = groupPosition;
        } else if (expandFlag == groupPosition) {
            explistview.collapseGroup(expandFlag);
            expandFlag = -1;
        } else {
            explistview.collapseGroup(expandFlag);
            explistview.expandGroup(groupPosition);
            // 设置被选中的group置于顶端
            explistview.setSelectedGroup(groupPosition);
            expandFlag = groupPosition;
        }
    }

    private void setDataView() {

        for (int i = 0; i < monthTVList.size(); i++) {
            monthTVList.get(i).setText(months[i] + "月");
        }
        // Loads the current month and highlights its tab on first display.
        clickMonth(0);
    }

    private void setMonthDataView(WealthMonthBean bean) {
        ((TextView) findViewById(R.id.ww_order_count_tv)).setText(Integer.toString(bean.getOrderCount()));
        ((TextView) findViewById(R.id.ww_schedule_count_tv)).setText(Integer.toString(bean.getScheduleCount()));
        ((TextView) findViewById(R.id.ww_month_commission_tv)).setText(bean.getTotalCommission() + "");
        ((TextView) findViewById(R.id.ww_month_cash_amount_tv)).setText(bean.getTotalCashAmount() + "");

        // A new month replaces every group, so the cached day details are discarded along with
        // them.
        salaryGroupList.clear();
        salaryGroupList.addAll(bean.getSalaryList());
        dayChildrenList.clear();
        // Adds one empty child list per group. This keeps indexes aligned for onGroupClick's
        // get(groupPosition) and marks every new group as not yet loaded.
        for (int i = 0; i < salaryGroupList.size(); i++) {
            dayChildrenList.add(new ArrayList<WealthDayBean>());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Tab layouts map to indexes 0 to 5, the same indexes used by months and dates.
        switch (v.getId()) {
            case R.id.ww_tab_1_layout:
                clickMonth(0);
                break;
            case R.id.ww_tab_2_layout:
                clickMonth(1);
                break;
            case R.id.ww_tab_3_layout:
                clickMonth(2);
                break;
            case R.id.ww_tab_4_layout:
                clickMonth(3);
                break;
            case R.id.ww_tab_5_layout:
                clickMonth(4);
                break;
            case R.id.ww_tab_6_layout:
                clickMonth(5);
                break;
            default:
        }
    }

    /**
     * 点击切换月
     *
     * @param month 月份标签的下标
     */
    private void clickMonth(int month) {
        showProgressDialog("加载中...");
        // The request is asynchronous. The tab highlight below changes at once, while the totals
        // and list change only when the response arrives.
        PartTimeLogicImpl.getInstance(this).queryWlyWealthMonth(userId, verifyCode, orgId, dates[month],
                new NdolRequest.NdolCallback() {

                    @Override
                    public void onResponse(ExecResp resp) {
                        closeProgressDialog();
                        // The view is updated only when OnApiException returns false and data is
                        // present; otherwise the old month's data stays on screen.
                        if (!OnApiException(resp)) {
                            if (resp.getData() != null) {
                                WealthMonthBean bean = (WealthMonthBean) resp.getData();
                                setMonthDataView(bean);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        closeProgressDialog();
                        onNetworkError();
                    }
                }, this);
        // Highlights only the selected tab and resets the other five.
        for (int i = 0; i < monthTVList.size(); i++) {
            TextView tv = monthTVList.get(i);
            if (month == i) {
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundColor(getResources().getColor(R.color.orange_light));
            } else {
                tv.setTextColor(getResources().getColor(R.color.color_555555));
                tv.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }
    }

    /**
     * 控制列表的展开与收起，未加载的分组先加载当天明细
     */
    class GroupClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                                    int groupPosition, long id) {
            KLog.d("dol", "groupPosition:" + groupPosition);

            // Stored so the asynchronous callback below can find which group to fill and toggle.
            mClickGroupPosition = groupPosition;
            // A click on the already open group just collapses it, with no request.
            if (expandFlag != groupPosition) {
                // Day details already loaded are reused instead of fetched again.
                if (dayChildrenList.get(mClickGroupPosition).size() > 0) {
                    clickGroupUI(mClickGroupPosition);
                } else {
                    showProgressDialog("加载中...");
                    PartTimeLogicImpl.getInstance(WlyWealthActivity.this).querySalaryByDay(userId, verifyCode, orgId,
                            salaryGroupList.get(groupPosition).getCreateDate(),
                            new NdolRequest.NdolCallback() {
                                @Override
                                public void onResponse(ExecResp resp) {
                                    closeProgressDialog();
                                    if (!OnApiException(resp)) {

                                        if (resp.getData() != null) {
                                            ListWrapper<WealthDayBean> wrapper = (ListWrapper<WealthDayBean>) resp.getData();
                                            // Clears before addAll so that reloading a group does
                                            // not duplicate its rows.
                                            dayChildrenList.get(mClickGroupPosition).clear();
                                            dayChildrenList.get(mClickGroupPosition).addAll(wrapper.mList);
                                            clickGroupUI(mClickGroupPosition);
                                        }
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    closeProgressDialog();
                                    onNetworkError();
                                    // The group still toggles on a network error, opening with no
                                    // children. Its list stays empty, so after it is collapsed,
                                    // the next click fetches again.
                                    clickGroupUI(mClickGroupPosition);
                                }
                            }, WlyWealthActivity.this);
                }
            } else {
                clickGroupUI(mClickGroupPosition);
            }
            // Returning true consumes the click so the list's own expand and collapse does not
            // run; clickGroupUI performs it instead.
            return true;
        }
    }

}
