package com.norvoto.sale.starter.patch.ui.widget.tourguide;

import android.view.animation.Animation;

/**
 * The dark layer of a TourGuide: whether it swallows taps, and how it appears and goes.
 */
public class Overlay {

    public boolean mDisableClick;
    public Animation mEnterAnimation;
    public Animation mExitAnimation;

    /**
     * True makes the layer take every tap, so nothing under it can be pressed.
     */
    public Overlay disableClick(boolean disableClick) {
        mDisableClick = disableClick;
        return this;
    }

    public Overlay setEnterAnimation(Animation enterAnimation) {
        mEnterAnimation = enterAnimation;
        return this;
    }

    public Overlay setExitAnimation(Animation exitAnimation) {
        mExitAnimation = exitAnimation;
        return this;
    }
}
