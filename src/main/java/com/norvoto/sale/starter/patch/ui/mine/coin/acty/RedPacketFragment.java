/*
 * Shows one tab of red packets in a pull-to-refresh list, in one of two modes taken from the
 * hosting RedPacketListActy. In browse mode, pull-to-refresh and load-more call onUpdateXList.
 * That method queries IMineLogic with a start offset that steps by 10, passes the results to
 * RedPacketAdapter, and then onLoad ends the refresh and says whether more pages exist. In choose
 * mode the list comes from the activity, refresh is suppressed, and tapping a usable packet
 * returns it to the activity as a result. The isUsed and isExpired filters arrive as arguments
 * from newInstance and are read in onActivityCreated, after onCreateView has built the list and
 * adapter.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.acty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.IMineLogic;
import com.norvoto.sale.starter.patch.ui.basic.BasicFragment;
import com.norvoto.sale.starter.patch.ui.mine.coin.adapter.RedPacketAdapter;
import com.norvoto.sale.starter.patch.ui.mine.coin.bean.RedPacketBean;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import java.util.List;

/**
 * 紅包Tab fragment
 *
 */
public class RedPacketFragment extends BasicFragment {
    private NdolPullToRefreshListView mListView;
    private RedPacketAdapter mAdatper;
    private IMineLogic mMineLogic;

    /**
     * Offset of the page requested next; it moves in steps of 10 and is rolled back after a failed
     * load-more so the same page can be retried.
     */
    private int start = 0;
    private String userId;
    private String verifyCode;
    private String org_id;
    /**
     * Set from each response: true when the returned page holds at least 10 items, and passed to
     * the list view by onLoad.
     */
    public boolean mhasemore = false;
    private boolean isUsed = false; // 是否显示已使用 true:是 false:否
    private boolean isExpired = false; // 是否显示已过期 true:是 false:否

    /**
     * Stores the two tab filters as fragment arguments, which onActivityCreated reads back through
     * getArguments().
     */
    public static RedPacketFragment newInstance(boolean isUsed, boolean isExpired) {
        RedPacketFragment fragment = new RedPacketFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUsed", isUsed);
        bundle.putBoolean("isExpired", isExpired);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run here because onActivityCreated later uses mListView and mAdatper;
        // initData reads the user id, verify code and org id from the FusionConfig login result,
        // and every query sends them.
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_query_redpacket);
        initData();
        initView();
        initListener();
        return mMainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        isUsed = bundle.getBoolean("isUsed");
        isExpired = bundle.getBoolean("isExpired");

        // 设置标记，用于应用适配器中视图的显示
        mAdatper.setUseable(!isUsed && !isExpired);

        // 判断是否从选红包页面进入
        isChoose = ((RedPacketListActy) getActivity()).isChoose();
        mAdatper.setisChoose(isChoose);

        if (isChoose) {
            // 从RedPacketListActy获取红包列表
            List<RedPacketBean> list = ((RedPacketListActy) getActivity()).getRedPacketBeanList();

            // Only a non-empty list from the activity is added; otherwise nothing is added.
            if (list != null && list.size() > 0) {
                mAdatper.addAll(list, false);
            }
        } else {
            // In browse mode the first page is fetched through autoRefresh, which reaches
            // onUpdateXList(false) through the refresh listener.
            mListView.autoRefresh();
        }
    }

    private void initData() {
        userId = String.valueOf(FusionConfig.getInstance().getLoginResult().getUserId());
        verifyCode = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        org_id = FusionConfig.getInstance().getLoginResult().getOrgId();
    }

    private void initView() {
        mListView = (NdolPullToRefreshListView) findViewById(R.id.pulllistview);
        mAdatper = new RedPacketAdapter(getActivity(), null);

        mListView.setAdapter(mAdatper);
        mListView.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // In choose mode the activity fixes the list, so a pull only closes the refresh
                // indicator.
                if (isChoose) {
                    mListView.refreshComplete();
                    return;
                }

                RedPacketFragment.this.onUpdateXList(false);
            }
        });
        mListView.setOnGetMoreListener(onMoreListener);
        mListView.setEmptyText("暂无明细");
    }

    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks have no effect outside choose mode.
                if (isChoose) {
                    // 判断是否已经过期
                    if (isExpired) {
                        showToast("红包已过期，请重新选择");
                        return;
                    }

                    // 判断是否已经使用
                    if (isUsed) {
                        showToast("红包已使用，请重新选择");
                        return;
                    }

                    RedPacketBean redPacketBean = mAdatper.getItem(position);

                    // A packet with usable 1 is passed back with result code 9 and the activity
                    // finishes; usable 0 shows its unusable reason if one is given; any other
                    // value is ignored.
                    if (redPacketBean.getUsable() == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("isUseRedPacket", true);
                        intent.putExtra("RedPacketBean", redPacketBean);
                        getActivity().setResult(9, intent);
                        getActivity().finish();
                    } else if (redPacketBean.getUsable() == 0) {
                        if (!StringUtil.isEmpty(redPacketBean.getUnusable_reason())) {
                            showToast(redPacketBean.getUnusable_reason());
                        }
                    }
                }
            }
        });
    }

    boolean isChoose = false;

    NdolPullToRefreshListView.OnGetMoreListener onMoreListener = new NdolPullToRefreshListView.OnGetMoreListener() {
        @Override
        public void onGetMore() {
            RedPacketFragment.this.onUpdateXList(true);
        }
    };

    /**
     * load false restarts from offset 0 and load true moves on by one page of 10. Example: a
     * refresh gives 0 and two load-mores give 10 and then 20; if the next load-more at 30 fails,
     * start goes back to 20.
     */
    public void onUpdateXList(final boolean load) {
        if (!load) {
            start = 0;
        } else {
            start += 10;
        }

        mMineLogic.queryRedPacket(org_id, userId, verifyCode, String.valueOf(start), isUsed, isExpired, new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp resp) {
                        if (!OnApiException(resp)) {
                            if (resp.getData() != null) {
                                @SuppressWarnings("unchecked")
                                ListWrapper<RedPacketBean> wrapper = (ListWrapper<RedPacketBean>) resp.getData();
                                // A page shorter than 10 items means the server has nothing more
                                // to return.
                                mhasemore = wrapper.mList.size() >= 10 ? true : false;
                                // Only the first page decides whether the empty text shows; any
                                // later page clears it.
                                if (start == 0) {
                                    if (wrapper == null || wrapper.mList.size() == 0) {
                                        mListView.setEmpty(true);
                                    } else {
                                        mListView.setEmpty(false);
                                    }
                                } else {
                                    mListView.setEmpty(false);

                                }
                                // The second argument is false only for the first page, where
                                // start is 0.
                                mAdatper.addAll(wrapper.mList, start == 0 ? false : true);
                            }
                        } else if (load) {
                            // Only a failed load-more is rolled back; a failed refresh leaves
                            // start at 0.
                            start -= 10;
                        }
                        onLoad();
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (load) {
                            start -= 10;
                        }
                        onNetworkError();
                        onLoad();
                    }
                }, this
        );
    }

    /**
     * Runs on success, API error and network error alike, so the list never stays in its
     * refreshing state.
     */
    private void onLoad() {
        mListView.refreshComplete();
        mListView.setHasMore(mhasemore);
    }

    @Override
    protected void initLogics() {
        mMineLogic = ((IMineLogic) getLogicByInterfaceClass(IMineLogic.class));
    }

    @Override
    public void refresh(Bundle savedInstanceState) {
        // Reloads from the first page through the same refresh listener used by a pull.
        mListView.autoRefresh();
    }
}
