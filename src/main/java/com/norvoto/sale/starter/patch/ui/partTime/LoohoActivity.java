/*
 * Shows a ranking list scoped by a time range, a rank type and an order type, and marks where the
 * logged-in user stands in it. initView wires a pull-to-refresh list, two RadioGroups and a
 * right-hand menu. Each control writes into the shared fields startTime, endTime, rankType and
 * orderType and then calls initData. initData clears the adapter, queries PartTimeLogicImpl with
 * those four values, fills the adapter from the returned ListWrapper and sets loohoTvPaiming from
 * the user's row.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DateUtil;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.PTLoohooAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.LoohoListitem;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;
import com.norvoto.sale.starter.patch.ui.widget.listview.PageListView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 龙虎榜
 */
public class LoohoActivity extends BasicActivity {
    private final String TAG = LoohoActivity.class.getSimpleName();
    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView list;
    @Bind(R.id.looho_tv_paiming)
    TextView loohoTvPaiming;
    @Bind(R.id.looho_rg_count)
    RadioGroup loohoRgCount;
    @Bind(R.id.looho_rg_local)
    RadioGroup loohoRgLocal;
    @Bind(R.id.looho_rbline_songddcount)
    View loohoRblineSD;
    @Bind(R.id.looho_rbline_tichengcount)
    View loohoRblineTC;
    @Bind(R.id.looho_rbline_banci)
    View loohoRblineBC;
    @Bind(R.id.looho_popShowAllParent)
    View loohoPopShowAllParent;
    @Bind(R.id.tv_right)
    TextView tv_right;

    PTLoohooAdapter mAdapter;
    private PopupWindow popView;
    /**
     * Both type fields start as "0" and are compared with the String tags of the RadioButtons, so
     * a reload happens only when the selected button's tag differs from the stored value.
     */
    private String rankType = "0";
    private String orderType = "0";
    private AlertDialog.Builder dateBuilder;
    private View dateView;
    /**
     * startTime and endTime hold a date followed by startStr or endStr, so each range covers whole
     * days; they are what initData sends.
     */
    private String startTime;
    private String endTime;
    /**
     * Each period choice fills these first and then copies them into startTime and endTime, so
     * both pairs hold the same values after a choice.
     */
    String selectStartTime = "", selectEndTime = "";
    private DatePicker datePicker;
    private static final String startStr = " 00:00:00";
    private static final String endStr = " 23:59:59";

    /**
     * The last picked or current date, with month kept 1-based; they seed the DatePicker and stay
     * 0 if DateUtil.getNowTime() does not split into three dash-separated parts.
     */
    int year;
    int month;
    int day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_looho);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        super.setTitle("龙虎榜");
        // Puts the down-arrow drawable on the right of tv_right with 4 pixels of padding, marking
        // it as the trigger for the period popup.
        tv_right.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_looho_down), null);
        tv_right.setCompoundDrawablePadding(4);
        setRightMenu("今天", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initListPeriodView();
            }
        });

        // A three-part value has each part parsed with Integer.parseInt, so a non-numeric part
        // throws NumberFormatException here.
        String time = DateUtil.getNowTime();
        if (time.contains("-")) {
            String[] times = time.split("-");
            if (times.length == 3) {
                year = Integer.parseInt(times[0]);
                month = Integer.parseInt(times[1]);
                day = Integer.parseInt(times[2]);
            }
        }
        // The default range runs from the start to the end of the current day, the same range the
        // popup's first option produces.
        startTime = time + startStr;
        endTime = time + endStr;
        mAdapter = new PTLoohooAdapter(this, new ArrayList<LoohoListitem>());
        mAdapter.setRankType(rankType);
        // A PageListView with id list is styled apart from the pull-to-refresh wrapper: a 1-pixel
        // divider from a background colour and 20 pixels of horizontal padding.
        PageListView plist = (PageListView) findViewById(R.id.list);
        plist.setDivider(getResources().getDrawable(R.color.bg_acty_EFEFEF));
        plist.setDividerHeight(1);
        plist.setPadding(20, 0, 20, 0);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(mAdapter);
        list.autoRefresh();

        // 下拉刷新的监听
        list.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and get-more both go through onUpdateXList, which clears the rank text
                // and reruns initData for the current range and types.
                onUpdateXList(false);
            }
        });

        // 上拉更多的监听
        list.setOnGetMoreListener(onMoreListener);
        list.setHasMore(false);


        loohoRgCount.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // All three underline views are reset to transparent first, so only the one
                // matched in the loop below ends up orange.
                loohoRblineSD.setBackgroundColor(getResources().getColor(R.color.transparent));
                loohoRblineTC.setBackgroundColor(getResources().getColor(R.color.transparent));
                loohoRblineBC.setBackgroundColor(getResources().getColor(R.color.transparent));

                // Every child is cast to RadioButton, so the group must hold only RadioButtons;
                // the child index j picks the underline: 0 for loohoRblineSD, 1 for loohoRblineTC,
                // 2 for loohoRblineBC.
                for (int j = 0; j < group.getChildCount(); j++) {
                    RadioButton btn = (RadioButton) (group.getChildAt(j));
                    if (btn != null)
                        btn.setChecked(btn.getId() == group.getCheckedRadioButtonId());

                    if (btn.getId() == group.getCheckedRadioButtonId() && btn != null && btn.getTag() != null) {
                        String rank = btn.getTag().toString();
                        // The underline is highlighted even when the tag equals rankType, but the
                        // adapter's rank type is updated and data reloaded only on a change, e.g.
                        // a button tagged differently from the stored "0".
                        if (!rank.equals(rankType)) {
                            rankType = rank;
                            if (mAdapter != null)
                                mAdapter.setRankType(rankType);
                            initData();
                        }
                        switch (j) {
                            case 0:
                                loohoRblineSD.setBackgroundColor(getResources().getColor(R.color.orange));
                                break;
                            case 1:
                                loohoRblineTC.setBackgroundColor(getResources().getColor(R.color.orange));
                                break;
                            case 2:
                                loohoRblineBC.setBackgroundColor(getResources().getColor(R.color.orange));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        });
        loohoRgLocal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // All RadioButton children are unchecked, then the one matching
                // getCheckedRadioButtonId is checked again, leaving just that one selected.
                for (int j = 0; j < group.getChildCount(); j++) {
                    View btn = group.getChildAt(j);
                    if (btn != null && btn instanceof RadioButton) {
                        ((RadioButton) btn).setChecked(false);
                    }
                }
                RadioButton btn = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
                if (btn != null && btn.getTag() != null) {
                    btn.setChecked(true);
                    String order = btn.getTag().toString();
                    // orderType changes, and initData runs, only when the selected tag differs; a
                    // button without a tag is checked but leaves the order as it was.
                    if (!order.equals(orderType)) {
                        orderType = order;
                        initData();
                    }
                }
            }
        });
    }

    /**
     * 初始化右上角popview
     */
    private void initListPeriodView() {
        // The popup and its ViewHolder are created on the first call and reused; later calls only
        // show it again.
        if (popView == null) {
            View view = getLayoutInflater().inflate(R.layout.parttime_looho_pop, null);

            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.ptLoohoJintian.setOnClickListener(onclick);
            viewHolder.ptLoohoBenzhou.setOnClickListener(onclick);
            viewHolder.ptLoohoJinsanyue.setOnClickListener(onclick);
            viewHolder.ptLoohoZhidingTime.setOnClickListener(onclick);

            // The popup is focusable and touchable outside, so tapping elsewhere dismisses it, and
            // the dismiss listener hides loohoPopShowAllParent, which is visible while the popup
            // is open.
            popView = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popView.setFocusable(true);
            Drawable mBackgroundDrawable = getResources().getDrawable(R.drawable.all_page_trans_bg);
            popView.setBackgroundDrawable(mBackgroundDrawable);
            popView.setOutsideTouchable(true);
            popView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    loohoPopShowAllParent.setVisibility(View.GONE);
                }
            });
        }

        // Drops the popup 20 pixels below tv_right and reveals the overlay behind it at the same
        // time.
        popView.showAsDropDown(tv_right, 0, 20);
        loohoPopShowAllParent.setVisibility(View.VISIBLE);
    }

    /**
     * Shared click handler for the four popup options; each dismisses the popup, and the first
     * three set tv_right's label, write a new range and call initData at once.
     */
    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (popView != null && popView.isShowing()) {
                popView.dismiss();
            }
            switch (v.getId()) {
                case R.id.pt_looho_jintian:
                    String time = DateUtil.getNowTime();
                    selectStartTime = time + startStr;
                    selectEndTime = time + endStr;
                    tv_right.setText("今天");
                    startTime = selectStartTime;
                    endTime = selectEndTime;
                    initData();
                    break;
                case R.id.pt_looho_benzhou:
                    // The week range runs from the date getMONDAYofThisWeek() returns at startStr
                    // to the date getSUNDAYofThisWeek() returns at endStr.
                    selectStartTime = DateUtil.getMONDAYofThisWeek() + startStr;
                    selectEndTime = DateUtil.getSUNDAYofThisWeek() + endStr;
                    tv_right.setText("本周");
                    startTime = selectStartTime;
                    endTime = selectEndTime;
                    initData();
                    break;
                case R.id.pt_looho_jinsanyue:
                    // This range starts at the date getBeforeDayOfIndexMonths(3) returns and ends
                    // at the end of the current day.
                    String before = DateUtil.getBeforeDayOfIndexMonths(3);
                    String curDate = DateUtil.getNowTime();
                    selectStartTime = before + startStr;
                    selectEndTime = curDate + endStr;
                    tv_right.setText("近三月");
                    startTime = selectStartTime;
                    endTime = selectEndTime;
                    initData();

                    break;
                case R.id.pt_looho_zhidingTime:
                    //指定时间
                    dateBuilder = new AlertDialog.Builder(LoohoActivity.this);
                    dateView = getLayoutInflater().inflate(R.layout.dialog_date_choose, null);
                    datePicker = (DatePicker) dateView.findViewById(R.id.date_picker);
                    // month is kept 1-based, DatePicker expects 0-based
                    datePicker.init(year, month - 1, day, null);
                    // The maximum is the current moment, so no later day can be picked.
                    datePicker.setMaxDate(Calendar.getInstance().getTime().getTime());
                    dateBuilder.setView(dateView);
                    dateBuilder.setTitle("请选择指定日期");
                    // The positive button only cancels the dialog; the range is applied from the
                    // negative button's handler below.
                    dateBuilder.setPositiveButton(getString(R.string.cart_txt_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    dateBuilder.setNegativeButton(getString(R.string.txt_complete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            year = datePicker.getYear();
                            // getMonth is 0-based, so a picker month of 4 is stored as 5; year,
                            // month and day are kept for the next time the dialog opens.
                            month = datePicker.getMonth() + 1;
                            day = datePicker.getDayOfMonth();
                            String birthStr = year + "-" + month + "-" + day;
                            // The unpadded year-month-day text goes through
                            // getStandardDateStringForYYYYMMDD, and the result is both tv_right's
                            // label and the date of a single-day range.
                            String formatDate = DateUtil.getStandardDateStringForYYYYMMDD(birthStr);
                            tv_right.setText(formatDate);
                            selectStartTime = formatDate + startStr;
                            selectEndTime = formatDate + endStr;

                            startTime = selectStartTime;
                            endTime = selectEndTime;
                            initData();

                            dialog.cancel();
                        }
                    });

                    dateBuilder.create().show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reloads the ranking for the current fields; the adapter is emptied before the request so old
     * rows never mix with new ones, and the progress dialog stays up until either callback closes
     * it.
     */
    public void initData() {
        if (mAdapter != null)
            mAdapter.clear();
        showProgressDialog(R.string.loading_data_please_wait);
        PartTimeLogicImpl.getInstance(this).queryLogisticsRank(startTime, endTime, rankType + "", orderType + "", new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // Rows are added only when OnApiException reports no error, the data is non-null
                // and its list is non-empty; the data must be a ListWrapper of LoohoListitem for
                // the cast to hold.
                if (!OnApiException(resp) && resp.getData() != null) {
                    ListWrapper<LoohoListitem> listW = (ListWrapper<LoohoListitem>) resp.getData();
                    if (listW != null) {
                        if (listW.mList != null && !listW.mList.isEmpty()) {
                            mAdapter.addAll(listW.mList, false);
                        }
                    }
                    // With no rows loaded, loohoTvPaiming keeps its old text, which onUpdateXList
                    // clears before a refresh but a period or type change does not.
                    if (mAdapter != null && mAdapter.getCount() > 0) {
                        boolean hasMe = false;
                        int rank = 0;
                        // The first row whose getWlyId equals the logged-in user's id supplies the
                        // shown rank, taken from that row's getRank(); with no match the fallback
                        // text is shown.
                        for (int i = 0; i < mAdapter.getAll().size(); i++) {
                            if (!StringUtil.isEmpty(mAdapter.getAll().get(i).getWlyId()) && mAdapter.getAll().get(i).getWlyId().equals(FusionConfig.getInstance().getLoginResult().getUserId())) {
                                hasMe = true;
                                rank = i + 1;
                                rank = mAdapter.getAll().get(i).getRank();
                                break;
                            }
                        }
                        if (hasMe) {
                            loohoTvPaiming.setText("目前我正位于第" + rank + "楼");
                        } else {
                            loohoTvPaiming.setText("当前排名不在前十");
                        }
                    }
                }

                // Both callbacks end the refresh and close the progress dialog, so neither success
                // nor a network error leaves the list stuck refreshing.
                onLoad();
                closeProgressDialog();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onLoad();
                onNetworkError();
                closeProgressDialog();
            }
        }, LoohoActivity.this);
    }

    // 刷新完成
    private void onLoad() {
        list.refreshComplete();
    }

    /**
     * Clears the rank text before reloading so a stale position is not shown while the request
     * runs.
     */
    public void onUpdateXList(boolean load) {
        loohoTvPaiming.setText("");
        initData();
    }

    // 更多监听
    NdolPullToRefreshListView.OnGetMoreListener onMoreListener = new NdolPullToRefreshListView.OnGetMoreListener() {
        @Override
        public void onGetMore() {
            onUpdateXList(true);
        }
    };

    /**
     * Holds the popup's four period options; the constructor binds them from the inflated popup
     * view, so they are usable right after construction.
     */
    static class ViewHolder {
        @Bind(R.id.pt_looho_jintian)
        TextView ptLoohoJintian;
        @Bind(R.id.pt_looho_benzhou)
        TextView ptLoohoBenzhou;
        @Bind(R.id.pt_looho_jinsanyue)
        TextView ptLoohoJinsanyue;
        @Bind(R.id.pt_looho_zhidingTime)
        TextView ptLoohoZhidingTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
