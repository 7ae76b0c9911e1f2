/*
 * A PtrFrameLayout that wraps a PageExpandableListView and an empty view, both found by id once
 * inflation finishes. It installs NdolHeaderView as the pull header and passes pull refresh to an
 * OnRefreshListener. Load-more requests from the list go to an OnGetMoreListener and are refused
 * while a refresh runs. Item clicks are passed on with header rows subtracted. Because the
 * children are looked up in onFinishInflate, the list setters only work after inflation.
 */
package com.norvoto.sale.starter.patch.ui.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norvoto.sale.starter.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class NdolPullToRefreshExpandableListView extends PtrFrameLayout {
    /**
     * Created in onFinishInflate and registered both as the header view and as a UI handler, so it
     * gets every state callback.
     */
    NdolHeaderView header;

    private PageExpandableListView mListView;
    protected BaseAdapter mAdapter;
    private OnRefreshListener refreshListener;
    private OnGetMoreListener getMoreListener;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private LinearLayout mEmptyview;
    private ImageView mEmptyimg;
    private TextView mEmptytext;
    private PtrFrameLayout mPtrFrameLayout;
    /**
     * Given to the list through getPagesize; the list uses it for paging.
     */
    private int pagesize = 10;

    public NdolPullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public NdolPullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NdolPullToRefreshExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Alias for this frame; every frame call below goes to this view.
        mPtrFrameLayout = this;
        mListView = (PageExpandableListView) findViewById(R.id.list);
        mEmptyview = (LinearLayout) findViewById(R.id.empty_view);
        mEmptyimg = (ImageView) findViewById(R.id.empty_img);
        mEmptytext = (TextView) findViewById(R.id.empty_text);

        // 自定义头布使用
        header = new NdolHeaderView(getContext());
        // Must run before refreshes start so the completion hook is installed and the frame waits
        // for the header's slide.
        header.setPtrFrameLayout(mPtrFrameLayout);

        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setDurationToCloseHeader(500);
        mPtrFrameLayout.setLoadingMinTime(100);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed whenever the empty view shows, even if the list cannot
                // scroll, so an empty screen can still be refreshed.
                return mEmptyview.getVisibility() == VISIBLE || PtrDefaultHandler
                        .checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
        setBackgroundColor(getResources().getColor(R.color.main_bg_clolor));
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Uses mListView, so calling this before onFinishInflate throws NullPointerException.
     */
    public void setOnGetMoreListener(final OnGetMoreListener getMoreListener1) {
        getMoreListener = getMoreListener1;
        mListView.setLoadNextListener(new PageExpandableListView.OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                getMoreListener.onGetMore();
            }

            @Override
            public boolean getLoadNextAble() {
                // Blocks load-more while a pull refresh runs, so the two loads never overlap.
                return !mPtrFrameLayout.isRefreshing();
            }

            @Override
            public int getPagesize() {
                return pagesize;
            }
        });
    }

    public interface OnGetMoreListener {
        void onGetMore();
    }

    public PtrFrameLayout getPtrFrameLayout() {
        return mPtrFrameLayout;
    }

    @Override
    public void autoRefresh() {
        // Waits 500ms, then skips the call if a refresh has already begun, so a second refresh is
        // not started.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override public void run() {
                if (!mPtrFrameLayout.isRefreshing()) {
                    mPtrFrameLayout.autoRefresh(false, 200); // 自动刷新
                }
            }
        }, 500);
    }

    public void setHasMore(boolean haseMore) {
        if (haseMore) {
            // The footer goes Idle when more pages exist, and TheEnd otherwise.
            mListView.setState(LoadingFooter.State.Idle, 300);
        } else {
            mListView.setState(LoadingFooter.State.TheEnd, 300);
        }
    }

    public PageExpandableListView getListView() {
        return mListView;
    }

    public void setAdapter(ListAdapter adapter) {
        // The adapter must be a BaseAdapter or this cast throws; mAdapter is later used for click
        // range checks.
        mAdapter = (BaseAdapter) adapter;
        mListView.setAdapter(adapter);
    }

    /**
     * Sets the listener that will be called when the user clicks an
     * item. The items position will NOT take the header in count.
     * For example, an adapter contains 5 items and you've added a header,
     * when the user clicks on the first item of the list (the one displayed
     * after your potential header), the position 0 will be returned, and
     * not 1.
     */
    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts list position to data index: with one header view, position 3 maps to
                // item 2.
                int headerViewCount = mListView.getHeaderViewsCount();
                if (isPositionBetweenHeaderViewAndFooterView(position)) {
                    int positionInDataSource = position - headerViewCount;
                    mOnItemClickListener.onItemClick(parent, view, positionInDataSource, id);
                } else if (isLastItem(position)) {
                }
            }
        });
    }

    protected boolean isPositionBetweenHeaderViewAndFooterView(int position) {
        // Valid data positions run from the header count up to header count plus adapter count
        // minus one; e.g. 1 header and 5 items accept positions 1 to 5.
        return (position - mListView.getHeaderViewsCount()) < mAdapter.getCount() && (position - mListView
                .getHeaderViewsCount()) >= 0;
    }

    protected boolean isLastItem(int position) {
        // True for positions past the data, such as the loading footer.
        return (position - mListView.getHeaderViewsCount()) >= mAdapter.getCount();
    }

    public boolean isLoading() {
        // Covers both kinds of loading: a pull refresh, or the footer in its Loading state.
        return mPtrFrameLayout.isRefreshing()
                || mListView.getLoadingFooter().getState() == LoadingFooter.State.Loading;
    }

    public void setEmpty(boolean b) {
        if (b) {
            // Besides showing the placeholder, a visible empty view lets checkCanDoRefresh allow a
            // pull.
            mEmptyview.setVisibility(VISIBLE);
        } else {
            mEmptyview.setVisibility(GONE);
        }

    }

    public void setEmptyImage(int res) {
        mEmptyimg.setImageResource(res);
    }

    public void setEmptyText(int res) {
        // Resolves the string resource with this view's context before setting it.
        mEmptytext.setText(getContext().getResources().getString(res));
    }

    public void setEmptyText(String text) {
        mEmptytext.setText(text);
    }

    public TextView getmEmptytext() {
        return mEmptytext;
    }
}
