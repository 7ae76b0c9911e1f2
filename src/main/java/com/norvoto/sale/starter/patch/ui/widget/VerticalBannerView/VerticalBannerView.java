/*
 * Keeps two row views from the adapter in one FrameLayout: mFirstView is the row on show and
 * mSecondView waits hidden. Each run of mAnimRunnable fills the waiting view with the next item
 * and slides both up together by the banner's height. It then swaps the two fields, so the roles
 * alternate. start and stop post and remove that runnable, and mIsStarted decides whether each
 * finished slide schedules the next.
 */
package com.norvoto.sale.starter.patch.ui.widget.VerticalBannerView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one row of its adapter at a time. After start() the rows move up every 4 seconds, the next
 * row sliding in from below, and wrap round after the last.
 */
public class VerticalBannerView extends FrameLayout {

    private static final long GAP = 4000;
    private static final long ANIM_DURATION = 500;

    private BaseBannerAdapter mAdapter;
    private View mFirstView;
    private View mSecondView;
    private int mPosition;
    private boolean mIsStarted;

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the first row of the adapter; a running banner keeps running.
     */
    public void setAdapter(BaseBannerAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        mPosition = 0;
        if (adapter.getCount() == 0) {
            return;
        }
        mFirstView = adapter.getView(this);
        mSecondView = adapter.getView(this);
        adapter.setItem(mFirstView, adapter.getItem(0));
        // The second view is added first, so the first view lies on top; the second stays hidden
        // until a slide needs it.
        addView(mSecondView);
        addView(mFirstView);
        mSecondView.setVisibility(INVISIBLE);
    }

    public void start() {
        // mIsStarted keeps a second start from posting a second runnable; a banner with one row or
        // none never moves.
        if (!mIsStarted && mAdapter != null && mAdapter.getCount() > 1) {
            mIsStarted = true;
            postDelayed(mAnimRunnable, GAP);
        }
    }

    public void stop() {
        removeCallbacks(mAnimRunnable);
        mIsStarted = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the banner, so start has to be called again after the view is attached
        // once more.
        stop();
    }

    private final Runnable mAnimRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter == null || mAdapter.getCount() < 2) {
                // Clears the flag so that start works again once the adapter has more rows.
                mIsStarted = false;
                return;
            }
            // With 3 items, position 2 moves on to (2 + 1) % 3 = 0, the first item again.
            mPosition = (mPosition + 1) % mAdapter.getCount();
            mAdapter.setItem(mSecondView, mAdapter.getItem(mPosition));
            mSecondView.setVisibility(VISIBLE);
            int height = getHeight();
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(mFirstView, "translationY", 0, -height),
                    ObjectAnimator.ofFloat(mSecondView, "translationY", height, 0));
            set.setDuration(ANIM_DURATION);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The shown row becomes the first one and the old one waits below.
                    View shown = mSecondView;
                    mSecondView = mFirstView;
                    mFirstView = shown;
                    mSecondView.setVisibility(INVISIBLE);
                    // The outgoing view ended at -height; resetting it puts it back in place,
                    // hidden, for the next slide.
                    mSecondView.setTranslationY(0);
                    if (mIsStarted) {
                        // Removing first keeps only one run pending.
                        removeCallbacks(mAnimRunnable);
                        postDelayed(mAnimRunnable, GAP);
                    }
                }
            });
            set.start();
        }
    };
}
