/*
 * Static helpers that turn message styling into Android view settings for the display handler.
 * They map alignment to gravity, apply text, color and pixel size to a TextView, build rounded
 * bordered backgrounds, and parse color strings with a fallback to a color resource.
 */
package com.salesforce.marketingcloud.messages.iam;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Dimension;
import androidx.annotation.Nullable;

class IamDisplayUtils {
    private IamDisplayUtils() {
    }

    /**
     * center and end map directly and every other value falls back to START; a null alignment
     * throws NullPointerException from the enum switch.
     */
    public static int alignmentToGravity(InAppMessage.Alignment alignment) {
        switch (alignment) {
            case center:
                return Gravity.CENTER;
            case end:
                return Gravity.END;
            default:
                return Gravity.START;
        }
    }

    public static void applyTextSettings(TextView tv, String text, @ColorInt int fontColor,
                                         @Dimension float fontSizePx, int gravity) {
        tv.setText(text);
        tv.setTextColor(fontColor);
        // The size already comes in pixels, so COMPLEX_UNIT_PX keeps Android from scaling it again
        // by screen density.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePx);
        tv.setGravity(gravity);
    }

    public static Drawable generateDrawable(@ColorInt int mBackgroundColor, float mCornerRadius,
                                            @ColorInt int mBorderColor, float mBorderWidth) {
        final GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(mCornerRadius);
        background.setColor(mBackgroundColor);
        // Stroke width takes whole pixels, so a 2.6px border rounds to 3.
        background.setStroke(Math.round(mBorderWidth), mBorderColor);
        return background;
    }

    @ColorInt
    public static int parseColor(Context c, @Nullable String color, @ColorRes int defaultColorRes) {
        int clr;
        try {
            // Replacing "0x" with "#" turns "0xFF0000" into "#FF0000", which Color.parseColor
            // accepts.
            clr = color != null ?
                    Color.parseColor(color.replace("0x", "#")) :
                    c.getResources().getColor(defaultColorRes);
        } catch (Exception e) {
            // Any parse failure falls back to the same default resource color instead of
            // propagating.
            clr = c.getResources().getColor(defaultColorRes);
        }
        return clr;
    }
}
