package com.norvoto.sale.starter.patch.ui.widget.paginggridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

import java.util.List;

/**
 * A GridView that asks for the next page when scrolled to its last row. The screen answers with
 * onFinishLoading, which appends the page to the PagingBaseAdapter and says whether more pages
 * follow. An empty grid asks for nothing; the screen loads the first page itself.
 */
public class PagingGridView extends GridView {

    private Pagingable mPagingableListener;
    private boolean mIsLoading;
    private boolean mHasMoreItems = true;

    public PagingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !mIsLoading && mHasMoreItems && mPagingableListener != null) {
                    mIsLoading = true;
                    mPagingableListener.onLoadMoreItems();
                }
            }
        });
    }

    public void setPagingableListener(Pagingable pagingableListener) {
        mPagingableListener = pagingableListener;
    }

    /**
     * Ends a page load: newItems (may be null) are appended, and hasMoreItems false stops paging.
     */
    @SuppressWarnings("unchecked")
    public void onFinishLoading(boolean hasMoreItems, List<? extends Object> newItems) {
        mHasMoreItems = hasMoreItems;
        mIsLoading = false;
        if (newItems != null && getAdapter() instanceof PagingBaseAdapter) {
            ((PagingBaseAdapter<Object>) getAdapter()).addMoreItems((List<Object>) newItems);
        }
    }

    public interface Pagingable {
        void onLoadMoreItems();
    }
}
