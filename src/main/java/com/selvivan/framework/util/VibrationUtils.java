/*
 * Vibrates the device for the given number of milliseconds, and does nothing when the context is
 * null or the device has no vibrator.
 */
package com.selvivan.framework.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动.
 */
public final class VibrationUtils {

    /**
     * 震动指定时长.
     *
     * @param context      context
     * @param milliseconds 时长，单位毫秒
     */
    public static void vibrate(Context context, long milliseconds) {
        if (context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
