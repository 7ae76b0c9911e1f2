/*
 * A wheel picker whose single position, mScrollY, drives everything: mCurrentItem is always the
 * item nearest to it, and onDraw places every row relative to it. Touches go through a
 * GestureDetector; a drag moves mScrollY directly, while a fling hands motion to the Scroller,
 * which the mAnimation runnable steps frame by frame. When any motion ends, settle glides to the
 * exact row of the nearest item and only then tells listeners the turn is over.
 * mIsScrollingPerformed pairs one started call with one finished call per turn, and mSettling
 * tells mAnimation whether the motion it just ended was a fling or the settle glide.
 */
package com.norvoto.sale.starter.patch.ui.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: the adapter's items in a column, the current one in the middle between two lines.
 * Dragging or flinging turns the wheel; when it stops it settles on the nearest item, which becomes
 * the current item and is reported to onScrollingFinished. Setting an adapter or an item from code
 * reports nothing.
 */
public class WheelView extends View {

    /**
     * Length in milliseconds of the glide from where the wheel stopped to the nearest item.
     */
    private static final int SETTLE_DURATION = 300;

    private WheelAdapter mAdapter;
    private int mCurrentItem;
    private int mVisibleItems = 5;
    /**
     * How far the wheel has turned, in pixels: item i is centred when this is i * item height.
     */
    private int mScrollY;
    /**
     * Row height in pixels, 2.2 times the text size; it sets both scroll positions and the
     * measured height.
     */
    private final int mItemHeight;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final GestureDetector mGestureDetector;
    private final Scroller mScroller;
    /**
     * True from the first drag or fling of a turn until onScrollingFinished is sent, so each turn
     * sends exactly one start and one finish.
     */
    private boolean mIsScrollingPerformed;
    /**
     * True while the Scroller runs the settle glide rather than a fling.
     */
    private boolean mSettling;
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // At 18sp on a density-2 screen the text is 36 px and a row 79 px, the product 79.2 being
        // truncated.
        mItemHeight = (int) (textSize * 2.2f);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The finger takes over from any fling or glide and no queued step may move the
                // wheel; returning true lets the detector go on to report scrolls and flings.
                mScroller.forceFinished(true);
                removeCallbacks(mAnimation);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous y minus the current one, so dragging upwards raises
                // mScrollY and brings later items to the centre.
                setScrollPosition(mScrollY + (int) distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                mSettling = false;
                // Velocity is negated for the same reason; the fling is bounded to
                // 0..getMaxScrollY.
                mScroller.fling(0, mScrollY, 0, (int) -velocityY, 0, 0, 0, getMaxScrollY());
                post(mAnimation);
                return true;
            }
        });
    }

    /**
     * Shows the adapter's items from the first one.
     */
    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mScroller.forceFinished(true);
        removeCallbacks(mAnimation);
        mCurrentItem = 0;
        mScrollY = 0;
        // Layout is requested again because the width depends on the adapter's longest item.
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Centres the item at the index, kept within the adapter's items.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // With 10 items, index 12 becomes 9 and mScrollY 9 * 79 = 711.
        mCurrentItem = Math.max(0, Math.min(index, count - 1));
        mScrollY = mCurrentItem * mItemHeight;
        invalidate();
    }

    /**
     * Number of rows the wheel is tall.
     */
    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter != null ? mAdapter.getItemsCount() : 0;
    }

    private int getMaxScrollY() {
        // Zero for an empty adapter or one item, so the wheel cannot move.
        return Math.max(0, (getItemsCount() - 1) * mItemHeight);
    }

    private void setScrollPosition(int scrollY) {
        mScrollY = Math.max(0, Math.min(scrollY, getMaxScrollY()));
        // Rounds to the nearest row: with 79 px rows, mScrollY 118 gives (118 + 39) / 79 = 1 and
        // 119 gives 158 / 79 = 2.
        mCurrentItem = (mScrollY + mItemHeight / 2) / mItemHeight;
        invalidate();
    }

    private void startScrolling() {
        if (!mIsScrollingPerformed) {
            mIsScrollingPerformed = true;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /**
     * Turns the wheel to the nearest item, then reports the end of the scroll.
     */
    private void settle() {
        int target = mCurrentItem * mItemHeight;
        // When the glide ends, mAnimation snaps to the target and calls settle again; that second
        // call finds no distance left and reports the finish.
        if (target != mScrollY) {
            mSettling = true;
            mScroller.startScroll(0, mScrollY, 0, target - mScrollY, SETTLE_DURATION);
            post(mAnimation);
        } else {
            mSettling = false;
            if (mIsScrollingPerformed) {
                mIsScrollingPerformed = false;
                for (OnWheelScrollListener listener : mScrollingListeners) {
                    listener.onScrollingFinished(this, mCurrentItem);
                }
            }
        }
    }

    private final Runnable mAnimation = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                setScrollPosition(mScroller.getCurrY());
                post(this);
            } else if (mSettling) {
                // Sets the exact row position so the settle call that follows takes the reporting
                // branch.
                setScrollPosition(mCurrentItem * mItemHeight);
                settle();
            } else {
                // A fling has stopped; settle picks the item nearest to where it stopped.
                settle();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are still consumed so they do not reach the views underneath.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (getParent() != null) {
            // Keeps enclosing scrolling parents from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        int action = event.getActionMasked();
        // On lift or cancel after a plain drag, nothing else will end the turn, so settle runs
        // here; after a fling the detector handles the event and mAnimation settles later.
        if (!mGestureDetector.onTouchEvent(event) && mScroller.isFinished()
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            settle();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = mAdapter != null ? mAdapter.getMaximumLength() : -1;
        // A rough width of one text size per character, at least four: six characters at 36 px
        // give 216 px plus padding.
        int width = (int) (Math.max(maxLength, 4) * mTextPaint.getTextSize()) + getPaddingLeft() + getPaddingRight();
        int height = mVisibleItems * mItemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);
        int count = getItemsCount();
        // Draws one row beyond half the visible count on each side, so rows partly scrolled into
        // view appear: 5 visible rows give items current-3 to current+3.
        int range = mVisibleItems / 2 + 1;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative, so this shift puts the middle of the text on y.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        for (int i = Math.max(0, mCurrentItem - range); i < Math.min(count, mCurrentItem + range + 1); i++) {
            String text = mAdapter.getItem(i);
            if (text == null) {
                continue;
            }
            // Item i is centred when mScrollY = i * height: with mScrollY 100 and 79 px rows, item
            // 1 is drawn 21 px above the centre.
            float y = centerY + i * mItemHeight - mScrollY;
            mTextPaint.setColor(i == mCurrentItem ? Color.BLACK : Color.GRAY);
            canvas.drawText(text, centerX, y + baselineShift, mTextPaint);
        }
    }
}
