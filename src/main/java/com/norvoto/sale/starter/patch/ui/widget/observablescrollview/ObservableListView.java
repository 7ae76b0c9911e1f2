package com.norvoto.sale.starter.patch.ui.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView that reports its vertical scroll offset in pixels to ObservableScrollViewCallbacks.
 * The offset adds up the heights of the rows above the first visible one, as far as they have been
 * seen on screen, so a header of 400 px scrolled 100 px past its top gives 100, and the first row
 * under it at its top gives 400.
 */
public class ObservableListView extends ListView implements Scrollable {

    private ObservableScrollViewCallbacks mCallbacks;
    private final List<ObservableScrollViewCallbacks> mCallbackCollection = new ArrayList<>();
    private final SparseIntArray mChildrenHeights = new SparseIntArray();
    private int mScrollY;
    private int mPrevScrollY;
    private ScrollState mScrollState = ScrollState.STOP;
    private boolean mFirstScroll;
    private boolean mDragging;
    private ViewGroup mTouchInterceptionViewGroup;
    private OnScrollListener mOriginalScrollListener;

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOriginalScrollListener != null) {
                    mOriginalScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOriginalScrollListener != null) {
                    mOriginalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                onScrollChanged();
            }
        });
    }

    /**
     * The listener gets every scroll event after this list has measured its offset.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOriginalScrollListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFirstScroll = true;
                mDragging = true;
                for (ObservableScrollViewCallbacks callbacks : allCallbacks()) {
                    callbacks.onDownMotionEvent();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                for (ObservableScrollViewCallbacks callbacks : allCallbacks()) {
                    callbacks.onUpOrCancelMotionEvent(mScrollState);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onScrollChanged() {
        if (getChildCount() == 0 || (mCallbacks == null && mCallbackCollection.isEmpty())) {
            return;
        }
        int firstVisiblePosition = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            mChildrenHeights.put(firstVisiblePosition + i, getChildAt(i).getHeight());
        }
        int skipped = 0;
        for (int i = 0; i < firstVisiblePosition; i++) {
            skipped += mChildrenHeights.get(i);
        }
        View firstChild = getChildAt(0);
        mScrollY = skipped - firstChild.getTop();
        if (mPrevScrollY < mScrollY) {
            mScrollState = ScrollState.UP;
        } else if (mScrollY < mPrevScrollY) {
            mScrollState = ScrollState.DOWN;
        } else {
            mScrollState = ScrollState.STOP;
        }
        mPrevScrollY = mScrollY;
        for (ObservableScrollViewCallbacks callbacks : allCallbacks()) {
            callbacks.onScrollChanged(mScrollY, mFirstScroll, mDragging);
        }
        mFirstScroll = false;
    }

    private List<ObservableScrollViewCallbacks> allCallbacks() {
        List<ObservableScrollViewCallbacks> all = new ArrayList<>(mCallbackCollection);
        if (mCallbacks != null) {
            all.add(0, mCallbacks);
        }
        return all;
    }

    /**
     * Kept for the screens that hand touches on to an enclosing view group; this list does not
     * redispatch touches itself.
     */
    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        mTouchInterceptionViewGroup = viewGroup;
    }

    /**
     * Holds one listener; a second call replaces the first.
     */
    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbacks = listener;
    }

    @Override
    public void addScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbackCollection.add(listener);
    }

    @Override
    public void removeScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbackCollection.remove(listener);
    }

    @Override
    public void clearScrollViewCallbacks() {
        mCallbackCollection.clear();
        mCallbacks = null;
    }

    /**
     * Moves to the row at y, taking the first visible row's height as every row's height.
     */
    @Override
    public void scrollVerticallyTo(int y) {
        View firstVisibleChild = getChildAt(0);
        if (firstVisibleChild != null && firstVisibleChild.getHeight() > 0) {
            setSelection(y / firstVisibleChild.getHeight());
        }
    }

    @Override
    public int getCurrentScrollY() {
        return mScrollY;
    }
}
