package com.norvoto.sale.starter.patch.ui.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示框: the app's toast. An instance can be kept and shown again with new text; the static
 * showToast methods show a one-off toast.
 */
public class CustomToast {

    private final Toast mToast;

    private CustomToast(Toast toast) {
        mToast = toast;
    }

    /**
     * Same arguments as Toast.makeText. The toast is not shown yet.
     */
    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        return new CustomToast(Toast.makeText(context, text, duration));
    }

    public void setText(CharSequence s) {
        mToast.setText(s);
    }

    public void show() {
        mToast.show();
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId, int duration) {
        showToast(context, context.getResources().getText(resId), duration);
    }
}
