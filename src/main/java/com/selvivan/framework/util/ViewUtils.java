package com.selvivan.framework.util;

import android.content.Context;

public class ViewUtils {

    private ViewUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }
}
