package com.norvoto.sale.starter.patch.ui.discover.imagebrowse.photoview.gestures;

/**
 * Callback to be invoked when a detector detects a gesture
 */
public interface OnGestureListener {
    /**
     * Callback method to be called when the user is dragging
     * (in other words, swiping one finger around)
     *
     * @param dx
     * @param dy
     */
    public void onDrag(float dx, float dy);

    /**
     * Callback method to be called when the user is fling
     * (in other words, swiping one finger around and leaving the screen with
     * some velocity)
     *
     * @param startX
     * @param startY
     * @param velocityX
     * @param velocityY
     */
    public void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * Callback method to be called when the user is scaling
     * (in other words, swiping two fingers around)
     *
     * @param scaleFactor
     * @param focusX      focal point X coordinate
     * @param focusY      focal point Y coordinate
     */
    public void onScale(float scaleFactor, float focusX, float focusY);
}
