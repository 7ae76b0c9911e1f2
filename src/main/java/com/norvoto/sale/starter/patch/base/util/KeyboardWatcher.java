package com.norvoto.sale.starter.patch.base.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * 监听软键盘的弹出与收起：根布局可见区域比根布局矮出屏幕高度的 1/4 以上时视为键盘弹出。
 * 用法：KeyboardWatcher.initWith(activity).bindKeyboardWatcher(listener)，退出时 unbindKeyboardWatcher()。
 */
public class KeyboardWatcher {

    private final WeakReference<Activity> activityRef;
    private View rootView;
    private OnKeyboardToggleListener listener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean keyboardShown;

    private KeyboardWatcher(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    public static KeyboardWatcher initWith(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    /**
     * 开始监听，键盘弹出时回调 onKeyboardShown(键盘高度 px)，收起时回调 onKeyboardClosed()。
     */
    public KeyboardWatcher bindKeyboardWatcher(OnKeyboardToggleListener listener) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return this;
        }
        this.listener = listener;
        this.rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        this.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int screenHeight = rootView.getRootView().getHeight();
                int keyboardHeight = screenHeight - visible.bottom;
                if (keyboardHeight > screenHeight / 4) {
                    if (!keyboardShown) {
                        keyboardShown = true;
                        KeyboardWatcher.this.listener.onKeyboardShown(keyboardHeight);
                    }
                } else if (keyboardShown) {
                    keyboardShown = false;
                    KeyboardWatcher.this.listener.onKeyboardClosed();
                }
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return this;
    }

    /**
     * 停止监听
     */
    public void unbindKeyboardWatcher() {
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = null;
        listener = null;
    }

    public interface OnKeyboardToggleListener {
        void onKeyboardShown(int keyboardSize);

        void onKeyboardClosed();
    }
}
