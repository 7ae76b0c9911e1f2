/*
 * Shows a pull-to-refresh, paged list of score records of one query type for the logged-in user.
 * onCreateView reads the user id and verify code, binds the adapter to the list and asks
 * mMineLogic for the first page. Replies arrive in handleStateMessage, which appends rows, decides
 * whether another page may exist and switches the empty view. Paging moves start in steps of 10,
 * and both the request path and the reply path change it.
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

public class QueryScoreByPayFragment extends BasicFragment{

    private NdolPullToRefreshListView mListView;
    private QueryScoreAdapter mAdatper;
    private IMineLogic mMineLogic;
    private UserScoreActy mActivity;
    
    private ArrayList<ScoreItem> scoreItems;
    
    private int start = 0;
    public boolean mhasemore = false;
    private String userId;
    private String verifyCode;
    private static final String QUERY_RECODE_TYPE = "2";

    /**
     * Builds and returns a new fragment rather than this one; the activity it is given becomes the
     * adapter's context, so it has to be set before onCreateView runs.
     */
    public QueryScoreByPayFragment getInstance(UserScoreActy context) {
        QueryScoreByPayFragment frmt = new QueryScoreByPayFragment();
        frmt.setmActivity(context);
        return frmt;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_query_score);
        // initData has to run first, because initView ends by sending the first query, and that
        // query needs userId and verifyCode.
        initData();
        initView();
        return mMainView;
    }

    private void initData() {
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult()
                .getUserId());
        verifyCode = FusionConfig.getInstance().getLoginResult()
                .getVerifyCode();
    }

    private void initView() {

        mListView = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);

        // The adapter is created only while scoreItems is null.
        if (scoreItems == null) {
            scoreItems = new ArrayList<ScoreItem>();
            mAdatper = new QueryScoreAdapter(mActivity, scoreItems, false);
        }
        mListView.setAdapter(mAdatper);

        // A pull-down empties the shown rows and reloads from the first page.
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
        onUpdateXList(false);
    }

    NdolPullToRefreshListView.OnGetMoreListener onMoreListener = new NdolPullToRefreshListView.OnGetMoreListener() {
        @Override
        public void onGetMore() {
            onUpdateXList(true);
        }
    };

    /**
     * With load false, paging restarts at offset 0 and the list is emptied. With load true, start
     * advances by one page of 10, so three get-more calls leave start at 30. The reply comes back
     * through handleStateMessage.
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
        mMineLogic.queryPointByPay(userId, verifyCode, String.valueOf(start),
                QUERY_RECODE_TYPE);
    }

    @Override
    protected void handleStateMessage(Message msg) {
        switch (msg.what) {
            // 积分查询成功
            case 570425349:
                ArrayList<ScoreItem> tempList = (ArrayList<ScoreItem>) msg.obj;
                if (tempList != null && tempList.size() > 0) {
                    mAdatper.addAllScores(tempList);
                    // A full page of 10 means another page may exist; a shorter page, or an empty
                    // one, ends paging.
                    if (tempList.size() == 10) {
                        mhasemore = true;
                    } else {
                        mhasemore = false;
                    }
                } else {
                    mhasemore = false;
                }

                // The adapter's current count is compared with 0 to turn the list's empty text on
                // or off.
                if (mAdatper.getCurrentList() == 0) {
                    mListView.setEmpty(true);
                } else {
                    mListView.setEmpty(false);
                }
                onLoad();

                break;
            // 积分查询失败
            case 570425350:
                // Undoes the advance made by onUpdateXList(true), so the next get-more asks for
                // the same offset again: a failed request at 20 leaves start at 10, and the next
                // call goes back to 20. mhasemore is set true so the user can retry.
                if (start > 0) {
                    start -= 10;
                }
                mhasemore = true;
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
    
    /**
     * Stops the refresh indicator, then tells the list whether to offer get-more, using the
     * mhasemore value set just before the call.
     */
    private void onLoad() {
        mListView.refreshComplete();
        mListView.setHasMore(mhasemore);
    }

    @Override
    protected void initLogics() {
        // onUpdateXList calls mMineLogic, so this lookup must have run before the first query is
        // sent.
        mMineLogic = (IMineLogic) getLogicByInterfaceClass(IMineLogic.class);
    }

    public void setmActivity(UserScoreActy activity) {
        this.mActivity = activity;
    }

}
