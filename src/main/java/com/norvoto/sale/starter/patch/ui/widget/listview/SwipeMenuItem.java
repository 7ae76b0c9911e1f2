package com.norvoto.sale.starter.patch.ui.widget.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: a background, an icon and a size in pixels. A height of 0 fills the
 * row.
 */
public class SwipeMenuItem {

    private Drawable mBackground;
    private int mIcon;
    private int mWidth;
    private int mHeight;

    /**
     * The icon and background are drawn with the list's own context, so this one is not kept.
     */
    public SwipeMenuItem(Context context) {
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public int getIcon() {
        return mIcon;
    }

    public void setIcon(int icon) {
        mIcon = icon;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }
}
