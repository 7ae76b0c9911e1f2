/*
 * Shows a paged list of replies, ten per request, in a pull-to-refresh list, and opens the replied
 * topic when a row is tapped. Pull-down refresh and the initial auto refresh reset the paging
 * offset to zero and clear the adapter, while get-more moves the offset forward by one page. Both
 * paths go through onUpdateXList, whose callback appends the page and then calls onLoad. onLoad
 * ends the refresh animation, passes the has-more flag to the list and shows the empty text only
 * when the first page has no rows. The start and mHasMore fields are shared between each request
 * and its callback.
 */
package com.norvoto.sale.starter.patch.ui.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.error.VolleyError;
import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.api.ExecResp;
import com.norvoto.sale.starter.patch.api.NdolRequest;
import com.norvoto.sale.starter.patch.api.json.ListWrapper;
import com.norvoto.sale.starter.patch.base.util.StringUtil;
import com.norvoto.sale.starter.patch.logic.impl.TopicLogicImpl;
import com.norvoto.sale.starter.patch.ui.basic.BasicActivity;
import com.norvoto.sale.starter.patch.ui.discover.adapter.ReplyListAdapter;
import com.norvoto.sale.starter.patch.ui.discover.bean.ReplyListBean;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

/**
 * 回复列表页面
 */
public class ReplyListActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @Bind(R.id.pulllistview)
    NdolPullToRefreshListView mListview;
    /**
     * Page size sent with every query, and also the test for a full page: a response with exactly
     * this many rows means another page may exist.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Offset of the page being requested: 0 for the first page, then 10, 20 and so on with each
     * get-more.
     */
    private int start = 0;
    /**
     * Reset to false before each request and set true only when a full page arrives, so an error
     * or a short page stops further get-more.
     */
    private boolean mHasMore = false;
    ReplyListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_listview);
        //Butterknife 框架
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle("评论");
        mAdapter = new ReplyListAdapter(this, null);
        mListview.setAdapter(mAdapter);
        //设置刷新接口
        mListview.setOnRefreshListener(new NdolPullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mAdapter != null)
                    mAdapter.clear();
                //刷新数据
                onUpdateXList(false);
            }
        });
        //设置获取更多数据接口
        mListview.setOnGetMoreListener(new NdolPullToRefreshListView.OnGetMoreListener() {
            @Override
            public void onGetMore() {
                //加载更多
                onUpdateXList(true);
            }
        });
        mListview.setOnItemClickListener(this);
        //自动刷新，下拉刷新
        mListview.autoRefresh();
        mListview.setEmptyText("暂无好友评论");
    }

    /**
     * 请求数据
     *
     * @param requestMore true：加载更多，false：下拉刷新
     */
    public void onUpdateXList(boolean requestMore) {
        // Example: after two get-more calls start is 20; a pull-down sets it back to 0 and empties
        // the adapter, so the first page replaces the old rows instead of being appended after
        // them.
        if (!requestMore) {
            start = 0;
            mAdapter.clear();
        } else {
            start += PAGE_SIZE;
        }
        mHasMore = false;
        TopicLogicImpl.getInstance(this).queryReplyList(start, PAGE_SIZE, new NdolRequest.NdolCallback() {
                    @Override
                    public void onResponse(ExecResp response) {
                        if (!OnApiException(response)) {
                            ListWrapper<ReplyListBean> listWrapper = (ListWrapper<ReplyListBean>) response.getData();
                            if (listWrapper.mList != null && !listWrapper.mList.isEmpty()) {
                                mAdapter.addAll(listWrapper.mList);
                                // Example: 10 rows returned sets mHasMore, so the list offers
                                // get-more; 7 rows are added but leave it false.
                                if (listWrapper.mList.size() == PAGE_SIZE)
                                    mHasMore = true;
                            }
                        }
                        onLoad();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onLoad();
                        onNetworkError();
                    }
                }, this

        );
    }

    /**
     * 请求返回完成，通知adapter刷新
     */
    protected void onLoad() {
        //刷新完成
        mListview.refreshComplete();
        //是否更多
        mListview.setHasMore(mHasMore);
        //是否为空布局
        if (start == 0 && mAdapter.getCount() == 0) {
            // The empty view appears only for an empty first page; a get-more that adds nothing
            // keeps the earlier rows visible.
            mListview.setEmpty(true);
        } else {
            mListview.setEmpty(false);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //跳转到话题详情
        if (mAdapter != null && mAdapter.getAll().size() > i && i >= 0) {
            // Passes the reply's topic id, converted to a string, under the key topicId.
            startActivity(new Intent(this, NormalTopicDetailsActivity.class).putExtra("topicId", StringUtil.toStringVal(mAdapter.getAll().get(i).getReplyTopicId())));
        }
    }
}
