/*
 * Shows a scheduling grid for a range of dates and lets the user move between ranges by swiping
 * sideways. Every load goes through querySchedul, whose callback fills a reused PTSchedulAdapter,
 * writes the range's first and last dates into the description text, and installs the click and
 * swipe listeners. A horizontal swipe queries again from DateUtil's next-day string for the
 * adapter's end time or its previous-day string for the start time. A broadcast with the action
 * com.norvoto.sale.starter.scheduledit reloads the current range without a dialog. Tapping an item
 * opens SchedulEditActivity, and the title bar's right menu opens SchedulDetailActivity.
 */
package com.norvoto.sale.starter.patch.ui.partTime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.DateUtil;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.PTSchedulAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PartTimeScheudleItem;
import com.norvoto.sale.starter.patch.ui.widget.CustomToast;

/**
 * 横向排班
 */
public class SchedulActivity extends BasicActivity {

    private final String TAG = SchedulActivity.class.getSimpleName();

    @Bind(R.id.grid_view)
    GridView gridView;
    @Bind(R.id.schedul_tv_desc)
    TextView schedulTvDesc;

    /**
     * Created on the first successful load and reused afterwards; the receiver, click and swipe
     * handlers all read its start and end times.
     */
    PTSchedulAdapter mPTAdapter;
    /**
     * Touch points saved on ACTION_DOWN and ACTION_UP, then compared to tell a swipe from a tap.
     */
    float x1 = 0, x2 = 0;
    float y1 = 0, y2 = 0;

    /**
     * Date sent with the first query; nothing assigns it, so the first load passes "" to
     * queryScheudleList.
     */
    String curDate = "";
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String aciton = intent.getAction();
            // Reloads from the adapter's start time so the range on screen stays the same, falling
            // back to curDate before any load has finished; false skips the progress dialog.
            if ("com.norvoto.sale.starter.scheduledit".equals(aciton)) {
                querySchedul(mPTAdapter != null && mPTAdapter.getStartTime() != null ? mPTAdapter.getStartTime() : curDate, false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedul);
        // Views must be bound before the query below, because its callback writes to gridView and
        // schedulTvDesc.
        ButterKnife.bind(this);

        register();
        initView();
        querySchedul(curDate, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate, which registers the receiver once per activity
        // instance.
        unRegister();
    }

    /**
     * 注册
     */
    private void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.norvoto.sale.starter.scheduledit");
        registerReceiver(receiver, filter);
    }

    /**
     * 删除注册
     */
    private void unRegister() {
        unregisterReceiver(receiver);
    }

    /**
     * 查询排班数据
     */
    private void querySchedul(String curDate,boolean showLoad) {
        // The parameter curDate hides the field of the same name; callers pass the date to query
        // from.
        if (showLoad) {
            showProgressDialog(R.string.loading_data_please_wait);
        }
        PartTimeLogicImpl.getInstance(this).queryScheudleList(FusionConfig.getInstance().getLoginResult().getUserId(), curDate, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp)) {
                    if (resp.getData() != null) {
                        PartTimeScheudleItem item = (PartTimeScheudleItem) resp.getData();
                        if (item != null) {
                            // Header text is the first entry's date and week, then "~", then the
                            // last entry's date and week; an empty list leaves the previous text
                            // in place.
                            if (!item.getScheduleDate().isEmpty()) {
                                PartTimeScheudleItem.ScheduleDateEntity entitystart = item.getScheduleDate().get(0);
                                PartTimeScheudleItem.ScheduleDateEntity entityend = item.getScheduleDate().get(item.getScheduleDate().size() - 1);
                                String date = new StringBuffer().append(entitystart.getDate()).append(entitystart.getWeek()).append("~").append(entityend.getDate()).append(entityend.getWeek()).toString();
                                schedulTvDesc.setText(date);
                            }

                            if (mPTAdapter == null) {
                                mPTAdapter = new PTSchedulAdapter(SchedulActivity.this, item);
                                gridView.setAdapter(mPTAdapter);
                            }else{
                                mPTAdapter.setAdapterItem(item);
                            }
                            // Both listeners are set again on every successful load, each
                            // replacing the one before.
                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                    // Positions whose remainder by getDateCount() is zero are
                                    // ignored; any other maps to schedule date index remainder
                                    // minus one, so with a count of 8, position 10 gives remainder
                                    // 2 and opens the date at index 1.
                                    if (position == 0 || position % mPTAdapter.getDateCount() == 0) {
                                    } else {
                                        if (mPTAdapter != null) {
                                            String schedulDate = mPTAdapter.getPartTimeScheudleItem().getScheduleDate().get(position % mPTAdapter.getDateCount() - 1).getDate();
                                            mPTAdapter.setClickDate(schedulDate);
                                            startActivity(new Intent(SchedulActivity.this, SchedulEditActivity.class).putExtra("clickDate", schedulDate).putExtra("curDate", mPTAdapter.getCurDate()));
                                        }
                                    }
                                }
                            });

                            gridView.setOnTouchListener(new View.OnTouchListener() {

                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                        x1 = motionEvent.getX();
                                        y1 = motionEvent.getY();
                                    }
                                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                        x2 = motionEvent.getX();
                                        y2 = motionEvent.getY();
                                        // Vertical movement over 50 pixels either way wins and
                                        // does nothing. Otherwise, for example, down at x 300 and
                                        // up at x 200 gives x1 - x2 = 100, a leftward swipe that
                                        // queries from the next-day string of the end time; a
                                        // rightward one uses the previous-day string of the start
                                        // time. The grid stays disabled until the callback enables
                                        // it.
                                        if (y1 - y2 > 50) {
                                            // 纵向滑动不处理
                                        } else if (y2 - y1 > 50) {
                                            // 纵向滑动不处理
                                        } else if (x1 - x2 > 50) {
                                            gridView.setEnabled(false);
                                            querySchedul(DateUtil.getNextDayStr(mPTAdapter.getEndTime()), true);
                                        } else if (x2 - x1 > 50) {
                                            gridView.setEnabled(false);
                                            querySchedul(DateUtil.getUpDayStr(mPTAdapter.getStartTime()), true);
                                        }
                                    }
                                    // Returning false leaves the event to the GridView, so
                                    // scrolling and item clicks still work.
                                    return false;
                                }
                            });

                        } else {
                            CustomToast.showToast(SchedulActivity.this, resp.getMessage());
                        }
                    } else {
                        CustomToast.showToast(SchedulActivity.this, resp.getMessage());
                    }
                } else {
                    CustomToast.showToast(SchedulActivity.this, resp.getMessage());
                }
                // Runs on every onResponse path, so a grid disabled by a swipe is enabled again
                // even when the load fails.
                closeProgressDialog();
                gridView.setEnabled(true);
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
                // Network errors also enable the grid again, so a failed swipe does not leave it
                // locked.
                gridView.setEnabled(true);
                closeProgressDialog();
            }
        }, SchedulActivity.this);
    }


    private void initView() {
        super.setTitle("排班");
        super.setRightMenu("详情", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SchedulActivity.this, SchedulDetailActivity.class).putExtra("curDate", ""));
            }
        });

    }
}
