package com.norvoto.sale.starter.patch.ui.widget.tourguide;

import android.view.Gravity;
import android.view.View;

/**
 * The tip of a TourGuide: a layout shown beside the highlighted view on the side given by gravity
 * (TOP, BOTTOM, LEFT or RIGHT), and a click listener for one view inside it.
 */
public class ToolTip {

    public int mLayoutId;
    public int mClickViewId;
    public View.OnClickListener mOnClickListener;
    public int mGravity = Gravity.BOTTOM;

    public ToolTip setLayout(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public ToolTip setOnclick(int viewId, View.OnClickListener listener) {
        mClickViewId = viewId;
        mOnClickListener = listener;
        return this;
    }

    public ToolTip setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }
}
