/*
 * Loads the user's earned-points records in pages of ten into a pull-to-refresh list that lives
 * under UserScoreActy. onCreateView reads the user id and verify code from the login result, binds
 * a QueryScoreAdapter and requests offset 0 through IMineLogic.queryPointByGot with record type
 * "1". handleStateMessage appends the rows on success, turns paging off when fewer than ten
 * arrive, and rolls the offset back on failure. Pull-down restarts from 0, and pull-up asks for
 * the next ten.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.acty;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.mine.coin.adapter.QueryScoreAdapter;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.ScoreItem;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.ArrayList;

/**
 * 积分查询累计赚取的
 */
public class QueryScoreByGotFragment extends BasicFragment {

    private static final String QUERY_RECODE_TYPE = "1";//1表示累计赚取,传递给服务器
    private NdolPullToRefreshListView mListView;
    private QueryScoreAdapter mAdatper;
    /**
     * Passed to the adapter as its context; it is set by getInstance or setmActivity.
     */
    private UserScoreActy mActivity;
    /**
     * Null until the first initView call; onRefresh nulls it again, but the adapter created
     * alongside it stays.
     */
    private ArrayList<ScoreItem> scoreItems;
    private String userId, verifyCode;
    /**
     * Offset sent to the server, always a multiple of 10 because it moves only in steps of 10.
     */
    private int start = 0;
    private IMineLogic mMineLogic;
    //判断上拉刷新是否还有更多
    public boolean mhasemore = false;

    /**
     * Builds a new fragment bound to the given activity; the instance it is called on is not
     * modified.
     */
    public QueryScoreByGotFragment getInstance(UserScoreActy context) {
        QueryScoreByGotFragment instance = new QueryScoreByGotFragment();
        instance.mActivity = context;
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_query_score);

        initData();
        initView();

        return mMainView;
    }

    private void initData() {
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
    }

    private void initView() {
        mListView = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);

        if (scoreItems == null) {
            scoreItems = new ArrayList<ScoreItem>();
            // Created only together with the first list, so a recreated view rebinds the same
            // adapter.
            mAdatper = new QueryScoreAdapter(mActivity, scoreItems, true);
        }
        mListView.setAdapter(mAdatper);

        mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mAdatper != null) {
                    mAdatper.clear();
                }
                scoreItems = null;
                onUpdateXList(false);
            }
        });
        mListView.setOnGetMoreListener(onMoreListener);
        mListView.setEmptyText("暂无明细，赶紧去签到、购物，拿积分吧");
        // Runs on every view creation, so returning to the tab reloads from the first page.
        onUpdateXList(false);
    }

    /**
     * For example, the initial load sends "0", and the first and second pull-ups send "10" and
     * "20".
     */
    public void onUpdateXList(boolean load) {
        if (!load) {
            start = 0;
            if (mAdatper != null) {
                mAdatper.clear();
            }
        } else {
            start += 10;
        }
        mMineLogic.queryPointByGot(userId, verifyCode, String.valueOf(start), QUERY_RECODE_TYPE);
    }

    NdolPullToRefreshListView.OnGetMoreListener onMoreListener = new NdolPullToRefreshListView.OnGetMoreListener() {

        @Override
        public void onGetMore() {
            onUpdateXList(true);
        }
    };

    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            // 积分赚取明细查询成功
            case 570425347:
                ArrayList<ScoreItem> tempList = (ArrayList<ScoreItem>) msg.obj;
                // Ten rows, the page size, leave paging on; any smaller or empty reply turns it
                // off.
                if (tempList != null && tempList.size() > 0) {
                    mAdatper.addAllScores(tempList);
                    if (tempList.size() == 10) {
                        mhasemore = true;
                    } else {
                        mhasemore = false;
                    }
                } else {
                    mhasemore = false;
                }
                // The empty hint shows only while no rows are held.
                if (mAdatper.getCurrentList() == 0) {
                    mListView.setEmpty(true);
                } else {
                    mListView.setEmpty(false);
                }
                onLoad();
                break;
            // 积分赚取明细查询失败
            case 570425348:
                // Paging is turned back on and the offset is moved back one page, so a pull-up
                // retries the page that failed; a failure at 0 leaves it at 0.
                mhasemore = true;
                if (start >= 10) {
                    start -= 10;
                }
                onLoad();
                if (mAdatper.getCurrentList() == 0) {
                    mListView.setEmpty(true);
                } else {
                    mListView.setEmpty(false);
                }
                break;

            default:
                break;
        }
    }

    private void onLoad() {
        // The refresh indicator stops first, then the list is told whether a further page can be
        // requested.
        mListView.refreshComplete();
        mListView.setHasMore(mhasemore);
    }

    @Override
    protected void initLogics() {
        mMineLogic = (IMineLogic) getLogicByInterfaceClass(IMineLogic.class);
    }

    public void setmActivity(UserScoreActy mActivity) {
        this.mActivity = mActivity;
    }

}
