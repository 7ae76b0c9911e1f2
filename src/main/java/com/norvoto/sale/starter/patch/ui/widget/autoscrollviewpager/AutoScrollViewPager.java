/*
 * A single runnable, mScrollRunnable, turns one page and reposts itself while mIsAutoScroll is
 * set. Every other place that schedules it removes any pending copy first, so only one is queued
 * at a time. A touch or a window detach cancels it, and lifting the finger or reattaching
 * schedules it a full interval later.
 */
package com.norvoto.sale.starter.patch.ui.widget.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that, after startAutoScroll, turns to the next page every interval and goes back to
 * the first after the last. Touching it, or leaving the window, pauses the turning.
 */
public class AutoScrollViewPager extends ViewPager {

    private long mInterval = 1500;
    private boolean mIsAutoScroll;

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Time between two pages, in milliseconds.
     */
    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void startAutoScroll() {
        mIsAutoScroll = true;
        removeCallbacks(mScrollRunnable);
        postDelayed(mScrollRunnable, mInterval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cleared the queue but kept the flag, so auto scrolling resumes here.
        if (mIsAutoScroll) {
            removeCallbacks(mScrollRunnable);
            postDelayed(mScrollRunnable, mInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                int next = getCurrentItem() + 1;
                // With 4 pages, from page 3 next is 4, which wraps to 0; the true argument
                // animates the turn.
                setCurrentItem(next >= adapter.getCount() ? 0 : next, true);
            }
            // Reposts even when no page could turn, so a later adapter with more pages starts
            // moving without another start call.
            if (mIsAutoScroll) {
                postDelayed(this, mInterval);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsAutoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // A finger down holds the pages still until it lifts.
                removeCallbacks(mScrollRunnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mScrollRunnable);
                postDelayed(mScrollRunnable, mInterval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
