package com.selvivan.framework.util;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.selvivan.MyApplication;

/** dp/sp/px conversions against the application's display metrics. */
public class DensityUtils {

    private DensityUtils() {
    }

    private static DisplayMetrics metrics() {
        return MyApplication.getAppContext().getResources().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2Px(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int pxToDp(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int spToPx(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()) + 0.5f);
    }

    public static int sp2px(float sp) {
        return spToPx(sp);
    }

    public static int dimenToPx(int dimenRes) {
        return MyApplication.getAppContext().getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * How far to scroll vertically so that the view lies inside the window's visible area:
     * positive when it is below, negative when it is above, 0 when it is already in view.
     */
    public static int getScrollDistance(View view) {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int top = location[1];
        int bottom = top + view.getHeight();
        if (top < visible.top) {
            return top - visible.top;
        }
        if (bottom > visible.bottom) {
            return bottom - visible.bottom;
        }
        return 0;
    }
}
