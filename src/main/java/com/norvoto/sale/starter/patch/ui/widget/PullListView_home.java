package com.norvoto.sale.starter.patch.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.ui.widget.listview.LoadingFooter;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolHeaderView;
import com.norvoto.sale.starter.patch.ui.widget.listview.PageListView;
import com.norvoto.sale.starter.patch.ui.widget.observablescrollview.ObservableScrollViewCallbacks;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The home page list: a PageListView built in code under the NdolHeaderView pull-to-refresh
 * header. It takes no children in the layout. Pulling down calls onRefresh; reaching the end calls
 * onGetMore until setNoMore. While flush is on (today's sign-in still open), the pull label says
 * that pulling signs in too.
 */
public class PullListView_home extends PtrFrameLayout {

    private final PageListView mListView;
    private OnRefreshListener mRefreshListener;
    private boolean mFlush;

    public PullListView_home(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new PageListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final NdolHeaderView header = new NdolHeaderView(getContext());
        header.setPtrFrameLayout(this);
        setHeaderView(header);
        addPtrUIHandler(header);
        // Added after the header so it sees the label the header has just set.
        addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                showFlushLabel(header);
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                showFlushLabel(header);
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                           PtrIndicator ptrIndicator) {
                showFlushLabel(header);
            }
        });
        setDurationToCloseHeader(500);
        setLoadingMinTime(100);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            }
        });
    }

    private void showFlushLabel(View header) {
        TextView label = (TextView) header.findViewById(R.id.ndol_pull_header_label);
        if (mFlush && getResources().getString(R.string.pull_to_refresh_pull_label).equals(label.getText().toString())) {
            label.setText("下拉刷新并签到");
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * A null listener turns paging off.
     */
    public void setOnGetMoreListener(final OnGetMoreListener listener) {
        if (listener == null) {
            mListView.setLoadNextListener(null);
            return;
        }
        mListView.setLoadNextListener(new PageListView.OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                listener.onGetMore();
            }

            @Override
            public boolean getLoadNextAble() {
                return !isRefreshing();
            }

            @Override
            public int getPagesize() {
                return 1;
            }
        });
    }

    /**
     * Ends paging: the footer shows that there is no more.
     */
    public void setNoMore() {
        mListView.getLoadingFooter().setState(LoadingFooter.State.TheEnd);
    }

    /**
     * Ends a page load that onGetMore started, so the next one can follow.
     */
    public void getMoreComplete() {
        if (mListView.getLoadingFooter().getState() == LoadingFooter.State.Loading) {
            mListView.getLoadingFooter().setState(LoadingFooter.State.Idle);
        }
    }

    public void setFlush(boolean flush) {
        mFlush = flush;
    }

    public void addHeaderView(View v) {
        mListView.addHeaderView(v);
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    /**
     * Holds one listener; a second call replaces the first.
     */
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        mListView.setScrollViewCallbacks(callbacks);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnGetMoreListener {
        void onGetMore();
    }
}
