package com.norvoto.sale.starter.patch.ui.widget.wheel;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() method is called when the wheel begins scrolling
 * <p>The onScrollingFinished() method is called after the wheel finished scrolling
 */
public interface OnWheelScrollListener {
    
    /**
     * Callback method to be invoked when scrolling started
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling finished
     * @param wheel the wheel view whose state has changed
     */
    void onScrollingFinished(WheelView wheel, int newValue);
}
