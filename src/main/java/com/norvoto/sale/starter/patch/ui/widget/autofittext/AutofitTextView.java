/*
 * Fitting happens in refitText, which runs whenever the text changes or the width changes. Each
 * run starts from the size read at construction, so the text can grow back after a shorter string
 * replaces a long one. lineCount lays the text out on a shared scratch paint to test each
 * candidate size.
 */
package com.norvoto.sale.starter.patch.ui.widget.autofittext;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text until it fits its width within its maxLines (one line for
 * singleLine), never below 8sp and never above the text size it was given. With no line limit the
 * text just wraps, as in a TextView.
 */
public class AutofitTextView extends TextView {

    private static final float MIN_TEXT_SIZE_SP = 8;

    private final float mMaxTextSize;
    private final TextPaint mTestPaint = new TextPaint();

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
    }

    private void refitText() {
        int maxLines = getMaxLines();
        int available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Before the first layout the width is 0, so nothing is fitted until onSizeChanged;
        // without a positive, finite line limit there is nothing to fit.
        if (available <= 0 || maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            return;
        }
        CharSequence text = getText();
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        float size = mMaxTextSize;
        mTestPaint.set(getPaint());
        // Tries sizes 1px apart, from the largest down: from 42px with an 8sp floor of 24px at
        // density 3, it stops at the first size that fits or at 24.
        while (size > minSize && lineCount(text, size, available, maxLines) > maxLines) {
            size -= 1;
        }
        // Lifts a last step that went below the floor back up to it.
        size = Math.max(size, minSize);
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private int lineCount(CharSequence text, float size, int width, int maxLines) {
        mTestPaint.setTextSize(size);
        if (maxLines == 1) {
            // For one line only the full width counts; 2 just stands for too many lines.
            return mTestPaint.measureText(text, 0, text.length()) > width ? 2 : 1;
        }
        return new StaticLayout(text, mTestPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true)
                .getLineCount();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText();
        }
    }
}
