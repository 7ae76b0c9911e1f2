/*
 * Works with two matrices. mBaseMatrix fits the drawable, centred, into the view's padded area,
 * and mSuppMatrix holds the user's zoom and pan on top of that fit; their product is what the
 * ImageView draws. Every gesture edits mSuppMatrix and then runs checkAndDisplayMatrix, which
 * pulls the image back into bounds and pushes the combined matrix to the view. Each touch goes
 * both to a platform GestureDetector, for taps, double taps and long presses, and to
 * ScaleDragDetector, for pinches, drags and flings. A fling runs as a posted FlingRunnable. A
 * change in view size or a call to update refits the image and drops any zoom.
 */
package com.norvoto.sale.starter.patch.ui.discover.imagebrowse.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.norvoto.sale.starter.patch.ui.discover.imagebrowse.photoview.gestures.GestureDetector;
import com.norvoto.sale.starter.patch.ui.discover.imagebrowse.photoview.gestures.OnGestureListener;

/**
 * Makes an ImageView zoomable: pinch to zoom between 1x and 3x, double tap to zoom in or back,
 * drag and fling to move a zoomed image. The image is fitted to the view at 1x and never leaves
 * an edge gap while it is larger than the view. At a horizontal edge a drag is left to the parent,
 * so an enclosing pager can turn. Taps on the image and long presses go to the listeners.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Zoom levels are relative to the fitted image, since getScale reads only mSuppMatrix, so 1
     * means the fitted size.
     */
    private static final float MIN_SCALE = 1.0f;
    /**
     * Middle step of the double-tap cycle.
     */
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    /**
     * Records which horizontal edges of the image touch the view's edges. checkMatrixBounds sets
     * it and onDrag reads it. EDGE_BOTH also covers an image that is no wider than the view.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    private final ImageView mImageView;
    /**
     * Fit of the drawable into the view, rebuilt by updateBaseMatrix.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after the base fit and also corrected by checkMatrixBounds.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Reused by every getDrawMatrix call, so its value is overwritten on the next call.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Shared result of getDisplayRect, overwritten on every call.
     */
    private final RectF mDisplayRect = new RectF();
    /**
     * Scratch array used by getScale to read mSuppMatrix's values.
     */
    private final float[] mMatrixValues = new float[9];
    private final GestureDetector mScaleDragDetector;
    private final android.view.GestureDetector mGestureDetector;
    private OnPhotoTapListener mPhotoTapListener;
    private View.OnLongClickListener mLongClickListener;
    private boolean mZoomEnabled = true;
    private int mScrollEdge = EDGE_BOTH;
    /**
     * Last padded view size seen by onGlobalLayout; 0 until the first layout.
     */
    private int mViewWidth;
    private int mViewHeight;
    /**
     * The fling in progress, if any; the next touch down cancels it.
     */
    private FlingRunnable mCurrentFlingRunnable;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        Context context = imageView.getContext();
        // Any touch listener already set on the view is replaced by this one.
        imageView.setOnTouchListener(this);
        // Layout callbacks supply the view size, which is 0 while the view has not been laid out.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // ScaleType.MATRIX is needed for setImageMatrix to take effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScaleDragDetector = new ScaleDragDetector(context);
        mScaleDragDetector.setOnGestureListener(this);
        mGestureDetector = new android.view.GestureDetector(context,
                new android.view.GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (mLongClickListener != null) {
                            mLongClickListener.onLongClick(mImageView);
                        }
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        RectF rect = getDisplayRect();
                        // Taps outside the drawn image are not reported, and false is returned for
                        // them.
                        if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                            // Example: a tap at x 300 on an image drawn from 100 to 500 gives 0.5.
                            float xResult = (e.getX() - rect.left) / rect.width();
                            float yResult = (e.getY() - rect.top) / rect.height();
                            mPhotoTapListener.onPhotoTap(mImageView, xResult, yResult);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        float scale = getScale();
                        // Double tap cycles from 1 to 1.75 to 3 and back to 1. Example: at scale 2
                        // the target is 3, so the matrix is scaled by 1.5 about the tap point.
                        float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
                        mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                        checkAndDisplayMatrix();
                        return true;
                    }
                });
        // Before layout the view size is 0, so the base matrix stays identity until onGlobalLayout
        // refits it.
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    /**
     * False shows the image fitted to the view and ignores zoom gestures.
     */
    public void setZoomable(boolean zoomable) {
        mZoomEnabled = zoomable;
        // Because update resets mSuppMatrix, toggling zoom also drops any current zoom and pan.
        update();
    }

    /**
     * Fits the image afresh; call it after the ImageView's drawable changes.
     */
    public void update() {
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        // This also clears mSuppMatrix, so any zoom or pan is lost.
        updateBaseMatrix(mImageView.getDrawable());
    }

    @Override
    public void onGlobalLayout() {
        int width = getImageViewWidth();
        int height = getImageViewHeight();
        // The image is refitted only when the padded size actually changes, since global layout
        // callbacks can arrive without any change.
        if (width != mViewWidth || height != mViewHeight) {
            mViewWidth = width;
            mViewHeight = height;
            updateBaseMatrix(mImageView.getDrawable());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Returning false leaves the touch to the view's normal handling when zoom is off or there
        // is no image.
        if (!mZoomEnabled || mImageView.getDrawable() == null) {
            return false;
        }
        ViewParent parent = v.getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parent != null) {
                    // At first the parent is kept from taking the gesture; onDrag hands it back
                    // when the image is at an edge.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A new touch stops a running fling, so the image follows the finger.
                cancelFling();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float scale = getScale();
                // If the image was pinched below 1x, it springs back to 1x about its own centre
                // when the fingers lift. Example: at 0.8 it is scaled by 1.25.
                if (scale < MIN_SCALE) {
                    RectF rect = getDisplayRect();
                    if (rect != null) {
                        mSuppMatrix.postScale(MIN_SCALE / scale, MIN_SCALE / scale, rect.centerX(), rect.centerY());
                        checkAndDisplayMatrix();
                    }
                }
                break;
            default:
                break;
        }
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this listener.
        mGestureDetector.onTouchEvent(ev);
        mScaleDragDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // While a pinch is in progress, drag deltas are ignored.
        if (mScaleDragDetector.isScaling()) {
            return;
        }
        mSuppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
        ViewParent parent = mImageView.getParent();
        // The parent may take over when the image is no wider than the view. It may also take over
        // when the image sits against the left edge and the finger moves right by at least 1 px,
        // or sits against the right edge and the finger moves left.
        if (parent != null && (mScrollEdge == EDGE_BOTH
                || (mScrollEdge == EDGE_LEFT && dx >= 1f)
                || (mScrollEdge == EDGE_RIGHT && dx <= -1f))) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        mCurrentFlingRunnable = new FlingRunnable(mImageView.getContext());
        // The velocities arrive already negated by ScaleDragDetector, which matches the scroller's
        // offset coordinates.
        mCurrentFlingRunnable.fling(getImageViewWidth(), getImageViewHeight(), (int) velocityX, (int) velocityY);
        mImageView.post(mCurrentFlingRunnable);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // At or above 3x only shrinking pinches are applied, so a single step can overshoot 3x: at
        // 2.9 a factor of 1.1 gives 3.19, and after that growth stops.
        if (getScale() < MAX_SCALE || scaleFactor < 1f) {
            mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    /**
     * Every postScale in this class uses the same factor on both axes, so the x scale alone stands
     * for the zoom.
     */
    private float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }

    private void cancelFling() {
        if (mCurrentFlingRunnable != null) {
            mCurrentFlingRunnable.cancelFling();
            mCurrentFlingRunnable = null;
        }
    }

    private Matrix getDrawMatrix() {
        // The base fit comes first and the user matrix second, so zoom and pan act on the fitted
        // image in view coordinates.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        // With no drawable the result is null, and every caller checks for that.
        if (d == null) {
            return null;
        }
        // The drawable's intrinsic bounds are mapped through the draw matrix to where the image
        // lies in the view.
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private void checkAndDisplayMatrix() {
        checkMatrixBounds();
        mImageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * Centres an image smaller than the view and keeps a larger one against the view's edges.
     */
    private void checkMatrixBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;
        int viewHeight = getImageViewHeight();
        // An image no taller than the view is centred, and a taller one is moved to close a gap at
        // the top or bottom. Example: with an 800 view and a 600 image at top 50, deltaY is 50,
        // which centres it at top 100.
        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        int viewWidth = getImageViewWidth();
        // Width follows the same rule and also records which edges touch, for onDrag.
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
            mScrollEdge = EDGE_BOTH;
        } else if (rect.left >= 0) {
            deltaX = -rect.left;
            mScrollEdge = EDGE_LEFT;
        } else if (rect.right <= viewWidth) {
            deltaX = viewWidth - rect.right;
            mScrollEdge = EDGE_RIGHT;
        } else {
            mScrollEdge = EDGE_NONE;
        }
        // The correction is written into mSuppMatrix, so later gestures start from the corrected
        // position.
        mSuppMatrix.postTranslate(deltaX, deltaY);
    }

    private void updateBaseMatrix(Drawable d) {
        int viewWidth = getImageViewWidth();
        int viewHeight = getImageViewHeight();
        mBaseMatrix.reset();
        // The base stays identity when there is no drawable, no layout yet, or no intrinsic size.
        // Example: a 1000x500 image in a 500x800 view is scaled by 0.5 to 500x250 and placed 275
        // from the top.
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        // Any zoom or pan is reset together with the fit.
        mSuppMatrix.reset();
        checkAndDisplayMatrix();
    }

    private int getImageViewWidth() {
        // The size inside the padding, since ImageView applies its image matrix inside the padded
        // area.
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int getImageViewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    public interface OnPhotoTapListener {
        /**
         * x and y are the tap's place on the image, each from 0 to 1.
         */
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * Reports pinches, one-finger drags and the fling that ends a drag.
     */
    private static class ScaleDragDetector implements GestureDetector {
        private final ScaleGestureDetector mDetector;
        private final float mTouchSlop;
        private final float mMinimumVelocity;
        private OnGestureListener mListener;
        private VelocityTracker mVelocityTracker;
        private boolean mIsDragging;
        private float mLastTouchX;
        private float mLastTouchY;
        /**
         * -1 means that no pointer is being tracked.
         */
        private int mActivePointerId = -1;

        ScaleDragDetector(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mTouchSlop = configuration.getScaledTouchSlop();
            mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
            mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float scaleFactor = detector.getScaleFactor();
                    // NaN or infinite factors are dropped before they reach the matrix.
                    if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                        return false;
                    }
                    mListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees each event first, so isScaling already reflects the current
            // event when onDrag runs.
            mDetector.onTouchEvent(ev);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Only the first finger down drives drags; later fingers matter only for
                    // pinches.
                    mActivePointerId = ev.getPointerId(0);
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(ev);
                    mLastTouchX = ev.getX();
                    mLastTouchY = ev.getY();
                    mIsDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    int index = ev.findPointerIndex(mActivePointerId);
                    // A tracked pointer that is missing from the event is skipped.
                    if (index < 0) {
                        break;
                    }
                    float x = ev.getX(index);
                    float y = ev.getY(index);
                    float dx = x - mLastTouchX;
                    float dy = y - mLastTouchY;
                    if (!mIsDragging) {
                        // A drag starts once the finger has moved at least the touch slop from
                        // where it went down. The first delta reported then includes that whole
                        // distance, because the last position is not updated before the drag
                        // starts.
                        mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                    }
                    if (mIsDragging) {
                        mListener.onDrag(dx, dy);
                        mLastTouchX = x;
                        mLastTouchY = y;
                        if (mVelocityTracker != null) {
                            mVelocityTracker.addMovement(ev);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    int pointerIndex = ev.getActionIndex();
                    if (ev.getPointerId(pointerIndex) == mActivePointerId) {
                        // The finger that was dragging went up: carry on with the other one.
                        int newIndex = pointerIndex == 0 ? 1 : 0;
                        mActivePointerId = ev.getPointerId(newIndex);
                        mLastTouchX = ev.getX(newIndex);
                        mLastTouchY = ev.getY(newIndex);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    if (mIsDragging && mVelocityTracker != null) {
                        mVelocityTracker.addMovement(ev);
                        // Velocity is computed in pixels per second.
                        mVelocityTracker.computeCurrentVelocity(1000);
                        float vX = mVelocityTracker.getXVelocity();
                        float vY = mVelocityTracker.getYVelocity();
                        // A release slower than the system minimum fling speed ends the drag
                        // without a fling.
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity) {
                            // Negated because the scroller's position is the image's offset past
                            // the view's left and top edges, which grows as the image moves left
                            // or up.
                            mListener.onFling(mLastTouchX, mLastTouchY, -vX, -vY);
                        }
                    }
                    // The tracker is recycled on every up or cancel, and a new one is obtained on
                    // the next down.
                    releaseTracker();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    releaseTracker();
                    break;
                default:
                    break;
            }
            return true;
        }

        private void releaseTracker() {
            mActivePointerId = -1;
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }

        @Override
        public boolean isScaling() {
            return mDetector.isInProgress();
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            mListener = listener;
        }
    }

    /**
     * Moves a zoomed image on after a fling until the scroller stops or an edge is met.
     */
    private class FlingRunnable implements Runnable {
        private final OverScroller mScroller;
        private int mCurrentX;
        private int mCurrentY;

        FlingRunnable(Context context) {
            mScroller = new OverScroller(context);
        }

        void cancelFling() {
            mScroller.forceFinished(true);
        }

        /**
         * The scroller position is how far the image's top-left lies outside the view. It starts
         * at minus rect.left and ranges from 0, with the left edge aligned, to image width minus
         * view width, with the right edge aligned. Example: a 1500 wide image in a 500 view at
         * left -300 starts at 300, within the range 0 to 1000.
         */
        void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int minX = 0;
            int maxX = 0;
            int minY = 0;
            int maxY = 0;
            if (viewWidth < rect.width()) {
                maxX = Math.round(rect.width() - viewWidth);
            } else {
                // An axis that fits in the view is pinned at its start value, so the fling moves
                // only along the other axis.
                minX = maxX = startX;
            }
            if (viewHeight < rect.height()) {
                maxY = Math.round(rect.height() - viewHeight);
            } else {
                minY = maxY = startY;
            }
            mCurrentX = startX;
            mCurrentY = startY;
            if (startX != maxX || startY != maxY) {
                mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            // The runnable stops once cancelFling has forced the scroller to finish or the scroll
            // has ended.
            if (mScroller.isFinished()) {
                return;
            }
            if (mScroller.computeScrollOffset()) {
                int newX = mScroller.getCurrX();
                int newY = mScroller.getCurrY();
                // The offset grew by newX minus mCurrentX, so the image moves the opposite way.
                // Example: an offset going from 300 to 320 moves the image 20 px left.
                mSuppMatrix.postTranslate(mCurrentX - newX, mCurrentY - newY);
                // The bounds check keeps a fling from carrying the image past an edge.
                checkAndDisplayMatrix();
                mCurrentX = newX;
                mCurrentY = newY;
                // Posted again for the next animation frame while the scroller still has offset to
                // compute.
                mImageView.postOnAnimation(this);
            }
        }
    }
}
