package com.norvoto.sale.starter.patch.ui.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * The ExpandableListView form of PageListView: with the footer Idle, a load-next listener that
 * allows loading and at least one full page of rows, reaching the last row turns the footer to
 * Loading and calls onLoadNext.
 */
public class PageExpandableListView extends ExpandableListView {

    private final LoadingFooter mLoadingFooter;
    private OnLoadNextListener mLoadNextListener;

    public PageExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadingFooter = new LoadingFooter(context);
        addFooterView(mLoadingFooter.getView(), null, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
                if (firstVisibleItem + visibleItemCount >= totalItemCount
                        && mLoadingFooter.getState() == LoadingFooter.State.Idle
                        && mLoadNextListener != null
                        && mLoadNextListener.getLoadNextAble()
                        && rows > 0 && rows >= mLoadNextListener.getPagesize()) {
                    mLoadingFooter.setState(LoadingFooter.State.Loading);
                    mLoadNextListener.onLoadNext();
                }
            }
        });
    }

    public void setLoadNextListener(OnLoadNextListener listener) {
        mLoadNextListener = listener;
    }

    public LoadingFooter getLoadingFooter() {
        return mLoadingFooter;
    }

    /**
     * Sets the footer state after the delay in milliseconds.
     */
    public void setState(final LoadingFooter.State state, long delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoadingFooter.setState(state);
            }
        }, delay);
    }

    public interface OnLoadNextListener {
        void onLoadNext();

        boolean getLoadNextAble();

        int getPagesize();
    }
}
