/*
 * Receives vertical scroll offset changes, touch-down events, and touch-up or cancel events, the
 * last with a ScrollState.
 */
package com.norvoto.sale.starter.patch.ui.widget.observablescrollview;

/**
 * ScrollView's scroll state change callbacks.
 *
 */
public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
