/*
 * The three values handed to onUpOrCancelMotionEvent: stopped, up or down.
 */
package com.norvoto.sale.starter.patch.ui.widget.observablescrollview;

public enum ScrollState {
    STOP, UP, DOWN
}
