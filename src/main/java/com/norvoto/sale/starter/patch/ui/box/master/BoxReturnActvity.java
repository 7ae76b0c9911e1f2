/*
 * Shows one box for recycling. It reads the Box passed in the launching intent, renders it with
 * its placement time, then asks the box logic for a summary list keyed by the box number and lays
 * the items out two per row. Confirming opens the payment screen in its recycle mode with the same
 * box and closes this screen. mBoxLogic is set in initLogics and used by the query that onCreate
 * starts, so it must be set before onCreate reaches that query.
 */
package com.norvoto.sale.starter.patch.ui.box.master;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.SummaryItem;
import com.norvoto.sale.starter.patch.model.box.Box;
import com.norvoto.sale.starter.patch.model.box.BoxCheck;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.box.BoxPayActivity;
import com.norvoto.sale.starter.patch.ui.widget.BoxView;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 回收盒子
 */
public class BoxReturnActvity extends BasicActivity {

    @Bind(R.id.boxsummary) LinearLayout mBoxSummary;
    @Bind(R.id.boxview) BoxView mBoxview;
    @Bind(R.id.box_create_time) TextView mBoxCreateTime;

    private List<SummaryItem> mItemList;
    private Box mBox;
    private BoxLogicImpl mBoxLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_return);
        ButterKnife.bind(this);
        setTitle("回收盒子");
        // The caller must put a Box under "box"; if the extra is missing this is null and the
        // calls below fail.
        mBox = (Box) getIntent().getSerializableExtra("box");

        mBoxview.setBox(mBox);
        // The time line is filled only when the box has a non-empty creation time; otherwise the
        // text view keeps its layout default.
        if (!StringUtil.isEmpty(mBox.getCreateTime())) {
            mBoxCreateTime.setText("盒子投放时间：" + mBox.getCreateTime());
        }
        querySummaryByBoxNo();
    }

    @OnClick(R.id.btn_ok)
    public void onClick() {
        // Passes the recycle type with an empty string and 0, then finishes so that leaving the
        // payment screen does not return here.
        BoxPayActivity.start(this, BoxPayActivity.TYPE_BACK_RECYCLES, "", mBox, 0);
        finish();
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mBoxLogic = new BoxLogicImpl();
    }

    /**
     * 概要
     */
    private void querySummaryByBoxNo() {
        mBoxLogic.querySummaryByBoxNo(mBox.getBoxNo(), new NdolRequest.NdolCallback() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }

            @Override
            public void onResponse(ExecResp resp) {
                // Only a 200 code updates the list; errors and other codes leave the summary area
                // unchanged, with no message shown.
                if (resp.getCode() == 200) {
                    mItemList = ((ListWrapper) resp.getData()).mList;
                    showSummary();
                }
            }
        }, this);
    }

    /**
     * Holds the two cells of one inflated summary row; the constructor binds the fields against
     * that row view.
     */
    static class ViewHolder {
        @Bind(R.id.summary1_name) TextView mSummary1Name;
        @Bind(R.id.summary1_value) TextView mSummary1Value;
        @Bind(R.id.summary1) RelativeLayout mSummary1;
        @Bind(R.id.summary2_name) TextView mSummary2Name;
        @Bind(R.id.summary2_value) TextView mSummary2Value;
        @Bind(R.id.summary2) RelativeLayout mSummary2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void showSummary() {
        // Items are paired into full rows: for example, 5 items give 2 full rows (items 0-1 and
        // 2-3), and the odd fifth item goes into a half row below.
        int lines = mItemList.size() / 2;
        // Clearing first keeps rows from piling up if the summary is shown more than once.
        mBoxSummary.removeAllViews();
        for (int i = 0; i < lines; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.summary_layout, null);
            ViewHolder holder = new ViewHolder(view);
            SummaryItem item1 = mItemList.get(2 * i);
            SummaryItem item2 = mItemList.get(2 * i + 1);
            holder.mSummary1Name.setText(item1.getName());
            holder.mSummary1Value.setText(item1.getValue());
            holder.mSummary2Name.setText(item2.getName());
            holder.mSummary2Value.setText(item2.getValue());
            mBoxSummary.addView(view);
        }

        if (mItemList.size() % 2 != 0) {
            View view = LayoutInflater.from(this).inflate(R.layout.summary_layout, null);
            ViewHolder holder = new ViewHolder(view);
            SummaryItem item1 = mItemList.get(mItemList.size() - 1);
            holder.mSummary1Name.setText(item1.getName());
            holder.mSummary1Value.setText(item1.getValue());
            // INVISIBLE rather than GONE keeps the empty second cell's space in the row.
            holder.mSummary2.setVisibility(View.INVISIBLE);
            mBoxSummary.addView(view);
        }
    }

    /**
     * Closes this screen when a BoxCheck is posted on the event bus under the "finish" tag.
     */
    @Subscriber(tag = "finish")
    private void onBoxCheckFinish(BoxCheck event) {
        finish();
    }
}
