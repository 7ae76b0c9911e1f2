/*
 * Shows a paged, pull-to-refresh list of the user's shared tasks, fetched through
 * PartTimeLogicImpl, with a banner giving the total cashback. onCreate binds the views, sets up
 * the adapter and listeners, then requests page 0. Refresh resets the page and clears the adapter;
 * get-more advances the page. Both then call doGetShareTasklist, whose callbacks append rows,
 * decide whether more pages exist, toggle the empty state and end loading through onLoad.
 */
package com.norvoto.sale.starter.patch.ui.partTime.promot;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.partTime.adapter.PTMyTaskAdapter;
import com.norvoto.sale.starter.patch.ui.partTime.bean.PromotMyTaskBean;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

public class PromotMyShareTaskListActivity extends BasicActivity {

    private final static String TAG = PromotMyShareTaskListActivity.class.getSimpleName();

    PTMyTaskAdapter myTaskAdapter;

    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView mListView;

    @Bind(R.id.partt_promot_mytask_yiZLin)
    View yiZLayout;

    @Bind(R.id.partt_promot_mytask_yizhuan)
    TextView yiZhuanTxt;

    /**
     * Zero-based page index, shared by both listeners and the callbacks; the error handler rolls
     * it back.
     */
    private int pageNum = 0;
    private int PAGE_SIZE = 10;
    /**
     * Set by each successful response and read by onLoad to enable or disable get-more.
     */
    private boolean mhasemore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pt_promot_sharetask_list);
        // Must follow setContentView so the ids resolve, and precede initView, which uses the
        // bound fields.
        ButterKnife.bind(this);
        initView();
        doGetShareTasklist();
    }

    private void initView() {
        setTitle("已分享任务");

        // Starts with no data; rows arrive only through addAll in the response callback.
        myTaskAdapter = new PTMyTaskAdapter(this, null);
        mListView.setAdapter(myTaskAdapter);
        mListView.setBackgroundColor(Color.WHITE);

        mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing here stops refreshed page-0 rows from being appended after the old
                // ones.
                pageNum = 0;
                if (myTaskAdapter != null)
                    myTaskAdapter.clear();
                doGetShareTasklist();
            }
        });
        mListView.setOnGetMoreListener(new NdolPullToRefreshListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                pageNum++;
                doGetShareTasklist();
            }
        });

        mListView.setEmptyText("亲，您还没有任务哦！");
    }

    public void doGetShareTasklist() {
        PartTimeLogicImpl.getInstance(PromotMyShareTaskListActivity.this).queryTaskByUserId(pageNum, PAGE_SIZE, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (!OnApiException(resp)) {
                    // Reset before parsing, so an empty or missing page reports no further pages.
                    mhasemore = false;
                    if (resp.getData() != null) {
                        ListWrapper<PromotMyTaskBean> ls = (ListWrapper<PromotMyTaskBean>) resp.getData();
                        if (ls != null && ls.mList != null && !ls.mList.isEmpty()) {
                            // With PAGE_SIZE 10, a page of 10 items sets true and a page of 7 sets
                            // false. A full last page still allows one more request, which then
                            // comes back empty.
                            mhasemore = ls.mList.size() >= PAGE_SIZE;
                            myTaskAdapter.addAll(ls.mList);
                            yiZLayout.setVisibility(View.VISIBLE);
                            // The total is read from the first item of the latest page, so each
                            // loaded page overwrites the text.
                            yiZhuanTxt.setText("已总共返现 ￥" + ls.mList.get(0).getTotalProfit());
                        }
                    }
                }
                // Runs even when OnApiException handled the response, so the empty state always
                // matches the adapter's current rows.
                if (myTaskAdapter.getCount() == 0) {
                    mListView.setEmpty(true);
                } else {
                    mListView.setEmpty(false);
                }
                onLoad();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Undoes get-more's increment so a retry asks for the same page; page 0 is left as
                // it is.
                if (pageNum > 0)
                    pageNum--;
                onLoad();
                if (myTaskAdapter.getCount() == 0) {
                    mListView.setEmpty(true);
                } else {
                    mListView.setEmpty(false);
                }
            }
        }, this);
    }

    private void onLoad() {
        mListView.refreshComplete();//刷新完成
        // After an error, mhasemore still holds the value from the last successful response.
        mListView.setHasMore(mhasemore);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
