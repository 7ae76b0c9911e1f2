/*
 * Lists paged account transactions for one account type, split into two tabs that set
 * accountIoType. onCreate reads the type and tab from the Intent, builds the tabs and the list's
 * refresh and load-more listeners, then starts a refresh. Every load goes through
 * getUnifiedAccountLog with the current start offset. The fields start, accountIoType and
 * mRequestSeq are shared by the listeners and callbacks: a refresh resets start to 0, load-more
 * adds PAGESIZE, and a newer request makes older responses be ignored.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.logic.impl.PartTimeLogicImpl;
import com.norvoto.sale.starter.patch.model.RunningAccountBean;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.mine.coin.adapter.RunningAccountAdapter;
import com.norvoto.sale.starter.patch.ui.widget.flycotablayout.TabEntity;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.ArrayList;

/**
 * 佣金明细 （也是账户交易明细，包括收入和支出）
 */
public class RunningAccountDetailActivity extends BasicActivity {
    @Bind(R.id.list_type)
    CommonTabLayout mListType;
    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView mNdolPullToRefreshListView;
    /**
     * Set from the size of each successful page and passed to the list after every load; a failed
     * load leaves it unchanged.
     */
    private boolean mhasemore = false;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private RunningAccountAdapter mRunningAccountAdapter;
    private int balanceType = RunningAccountActivity.BALANCETYPE_SALARY;
    // 1 = income, 2 = expense
    private int accountIoType = 1;
    /**
     * Row offset sent with each request: 0 for the first page, then 10, 20 and so on with PAGESIZE
     * 10.
     */
    private int start = 0;
    private int PAGESIZE = 10;
    /**
     * Incremented for every request; a callback whose captured number no longer matches has been
     * superseded and returns without doing anything.
     */
    private int mRequestSeq = 0;

    public static void start(Context context, int balanceType) {
        start(context, balanceType, 1);
    }

    /**
     * accountIoType picks the starting tab: 1 opens the first tab and 2 the second. The
     * two-argument start passes 1.
     */
    public static void start(Context context, int balanceType, int accountIoType) {
        Intent intent = new Intent(context, RunningAccountDetailActivity.class);
        intent.putExtra("balanceType", balanceType);
        intent.putExtra("accountIoType", accountIoType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runningaccount_detail);
        ButterKnife.bind(this);

        // A missing extra falls back to BALANCETYPE_BALANCE, and a missing accountIoType falls
        // back to the first tab.
        balanceType = getIntent().getIntExtra("balanceType", RunningAccountActivity.BALANCETYPE_BALANCE);
        accountIoType = getIntent().getIntExtra("accountIoType", 1);

        String typeName = "";
        switch (balanceType) {
            case RunningAccountActivity.BALANCETYPE_BALANCE:
                typeName = "余额";
                break;
            case RunningAccountActivity.BALANCETYPE_TJ:
                typeName = "天金";
                break;
            case RunningAccountActivity.BALANCETYPE_SALARY:
                typeName = "佣金";
                break;
        }
        setTitle(TextUtils.concat(typeName, "明细").toString());
        mTabEntities.add(new TabEntity("收入"));
        mTabEntities.add(new TabEntity("支出"));
        mListType.setTabData(mTabEntities);
        // Tab position 0 or 1 becomes accountIoType 1 or 2, and the list is then asked to refresh
        // with that type.
        mListType.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                accountIoType = position + 1;
                mNdolPullToRefreshListView.autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Converts the Intent value back to a position, for example accountIoType 2 gives tab 1.
        mListType.setCurrentTab(accountIoType - 1);
        mNdolPullToRefreshListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from offset 0, so its response replaces the rows.
                start = 0;
                getUnifiedAccountLog();
            }
        });
        mNdolPullToRefreshListView.setOnGetMoreListener(new NdolPullToRefreshListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                // The offset advances before the request and is moved back if the request
                // fails.
                start = start + PAGESIZE;
                getUnifiedAccountLog();
            }
        });
        // The adapter starts with no data and also receives the balance type; the autoRefresh
        // below makes the first load.
        mRunningAccountAdapter = new RunningAccountAdapter(RunningAccountDetailActivity.this, null);
        mRunningAccountAdapter.setBalanceType(balanceType);
        mNdolPullToRefreshListView.setAdapter(mRunningAccountAdapter);
        mNdolPullToRefreshListView.autoRefresh();
    }

    private void getUnifiedAccountLog() {
        // seq and requestStart are captured when the request is sent. For example, load-more sends
        // start 10 as seq 3; if a refresh sends seq 4 before seq 3 answers, seq 3's response is
        // dropped.
        final int seq = ++mRequestSeq;
        final int requestStart = start;
        PartTimeLogicImpl.getInstance(this).getUnifiedAccountLog(balanceType, accountIoType, start, new NdolRequest.NdolCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                if (seq != mRequestSeq) {
                    return;
                }
                // When OnApiException reports a failure, a load-more offset steps back one page.
                // For example, a failed request at 20 sets start to 10, so the next load-more asks
                // for 20 again.
                if (!OnApiException(resp)) {
                    RunningAccountBean.RunningAccountResult result = (RunningAccountBean.RunningAccountResult) resp.getData();
                    // The first page replaces the rows and later pages append. Paging uses the
                    // offset captured when the request was sent.
                    mRunningAccountAdapter.addAll(result.list, requestStart != 0);
                    // A page shorter than PAGESIZE ends paging: 7 rows gives false and 10 rows
                    // gives true, even when no more rows exist.
                    mhasemore = result.list.size() < PAGESIZE ? false : true;
                } else if (requestStart != 0) {
                    start = requestStart - PAGESIZE;
                }
                onFinishLoad();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (seq != mRequestSeq) {
                    return;
                }
                // A failed first page leaves start at 0.
                if (requestStart != 0) {
                    start = requestStart - PAGESIZE;
                }
                // The error is shown first; onFinishLoad then stops the indicator whichever way
                // the request ended.
                onNetworkError();
                onFinishLoad();
            }
        }, this);
    }

    /**
     * Runs after every response that was not dropped, to end the refresh state and update
     * load-more with mhasemore.
     */
    private void onFinishLoad() {
        mNdolPullToRefreshListView.refreshComplete();
        mNdolPullToRefreshListView.setHasMore(mhasemore);
    }
}
