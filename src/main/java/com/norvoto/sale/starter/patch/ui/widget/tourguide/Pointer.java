/*
 * Holds a gravity and a colour, centred and white by default. The setters return the same object
 * so calls can be chained.
 */
package com.norvoto.sale.starter.patch.ui.widget.tourguide;

import android.graphics.Color;
import android.view.Gravity;

public class Pointer {
    public int mGravity = Gravity.CENTER;
    public int mColor = Color.WHITE;

    public Pointer(int mGravity, int mColor) {
        this.mGravity = mGravity;
        this.mColor = mColor;
    }

    public Pointer() {
        this(Gravity.CENTER, Color.parseColor("#FFFFFF"));
    }


    public Pointer setColor(int mColor) {
        this.mColor = mColor;
        return this;
    }

    public Pointer setGravity(int mGravity) {
        this.mGravity = mGravity;
        return this;
    }

}
