package com.norvoto.sale.starter.patch.ui.discover.imagebrowse.photoview.gestures;

import android.view.MotionEvent;

/**
 * Declares a common API to deal with different types of gestures:
 * drag, scale...
 */
public interface GestureDetector {
    /**
     * Analyzes the given motion event, and tells whether the listener
     * has or not been fired.
     * Note: calling this method might fire the listener callback(s)!
     *
     * @param ev The current motion event.
     * @return true if the {@link OnGestureListener}
     * set on this object has been fired, false if not.
     */
    public boolean onTouchEvent(MotionEvent ev);

    /**
     * Return the current state of the manager
     *
     * @return true if the current gesture is in progress, false otherwise
     */
    public boolean isScaling();

    /**
     * Sets the listener to be notified of gestures detected by this
     * {@link GestureDetector}.
     *
     * @param listener {@link com.norvoto.sale.starter.patch.ui.discover.imagebrowse.photoview.gestures.OnGestureListener}
     *                 to be notified when different gestures occur
     */
    public void setOnGestureListener(OnGestureListener listener);
}
