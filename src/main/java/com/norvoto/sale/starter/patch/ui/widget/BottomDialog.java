package com.norvoto.sale.starter.patch.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup that rises from the bottom of the screen holding the given view. The view must have been
 * inflated with the activity (or a wrapper of it) as context, because show() anchors the popup on
 * that activity's window.
 */
public class BottomDialog extends PopupWindow {

    public BottomDialog(View contentView, int width, int height) {
        super(contentView, width, height, true);
    }

    /**
     * Shows the popup along the bottom edge of the activity window.
     */
    public void show() {
        Context context = getContentView().getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        View parent = ((Activity) context).getWindow().getDecorView();
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
