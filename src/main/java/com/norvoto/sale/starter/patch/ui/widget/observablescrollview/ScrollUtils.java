package com.norvoto.sale.starter.patch.ui.widget.observablescrollview;

/**
 * Helpers for scroll-driven effects.
 */
public final class ScrollUtils {

    private ScrollUtils() {
    }

    /**
     * The base colour with its alpha replaced: 0 is fully transparent, 1 fully opaque, and values
     * outside are clamped.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }
}
