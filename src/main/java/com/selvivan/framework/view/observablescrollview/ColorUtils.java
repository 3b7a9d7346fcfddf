package com.selvivan.framework.view.observablescrollview;

/**
 * Colour helpers for bars that fade in while a page scrolls.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour with its alpha set to fraction (0..1, clamped) of fully opaque. */
    public static int getColorWithAlpha(float fraction, int color) {
        int alpha = Math.round(Math.max(0f, Math.min(1f, fraction)) * 255);
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

    /** Same as {@link #getColorWithAlpha}. */
    public static int withAlpha(float fraction, int color) {
        return getColorWithAlpha(fraction, color);
    }

    /** The colour blended over transparent by ratio: same as {@link #getColorWithAlpha}. */
    public static int blendColor(float ratio, int color) {
        return getColorWithAlpha(ratio, color);
    }
}
