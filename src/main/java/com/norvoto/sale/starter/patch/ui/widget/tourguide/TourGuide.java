/*
 * Collects an optional ToolTip and Overlay through chained setters, then shows both over the
 * activity when playOn runs, waiting for the target view to have a size first. show reads the
 * target's place in the window, builds an OverlayView whose hole has that rectangle, places the
 * inflated tip beside it and adds the frame over the whole decor view. mFrame holds the attached
 * frame between show and cleanUp, which detaches it at once or after the exit animation. The
 * Overlay's fields are read only while showing and touching, so changes to it after playOn still
 * apply to touches and to cleanUp.
 */
package com.norvoto.sale.starter.patch.ui.widget.tourguide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Points the user at one view: a dark overlay over the activity with a hole over the view, and a
 * tooltip beside it. Built with init(activity).with(technique).setToolTip(..).setOverlay(..) and
 * shown by playOn(view); cleanUp() takes it away.
 */
public class TourGuide {

    /**
     * How the user meets the target. Click, the one technique, leaves the target tappable through
     * the hole.
     */
    public enum Technique {
        Click
    }

    private final Activity mActivity;
    private ToolTip mToolTip;
    private Overlay mOverlay;
    /**
     * The frame attached by show; null before show has run and after cleanUp.
     */
    private FrameLayout mFrame;

    private TourGuide(Activity activity) {
        mActivity = activity;
    }

    public static TourGuide init(Activity activity) {
        return new TourGuide(activity);
    }

    public TourGuide with(Technique technique) {
        return this;
    }

    public TourGuide setToolTip(ToolTip toolTip) {
        mToolTip = toolTip;
        return this;
    }

    public TourGuide setOverlay(Overlay overlay) {
        mOverlay = overlay;
        return this;
    }

    /**
     * Shows the guide on the view once it has been laid out.
     */
    public TourGuide playOn(final View view) {
        // A zero width is taken as not laid out yet, so show runs later from the view's message
        // queue instead of measuring an empty hole.
        if (view.getWidth() > 0) {
            show(view);
        } else {
            view.post(new Runnable() {
                @Override
                public void run() {
                    show(view);
                }
            });
        }
        return this;
    }

    private void show(View target) {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        int[] loc = new int[2];
        target.getLocationInWindow(loc);
        // Window coordinates; the frame fills the decor view, so the same numbers hold inside it.
        // A 200x80 target at (40,300) gives the hole (40,300,240,380).
        Rect hole = new Rect(loc[0], loc[1], loc[0] + target.getWidth(), loc[1] + target.getHeight());
        mFrame = new OverlayView(mActivity, hole);
        if (mToolTip != null && mToolTip.mLayoutId != 0) {
            View tip = LayoutInflater.from(mActivity).inflate(mToolTip.mLayoutId, mFrame, false);
            if (mToolTip.mOnClickListener != null) {
                // mClickViewId must name a view inside the tip layout, since the listener is set
                // on whatever findViewById returns.
                tip.findViewById(mToolTip.mClickViewId).setOnClickListener(mToolTip.mOnClickListener);
            }
            // AT_MOST lets the tip keep its own size up to the window's, and that measured size
            // drives both placement and its layout params.
            tip.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.AT_MOST));
            int w = tip.getMeasuredWidth();
            int h = tip.getMeasuredHeight();
            // By default the tip sits below the hole, centred on it: with the hole above and a
            // 160x60 tip, left = 140 - 80 = 60 and top = 380; TOP gives top = 300 - 60 = 240,
            // RIGHT gives left = 240.
            int left = hole.centerX() - w / 2;
            int top = hole.bottom;
            switch (mToolTip.mGravity) {
                case Gravity.TOP:
                    top = hole.top - h;
                    break;
                case Gravity.LEFT:
                    left = hole.left - w;
                    top = hole.centerY() - h / 2;
                    break;
                case Gravity.RIGHT:
                    left = hole.right;
                    top = hole.centerY() - h / 2;
                    break;
                // BOTTOM and any value not matched above, including combined flags such as
                // TOP|LEFT, keep the below-centred place.
                default:
                    break;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
            // The tip is kept inside the window width: with a 1080 window and 160 tip, left stays
            // in 0..920, so the LEFT case's -120 becomes 0. Only the top edge is clamped
            // vertically.
            lp.leftMargin = Math.max(0, Math.min(left, decor.getWidth() - w));
            lp.topMargin = Math.max(0, top);
            mFrame.addView(tip, lp);
        }
        // Added as the decor's last child, the frame draws above the activity's content and is
        // offered touches before it.
        decor.addView(mFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mOverlay != null && mOverlay.mEnterAnimation != null) {
            mFrame.startAnimation(mOverlay.mEnterAnimation);
        }
    }

    /**
     * Removes the overlay and tooltip, after the overlay's exit animation when it has one.
     */
    public void cleanUp() {
        // Clearing mFrame first makes a second call return early, so the frame is never removed
        // twice or animated out again.
        final FrameLayout frame = mFrame;
        mFrame = null;
        if (frame == null || frame.getParent() == null) {
            return;
        }
        final ViewGroup parent = (ViewGroup) frame.getParent();
        if (mOverlay != null && mOverlay.mExitAnimation != null) {
            // The listener is set on the Overlay's own Animation object, replacing any listener it
            // had.
            mOverlay.mExitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // onAnimationEnd comes while the frame is being drawn; removal waits for the
                    // next message so the hierarchy does not change in the middle of that draw.
                    parent.post(new Runnable() {
                        @Override
                        public void run() {
                            parent.removeView(frame);
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            frame.startAnimation(mOverlay.mExitAnimation);
        } else {
            parent.removeView(frame);
        }
    }

    /**
     * The dark layer with a clear hole over the target. Unless the overlay disables clicks, taps
     * fall through to the screen; a tap on the hole always does.
     */
    private class OverlayView extends FrameLayout {
        private final Rect mHole;
        private final Paint mClearPaint = new Paint();

        OverlayView(Context context, Rect hole) {
            super(context);
            mHole = hole;
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // Makes the view count as drawing its own content rather than being skipped as a plain
            // container.
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // The dark colour and the cleared hole are drawn into an offscreen layer, so CLEAR
            // erases only the dark paint and not the activity drawn underneath; restoring lays the
            // result over it.
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0x99000000);
            canvas.drawRect(mHole, mClearPaint);
            canvas.restoreToCount(saved);
            // Children are drawn after the layer is restored, so the tip sits on top of the dark
            // paint and is never cut by the hole.
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Reached only when no child, such as the tip, took the event. Returning false leaves
            // the tap to the views below in the decor.
            if (mHole.contains((int) event.getX(), (int) event.getY())) {
                return false;
            }
            return mOverlay != null && mOverlay.mDisableClick;
        }
    }
}
