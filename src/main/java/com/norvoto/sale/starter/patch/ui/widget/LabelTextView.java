package com.norvoto.sale.starter.patch.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * The word beside a picture button. It takes the visibility of the view its android:labelFor
 * names (looked up within its own parent) before each frame, so it is gone or invisible whenever
 * the code hides that control, and the code that hides it needs no line for the word.
 */
public class LabelTextView extends TextView implements ViewTreeObserver.OnPreDrawListener {

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * A change skips this frame, so the next one is laid out with the word shown or hidden.
     */
    @Override
    public boolean onPreDraw() {
        View control = getParent() instanceof View ? ((View) getParent()).findViewById(getLabelFor()) : null;
        if (control == null || control.getVisibility() == getVisibility()) {
            return true;
        }
        setVisibility(control.getVisibility());
        return false;
    }
}
