/*
 * Shows a fee list as rows of two name/value pairs. onCreate binds the container and fetches the
 * items once. On a 200 response the list is stored in mItemList, and showSummary rebuilds the
 * container with one row per pair, plus a final half-filled row when the count is odd. Each row's
 * views are reached through a ViewHolder bound to that inflated row.
 */
package com.norvoto.sale.starter.patch.ui.partTime.NightInStock;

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
import com.norvoto.sale.starter.patch.logic.impl.BoxLogicImpl;
import com.norvoto.sale.starter.patch.model.SummaryItem;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;

import java.util.List;

/**
 * 费用清单
 */
public class NightSummaryActicity extends BasicActivity {
    @Bind(R.id.night_summary)
    LinearLayout mNightSummary;

    private BoxLogicImpl mBoxLogic;

    private List<SummaryItem> mItemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_night_summary);
        ButterKnife.bind(this);
        setTitle("费用清单");
        // Fetched only here, not on resume, so the list loads once per activity creation;
        // mBoxLogic must already be set by initLogics.
        queryNightStoreSummaryByMasterUserId();
    }

    @Override
    protected void initLogics() {
        super.initLogics();
        mBoxLogic = new BoxLogicImpl();
    }

    /**
     * 获取费用清单
     */
    private void queryNightStoreSummaryByMasterUserId() {
        mBoxLogic.queryNightStoreSummaryByMasterUserId(new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp execResp) {
                // Any code other than 200 is ignored with no message, and network errors go to
                // onNetworkError.
                if (execResp.getCode() == 200) {
                    // This is a raw cast, and showSummary reads each element of mList as a
                    // SummaryItem.
                    ListWrapper listWrapper = (ListWrapper) execResp.getData();
                    mItemList = listWrapper.mList;
                    showSummary();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onNetworkError();
            }
        }, this);
    }

    private void showSummary() {
        final int LEN = 2;
        // Example: 5 items give count 2, so rows show items 0–1 and 2–3, and the remainder branch
        // adds item 4 alone; 0 items add no rows.
        int count = mItemList.size() / LEN;
        // Clearing first keeps a repeated call from appending a second copy of the rows.
        mNightSummary.removeAllViews();
        for (int i = 0; i < count; i++) {
            final View view = LayoutInflater.from(this).inflate(R.layout.summary_layout, null);
            NightSummaryActicity.ViewHolder viewHolder = new NightSummaryActicity.ViewHolder(view);
            SummaryItem item1 = mItemList.get(i * LEN);
            SummaryItem item2 = mItemList.get(i * LEN + 1);
            viewHolder.mSummary1Name.setText(item1.getName());
            viewHolder.mSummary1Value.setText(item1.getValue());
            viewHolder.mSummary2Name.setText(item2.getName());
            viewHolder.mSummary2Value.setText(item2.getValue());
            mNightSummary.addView(view);
        }
        if (mItemList.size() % LEN != 0) {
            final View view = LayoutInflater.from(this).inflate(R.layout.summary_layout, null);
            NightSummaryActicity.ViewHolder viewHolder = new NightSummaryActicity.ViewHolder(view);
            SummaryItem item1 = mItemList.get(mItemList.size() - 1);
            viewHolder.mSummary1Name.setText(item1.getName());
            viewHolder.mSummary1Value.setText(item1.getValue());
            // INVISIBLE rather than GONE keeps the empty right half's space in the row's layout.
            viewHolder.mSummary2.setVisibility(View.INVISIBLE);
            mNightSummary.addView(view);
        }
    }

    static class ViewHolder {
        @Bind(R.id.summary1_name)
        TextView mSummary1Name;
        @Bind(R.id.summary1_value)
        TextView mSummary1Value;
        @Bind(R.id.summary2_name)
        TextView mSummary2Name;
        @Bind(R.id.summary2_value)
        TextView mSummary2Value;
        @Bind(R.id.summary1)
        RelativeLayout mSummary1;
        @Bind(R.id.summary2)
        RelativeLayout mSummary2;

        /**
         * Binds the six fields from the given row view; the holder is not kept after the row is
         * filled.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
