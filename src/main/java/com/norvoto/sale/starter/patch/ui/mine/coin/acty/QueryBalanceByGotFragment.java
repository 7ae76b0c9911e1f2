/*
 * Loads the account's income records in pages of ten into a pull-to-refresh list. onCreateView
 * reads the user id and verify code from the login result, binds the adapter and asks IMineLogic,
 * which initLogics must set first, for the page at offset 0. Replies arrive as messages in
 * handleStateMessage, which appends the rows, decides whether a further page may exist and
 * switches the empty text on or off. Pulling down resets start to 0; pulling up adds 10, and a
 * failed load takes it back. A separate Handler given to the adapter turns Alipay results into a
 * launch of ExchangerResultActivity.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.log.Logger;
import com.norvoto.sale.starter.patch.base.util.PayResult;
import com.norvoto.sale.starter.patch.base.util.pay.AlipayUtil;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.exchangerresult.ExchangerResultActivity;
import com.norvoto.sale.starter.patch.ui.mine.coin.adapter.QueryBalanceGotAdapter;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.BalanceItem;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.ArrayList;

/**
 * 我的余额查询收入明细
 */
public class QueryBalanceByGotFragment extends BasicFragment {
    private static final String TAG = QueryBalanceByGotFragment.class.getSimpleName();
    private static final String QUERY_RECODE_TYPE = "1";//1表示收入,2表示支出
    private NdolPullToRefreshListView mListView;
    private QueryBalanceGotAdapter mAdatper;
    /**
     * Set by getInstance or setmActivity and passed to the adapter as its context.
     */
    private MyBalanceActy mActivity;
    /**
     * Null until the first initView call, and the adapter is created only at that point, so a
     * recreated view reuses the same adapter.
     */
    private ArrayList<BalanceItem> balanceItems;
    private String userId, verifyCode;
    /**
     * Offset of the page sent to the server, moving in steps of 10 to match the page size.
     */
    private int start = 0;
    private IMineLogic mMineLogic;
    //判断上拉刷新是否还有更多
    public boolean mhasemore = false;

    /**
     * Returns a new fragment, not the receiver, with its activity already set.
     */
    public QueryBalanceByGotFragment getInstance(MyBalanceActy context) {
        QueryBalanceByGotFragment instance = new QueryBalanceByGotFragment();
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
        // Read each time the view is created, so a new login is picked up on the next view.
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
    }

    private void initView() {
        mListView = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);

        if (balanceItems == null) {
            balanceItems = new ArrayList<BalanceItem>();
            mAdatper = new QueryBalanceGotAdapter(mActivity, balanceItems, mHandler);
        }
        mListView.setAdapter(mAdatper);

        // Pull-down clears the rows and drops the list reference; onUpdateXList(false) then resets
        // the offset to 0.
        mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mAdatper != null) {
                    mAdatper.clear();
                }
                balanceItems = null;
                onUpdateXList(false);
            }
        });
        mListView.setOnGetMoreListener(onMoreListener);
        mListView.setEmptyText("暂无收入明细");
        // Every view creation reloads from offset 0.
        onUpdateXList(false);
    }

    /**
     * false starts over at 0 and clears the rows; true moves to the next page. For example, two
     * pull-ups after the first load request offsets "10" and then "20".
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
        // The reply comes back through handleStateMessage under the income success or failure
        // code.
        mMineLogic.queryBalanceByGot(userId, verifyCode, String.valueOf(start), QUERY_RECODE_TYPE);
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
            // 收入明细查询成功
            case 419430407:
                ArrayList<BalanceItem> tempList = (ArrayList<BalanceItem>) msg.obj;
                // A full page of 10 means another page may exist; a shorter or empty page ends
                // paging. If the total is an exact multiple of 10, one extra empty request is made
                // before hasMore turns off.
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
                // The empty text is shown only while the adapter holds no rows, so a failed later
                // page keeps the rows already loaded.
                if (mAdatper.getCurrentList() == 0) {
                    mListView.setEmpty(true);
                } else {
                    mListView.setEmpty(false);
                }
                onLoad();

                break;
            // 收入明细查询失败
            case 419430408:
                // Rolls back the offset so the retry asks for the same page. For example, a
                // failure at 20 goes back to 10, and the next pull-up asks for 20 again; the guard
                // keeps start from going below 0.
                if (start > 0) {
                    start -= 10;
                }
                // Keeps pull-up enabled so the user can retry the failed page.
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
        // Stops the refresh indicator before the list is told whether more pages exist.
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

    /**
     * Given to the adapter in initView; only messages tagged with the Alipay recharge flag are
     * handled, and msg.obj carries the raw result string that PayResult parses.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case AlipayUtil.ALIPAY_RECHARGE_FLAG:
                    // 解析支付宝返回的支付结果
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    Logger.d(TAG, "支付宝返回    payResult.toString()：" + payResult.toString());
                    Logger.d(TAG, "支付宝返回    resultInfo：" + resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus为“9000”表示支付成功
                    Intent intent = new Intent(getActivity(), ExchangerResultActivity.class);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        intent.putExtra("exchanger", true);
                    } else {
                        intent.putExtra("exchanger", false);
                    }
                    startActivityForResult(intent, 11);
                    break;
                default:
                    break;
            }
        };
    };

}
