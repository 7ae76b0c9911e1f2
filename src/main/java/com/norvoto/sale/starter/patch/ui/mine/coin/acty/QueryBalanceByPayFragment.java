/*
 * Loads the account's expense records in pages of ten into a pull-to-refresh list, in the same way
 * as the income fragment. onCreateView reads the login credentials, binds a QueryBalancePayAdapter
 * and requests offset 0 through IMineLogic.queryBalanceByPay with record type "2". Replies come
 * back to handleStateMessage under this fragment's own codes. Pull-down resets the offset, pull-up
 * moves it forward by 10, and a failure takes it back. There is no payment handler here, so the
 * adapter is built without one.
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
import com.norvoto.sale.starter.patch.ui.mine.coin.adapter.QueryBalancePayAdapter;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.BalanceItem;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.ArrayList;

/**
 * 我的余额查询支出明细
 */
public class QueryBalanceByPayFragment extends BasicFragment {
    private static final String QUERY_RECODE_TYPE = "2";//2表示支出,传递给服务器
    private NdolPullToRefreshListView mListView;
    private QueryBalancePayAdapter mAdatper;
    /**
     * Set through getInstance or setmActivity and handed to the adapter as its context.
     */
    private MyBalanceActy mActivity;
    /**
     * Null only before the first initView call, which is also the only time the adapter is
     * created.
     */
    private ArrayList<BalanceItem> balanceItems;
    private String userId, verifyCode;
    /**
     * Page offset in steps of 10; for example, after two pull-ups it is 20.
     */
    private int start = 0;
    private IMineLogic mMineLogic;
    //判断上拉刷新是否还有更多
    public boolean mhasemore = false;

    /**
     * Builds and returns a separate new fragment; the instance it is called on is left unused.
     */
    public QueryBalanceByPayFragment getInstance(MyBalanceActy context) {
        QueryBalanceByPayFragment instance = new QueryBalanceByPayFragment();
        instance.mActivity = context;
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_query_balance);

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

        // A recreated view keeps the existing adapter and its rows, and then reloads from offset
        // 0.
        if (balanceItems == null) {
            balanceItems = new ArrayList<BalanceItem>();
            mAdatper = new QueryBalancePayAdapter(mActivity, balanceItems);
        }
        mListView.setAdapter(mAdatper);

        mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mAdatper != null) {
                    mAdatper.clear();
                }
                // Dropping the list reference does not touch the adapter; the rows are cleared
                // through mAdatper instead.
                balanceItems = null;
                onUpdateXList(false);
            }
        });
        mListView.setOnGetMoreListener(onMoreListener);
        mListView.setEmptyText("暂无支出明细");
        onUpdateXList(false);
    }

    /**
     * false resets the offset to 0 and clears the rows; true moves forward by one page of 10.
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
        mMineLogic.queryBalanceByPay(userId, verifyCode, String.valueOf(start), QUERY_RECODE_TYPE);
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
            // 支出明细查询成功
            case 419430409:
                ArrayList<BalanceItem> tempList = (ArrayList<BalanceItem>) msg.obj;
                // A page of exactly 10 rows keeps pull-up enabled, while fewer rows or none
                // disable it.
                if (tempList != null && tempList.size() > 0) {
                    mAdatper.addAllBalances(tempList);
                    if (tempList.size() == 10) {
                        mhasemore = true;
                    } else {
                        mhasemore = false;
                    }
                } else {
                    mhasemore = false;
                }
                // The empty text appears only when no rows are held at all.
                if (mAdatper.getCurrentList() == 0) {
                    mListView.setEmpty(true);
                } else {
                    mListView.setEmpty(false);
                }
                onLoad();
                break;
            // 支出明细查询失败
            case 419430410:
                // Takes back the step that failed so the next pull-up asks for the same offset; a
                // failure at 0 leaves it at 0.
                if (start >= 10) {
                    start -= 10;
                }
                // Pull-up stays enabled after a failure so the page can be retried.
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

    private void onLoad() {
        // Ends the refresh animation before setting whether more pages exist.
        mListView.refreshComplete();
        mListView.setHasMore(mhasemore);
    }

    @Override
    protected void initLogics() {
        mMineLogic = (IMineLogic) getLogicByInterfaceClass(IMineLogic.class);
    }

    public void setmActivity(MyBalanceActy mActivity) {
        this.mActivity = mActivity;
    }

}
