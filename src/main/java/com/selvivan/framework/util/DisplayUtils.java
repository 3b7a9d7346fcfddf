package com.selvivan.framework.util;

import android.widget.TextView;

public class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    /** Width in pixels of the view's text in its current paint. */
    public static int measureTextWidth(TextView textView) {
        CharSequence text = textView.getText();
        return (int) Math.ceil(textView.getPaint().measureText(text, 0, text.length()));
    }
}
