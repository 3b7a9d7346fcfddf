package com.selvivan.framework.util;

import android.app.Activity;
import android.view.MotionEvent;

public class KeyboardUtil {

    private KeyboardUtil() {
    }

    public static void hideKeyboard(Activity activity) {
        KeyboardUtils.hideKeyboard(activity);
    }

    public static boolean shouldHideKeyboard(Activity activity, MotionEvent event) {
        return KeyboardUtils.shouldHideKeyboard(activity, event);
    }
}
