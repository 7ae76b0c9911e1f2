/*
 * Splits the view's height into equal slots, one per letter, and centres each letter in its slot.
 * onTouchEvent maps the finger's y to a slot, stores it in choose so that onDraw highlights it,
 * and calls the listener only when the slot changes. Up or cancel clears the highlight without a
 * callback. setLetters replaces the letters and clears the selection.
 */
package com.norvoto.sale.starter.patch.ui.place;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条: the letters set by setLetters, spread evenly down the view. Touching or sliding over it
 * reports each letter the finger reaches, once per letter.
 */
public class MyLetterListView extends View {

    /**
     * Starts empty so drawing and touching work before setLetters. Both read letters.length, so
     * setLetters needs a non-null array.
     */
    private String[] letters = new String[0];
    /**
     * Index of the highlighted letter, or -1 for none.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        // The old index could point past the new array or at a different letter.
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        // Example: a height of 540 px with 27 letters gives slots of 20 px.
        float singleHeight = (float) getHeight() / letters.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The ascent is negative, so this shift, added to a slot's centre, puts the text's
        // vertical middle on that centre.
        float shift = -(fm.ascent + fm.descent) / 2;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.GRAY);
            // With 20 px slots, letter 2 has its baseline at 40 + 10 + shift.
            canvas.drawText(letters[i], x, singleHeight * i + singleHeight / 2 + shift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            // With no letters the touch is not consumed, so it passes on.
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            return true;
        }
        // Example: y = 130, height 540, 27 letters gives 6.5, which truncates to 6. Because the
        // cast truncates toward zero, a y just above the top (down to one slot above) still gives
        // 0.
        int index = (int) (event.getY() / getHeight() * letters.length);
        // The index != choose test reports each letter once while the finger stays inside its
        // slot. Indexes past the last slot are dropped.
        if (index != choose && index >= 0 && index < letters.length) {
            choose = index;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
            }
            invalidate();
        }
        // Consuming every event keeps the later move events coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
