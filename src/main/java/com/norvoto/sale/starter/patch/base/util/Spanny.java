package com.norvoto.sale.starter.patch.base.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * 可连续追加带样式文字的 SpannableStringBuilder，例如
 * new Spanny("还有", graySpan).append("3", orangeSpan).append("件", graySpan)。
 */
public class Spanny extends SpannableStringBuilder {

    public Spanny(CharSequence text, Object span) {
        append(text, span);
    }

    /**
     * 追加 text，并给这段文字加上 span
     */
    public Spanny append(CharSequence text, Object span) {
        int start = length();
        append(text);
        setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
