/*
 * show() reads the target's window position once and builds a MaskView for that rectangle. It adds
 * one child per Component, tagged with its Component, and attaches the mask over the decor view.
 * MaskView darkens everything with the builder's alpha and clears the target rectangle unless
 * overlayTarget is set. It lays each child out against the rectangle from the Component's anchor,
 * fit position and dp offsets. A finished touch calls dismiss(), which detaches the mask and
 * clears the field so show() can run again; the builder's listener hears onShown and onDismiss.
 */
package com.norvoto.sale.starter.patch.ui.widget.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A guide page laid over the whole activity: a dark mask with a window cut out over the target
 * view, and the Components placed around that window by their anchor, fit position and offsets
 * (in dp). A tap dismisses it.
 */
public class Guide {

    private final GuideBuilder mConfig;
    private boolean mShouldCheckLocInWindow = true;
    /**
     * This is non-null exactly while a mask has been built and not yet dismissed. show() and
     * dismiss() both check it, so repeated calls do nothing.
     */
    private MaskView mMaskView;

    Guide(GuideBuilder config) {
        mConfig = config;
    }

    /**
     * With true (the default), show() does nothing while the target lies partly outside the
     * window.
     */
    public void setShouldCheckLocInWindow(boolean shouldCheckLocInWindow) {
        mShouldCheckLocInWindow = shouldCheckLocInWindow;
    }

    public void show(Activity activity) {
        // A guide that is already showing, or a builder without a target, makes show() return
        // silently without calling the listener.
        if (mMaskView != null || mConfig.mTargetView == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] loc = new int[2];
        mConfig.mTargetView.getLocationInWindow(loc);
        // The rectangle is captured once in window coordinates; it does not follow the target if
        // the target later moves or scrolls.
        Rect target = new Rect(loc[0], loc[1], loc[0] + mConfig.mTargetView.getWidth(),
                loc[1] + mConfig.mTargetView.getHeight());
        // With a 1080×1920 decor and a target whose bottom is at 2000, the target is not
        // contained, so show() returns with no mask and no onShown.
        if (mShouldCheckLocInWindow && !new Rect(0, 0, decor.getWidth(), decor.getHeight()).contains(target)) {
            return;
        }
        mMaskView = new MaskView(activity, target);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : mConfig.mComponents) {
            View view = component.getView(inflater);
            // The tag links each child back to its Component, so onLayout can read its anchor, fit
            // position and offsets.
            view.setTag(component);
            mMaskView.addView(view);
        }
        // Adding the mask to the decor view lays it over the whole activity, in the same
        // coordinates as the window-based rectangle.
        decor.addView(mMaskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mConfig.mListener != null) {
            mConfig.mListener.onShown();
        }
    }

    private void dismiss() {
        if (mMaskView == null) {
            return;
        }
        // A mask that has no parent is simply forgotten.
        ViewGroup parent = (ViewGroup) mMaskView.getParent();
        if (parent != null) {
            parent.removeView(mMaskView);
        }
        // Clearing the field lets a later show() build a fresh mask.
        mMaskView = null;
        if (mConfig.mListener != null) {
            mConfig.mListener.onDismiss();
        }
    }

    private class MaskView extends ViewGroup {
        private final Rect mTarget;
        /**
         * CLEAR mode wipes the pixels under whatever it draws, which punches the target hole
         * through the dark fill.
         */
        private final Paint mClearPaint = new Paint();
        private final float mDensity;

        MaskView(Context context, Rect target) {
            super(context);
            mTarget = target;
            mDensity = context.getResources().getDisplayMetrics().density;
            mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // ViewGroups carry a no-draw flag by default; this clears it.
            setWillNotDraw(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The mask takes the full size its parent offers. Each child is measured UNSPECIFIED,
            // so it reports its natural size whatever room is left.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int left;
                int top;
                switch (c.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        // The left anchor puts the child's right edge on the target's left edge,
                        // and fit sets the vertical position along the target's side.
                        left = mTarget.left - w;
                        top = fit(c.getFitPosition(), mTarget.top, mTarget.bottom, h);
                        break;
                    case Component.ANCHOR_RIGHT:
                        left = mTarget.right;
                        top = fit(c.getFitPosition(), mTarget.top, mTarget.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        left = fit(c.getFitPosition(), mTarget.left, mTarget.right, w);
                        top = mTarget.top - h;
                        break;
                    case Component.ANCHOR_BOTTOM:
                        left = fit(c.getFitPosition(), mTarget.left, mTarget.right, w);
                        top = mTarget.bottom;
                        break;
                    // Any other anchor runs fit on both axes, which places the child inside the
                    // target rectangle.
                    default:
                        left = fit(c.getFitPosition(), mTarget.left, mTarget.right, w);
                        top = fit(c.getFitPosition(), mTarget.top, mTarget.bottom, h);
                        break;
                }
                // Offsets are in dp: at density 2, an x offset of 10 moves the child 20 px right.
                // The cast truncates toward zero.
                left += (int) (c.getXOffset() * mDensity);
                top += (int) (c.getYOffset() * mDensity);
                child.layout(left, top, left + w, top + h);
            }
        }

        /**
         * Start of a view of the given size along the target's side from start to end.
         */
        private int fit(int fitPosition, int start, int end, int size) {
            switch (fitPosition) {
                case Component.FIT_START:
                    return start;
                case Component.FIT_END:
                    return end - size;
                default:
                    // Centring works out as follows: a side from 100 to 300 with a size of 80
                    // gives (100 + 300 − 80) / 2 = 160, leaving 60 px on each side.
                    return (start + end - size) / 2;
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // The fill and the hole are drawn into a separate layer, so CLEAR erases only this
            // fill; the layer is then composited over the activity.
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.argb(mConfig.mAlpha, 0, 0, 0));
            if (!mConfig.mOverlayTarget) {
                canvas.drawRect(mTarget, mClearPaint);
            }
            canvas.restoreToCount(saved);
            // Children are drawn after the layer is restored, so the components appear above the
            // mask and are not dimmed by it.
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touch coordinates are relative to the mask, which fills the decor view, so they
            // compare directly with the window-based target rectangle.
            boolean inTarget = mTarget.contains((int) event.getX(), (int) event.getY());
            // With outsideTouchable set, a touch outside the target returns false so the event can
            // go on to the views beneath; touches inside still dismiss.
            if (mConfig.mOutsideTouchable && !inTarget) {
                return false;
            }
            // Every other touch is consumed, and lifting the finger dismisses the guide.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
