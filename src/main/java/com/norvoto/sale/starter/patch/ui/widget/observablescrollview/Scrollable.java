package com.norvoto.sale.starter.patch.ui.widget.observablescrollview;

import android.view.ViewGroup;

/**
 * Interface for objects that are drawn vertically with the content above
 * being scrolled out of view.
 */
public interface Scrollable {
    void setTouchInterceptionViewGroup(ViewGroup viewGroup);

    /**
     * Prefer addScrollViewCallbacks, which allows several listeners at once.
     */
    @Deprecated
    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void addScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    void removeScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    /**
     * Removes every listener, including one set through the deprecated setter.
     */
    void clearScrollViewCallbacks();

    void scrollVerticallyTo(int y);

    int getCurrentScrollY();
}
