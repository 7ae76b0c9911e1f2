package com.norvoto.sale.starter.patch.ui.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.norvoto.sale.starter.patch.ui.widget.observablescrollview.ObservableListView;

/**
 * A list that loads its next page when scrolled to the end. With the footer Idle, a load-next
 * listener that allows loading and at least one full page of rows, reaching the last row turns the
 * footer to Loading and calls onLoadNext; the screen then sets Idle (more pages) or TheEnd.
 */
public class PageListView extends ObservableListView {

    private final LoadingFooter mLoadingFooter;
    private OnLoadNextListener mLoadNextListener;
    private PageOnScrollListener mPageOnScrollListener;
    private int mLastFirstVisibleItem;

    public PageListView(Context context) {
        this(context, null);
    }

    public PageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadingFooter = new LoadingFooter(context);
        addFooterView(mLoadingFooter.getView(), null, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mPageOnScrollListener != null && firstVisibleItem != mLastFirstVisibleItem) {
                    mPageOnScrollListener.moveDown(firstVisibleItem < mLastFirstVisibleItem);
                }
                mLastFirstVisibleItem = firstVisibleItem;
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

    public void setPageOnScrollListener(PageOnScrollListener listener) {
        mPageOnScrollListener = listener;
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

        /**
         * False holds the next page back, for example while a pull refresh runs.
         */
        boolean getLoadNextAble();

        /**
         * Rows of one page; a list holding fewer rows than this has no next page.
         */
        int getPagesize();
    }

    public interface PageOnScrollListener {
        /**
         * Called when the first visible row changes: true when the list moves back toward its top,
         * false when it moves on toward its end.
         */
        void moveDown(boolean down);
    }
}
