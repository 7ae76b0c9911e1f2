/*
 * Draws a pull-to-refresh header for a PtrFrameLayout. While the user pulls, two images slide in
 * proportion to the pull distance. Crossing the refresh offset swaps them for a frame-animated
 * runner and changes the label. When refresh begins, an ObjectAnimator moves the runner across the
 * header, and completion or reset hides it and stops both animations. setPtrFrameLayout installs a
 * completion hook on the frame, so the frame waits for a slide still in progress before it
 * finishes closing.
 */
package com.norvoto.sale.starter.patch.ui.widget.listview;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvoto.sale.starter.R;
import com.norvoto.sale.starter.patch.base.util.DeviceUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.PtrUIHandlerHook;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Needs API 11 for ObjectAnimator and the setTranslationX/Y calls used in every PtrUIHandler
 * callback.
 */
@TargetApi(11)
public class NdolHeaderView extends FrameLayout implements PtrUIHandler {

    private ImageView ndol_pull_header_moto;
    private ImageView ndol_pull_header_man;
    private ImageView ndol_pull_header_run;
    private TextView ndol_pull_header_label;
    /**
     * These dp amounts are converted to pixels in initViews and stored in mandis and motodis.
     */
    private final int Y_OFFSET = 56;
    private final int X_OFFSET = 77;

    /**
     * Pixel distances that the man and moto images travel at full pull; initViews overwrites these
     * starting values.
     */
    private int mandis = 140;
    private int motodis = 184;
    /**
     * Shared by all callbacks and started or stopped as the header changes state; isRunning()
     * checks guard against double start or stop.
     */
    private AnimationDrawable runAnim;

    public NdolHeaderView(Context context) {
        super(context);
        initViews(null);
    }

    public NdolHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public NdolHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs);
    }

    protected void initViews(AttributeSet attrs) {
        // Inflating into this view with attach set makes the layout's children direct descendants,
        // so findViewById on this finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.ndol_header_view, this);
        View header = this;
        ndol_pull_header_moto = (ImageView) header.findViewById(R.id.ndol_pull_header_moto);
        ndol_pull_header_man = (ImageView) header.findViewById(R.id.ndol_pull_header_man);
        ndol_pull_header_run = (ImageView) header.findViewById(R.id.ndol_pull_header_run);
        ndol_pull_header_label = (TextView) header.findViewById(R.id.ndol_pull_header_label);

        // mandis comes from Y_OFFSET and motodis from X_OFFSET via DeviceUtil.dip2px.
        mandis = DeviceUtil.dip2px(getContext(), Y_OFFSET);
        motodis = DeviceUtil.dip2px(getContext(), X_OFFSET);

        // The ndol_pull_header_run drawable must be an animation-list, or this cast throws
        // ClassCastException.
        runAnim = (AnimationDrawable) getResources().getDrawable(R.drawable
                .ndol_pull_header_run);
        ndol_pull_header_run.setBackgroundDrawable(runAnim);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Returns the header to an idle, hidden state so the next pull starts without leftover
        // animation.
        ndol_pull_header_man.setVisibility(INVISIBLE);
        ndol_pull_header_moto.setVisibility(INVISIBLE);
        ndol_pull_header_run.setVisibility(INVISIBLE);
        if (runAnim != null && runAnim.isRunning()) {
            runAnim.stop();
        }
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // A previous pull or refresh leaves the images translated, so their offsets go back to
        // zero before a new pull draws them.
        ndol_pull_header_moto.setTranslationX(0);
        ndol_pull_header_man.setTranslationY(0);
        ndol_pull_header_man.setVisibility(VISIBLE);
        ndol_pull_header_moto.setVisibility(VISIBLE);
        if (runAnim != null && runAnim.isRunning()) {
            runAnim.stop();
        }
        ndol_pull_header_run.setTranslationX(0);

        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
        }

        ndol_pull_header_run.setVisibility(INVISIBLE);

        ndol_pull_header_label.setText(R.string.pull_to_refresh_pull_label);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        ndol_pull_header_man.setVisibility(INVISIBLE);
        ndol_pull_header_moto.setVisibility(INVISIBLE);
        ndol_pull_header_run.setVisibility(VISIBLE);

        // The background is set again before starting, so the runner shows runAnim even if its
        // background was replaced.
        ndol_pull_header_run.setBackgroundDrawable(runAnim);

        if (runAnim != null && !runAnim.isRunning()) {
            runAnim.start();
        }

        int width = this.getWidth();

        // Slides the runner from its place toward the right edge, stopping 20dp short; e.g. width
        // 1080, runner right 200, 20dp = 60px gives an end translation of 820px over DURATION ms.
        mObjectAnimator = ObjectAnimator.ofFloat(ndol_pull_header_run,
                "translationX", 0, getWidth() - ndol_pull_header_run
                        .getRight() - DeviceUtil.dip2px(getContext(), 20));
        mObjectAnimator.setDuration(DURATION);
        mObjectAnimator.start();

        ndol_pull_header_label.setText(R.string.pull_to_refresh_refreshing_label);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Stops the runner and restores the pull label so a later pull reads correctly.
        ndol_pull_header_run.setVisibility(INVISIBLE);
        if (runAnim != null && runAnim.isRunning()) {
            runAnim.stop();
        }
        if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
            mObjectAnimator.cancel();
        }
        ndol_pull_header_label.setText(R.string.pull_to_refresh_pull_label);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                   PtrIndicator ptrIndicator) {
        // The percent can go above 1 on over-pull; the clamp keeps the images from moving past
        // mandis/motodis. E.g. 0.5 with motodis 231px gives translationX 115.5.
        float currentPercent = Math.min(1, ptrIndicator.getCurrentPercent());

        // Images follow the finger only in PREPARE; during refresh or completion their positions
        // stay fixed.
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            ndol_pull_header_moto.setTranslationX(motodis * currentPercent);
            ndol_pull_header_man.setTranslationY(mandis * currentPercent);
        }

        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.getCurrentPosY();
        final int lastPos = ptrIndicator.getLastPosY();
        // Current position above the refresh offset with the last one at or below it means the
        // pull went back under the threshold, so the pull state and label return.
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                ndol_pull_header_man.setVisibility(VISIBLE);
                ndol_pull_header_moto.setVisibility(VISIBLE);
                ndol_pull_header_run.setVisibility(INVISIBLE);
                if (runAnim != null && runAnim.isRunning()) {
                    runAnim.stop();
                }
                ndol_pull_header_label.setText(R.string.pull_to_refresh_pull_label);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            // The opposite crossing, past the threshold while still touching: releasing now would
            // refresh, so the runner animates and the release label shows.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                ndol_pull_header_man.setVisibility(INVISIBLE);
                ndol_pull_header_moto.setVisibility(INVISIBLE);
                ndol_pull_header_run.setVisibility(VISIBLE);
                ndol_pull_header_run.setBackgroundDrawable(runAnim);
                if (runAnim != null && !runAnim.isRunning()) {
                    runAnim.start();
                }

                ndol_pull_header_label.setText(R.string.pull_to_refresh_release_label);
            }
        }
    }

    /**
     * Recreated each time refresh begins and read by the completion hook to learn how much of the
     * slide remains.
     */
    private ObjectAnimator mObjectAnimator;
    private static final int DURATION = 800;
    private PtrFrameLayout mPtrFrameLayout;
    private PtrUIHandlerHook mPtrUIHandlerHook;

    /**
     * @param ptrFrameLayout the ptrFrameLayout to set
     */
    public void setPtrFrameLayout(PtrFrameLayout ptrFrameLayout) {
        // The frame runs this hook when refresh completes and continues only after resume() is
        // called. This lets the runner's slide finish first.
        mPtrUIHandlerHook = new PtrUIHandlerHook() {
            @Override
            public void run() {
                if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
                    // Waits for the rest of the slide: with 300ms played, resume() runs after 800
                    // - 300 = 500ms.
                    mPtrFrameLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPtrUIHandlerHook.resume();
                        }
                    }, (DURATION - mObjectAnimator.getCurrentPlayTime()));
                } else {
                    mPtrUIHandlerHook.resume();
                }
            }
        };
        // The hook reads mPtrFrameLayout only when it runs, which is after this assignment.
        this.mPtrFrameLayout = ptrFrameLayout;

        this.mPtrFrameLayout.setRefreshCompleteHook(mPtrUIHandlerHook);
    }

    /**
     * @return the isRunning
     */
    public boolean isRunning() {
        // True only while the runner slide is running, not during the frame animation.
        return mObjectAnimator != null && mObjectAnimator.isRunning();
    }
}
