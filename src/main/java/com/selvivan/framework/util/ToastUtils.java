/*
 * Shows toasts through the application context and keeps at most one toast alive, because each
 * show cancels the previous toast before creating the next. Position and an optional custom view
 * are static settings shared by every call. The other show methods only choose between text and a
 * string resource and between a short and a long duration.
 */
package com.selvivan.framework.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.StringRes;

public final class ToastUtils {

    public static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    /**
     * Converts 64 dp to pixels, rounding by adding 0.5 before truncation; at density 1.5 that
     * gives 96.5, stored as 96. This is computed once at class load, so the application context
     * must exist by then.
     */
    public static int yOffset = (int) (ContextUtils.getContext().getResources().getDisplayMetrics().density * 64 + 0.5);
    public static int xOffset = 0;
    /**
     * When set, every toast shows this view and ignores the message text.
     */
    @SuppressLint("StaticFieldLeak")
    public static View customView = null;

    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Toast currentToast = null;


    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
    }

    public static void showResId(@StringRes int message, int duration) {
        // The resource is resolved through the application context, and toString drops any styling
        // spans.
        CharSequence text = ContextUtils.getContext().getResources().getText(message);
        show(text.toString(), duration);
    }

    public static void show(CharSequence message, int duration) {
        // Cancels the last toast first, so rapid calls replace each other instead of queueing.
        cancelToast();
        if (customView != null) {
            currentToast = new Toast(ContextUtils.getContext());
            currentToast.setView(customView);
            currentToast.setDuration(duration);
        } else {
            currentToast = Toast.makeText(ContextUtils.getContext(), message, duration);
        }
        currentToast.setGravity(gravity, xOffset, yOffset);
        currentToast.show();
    }

    public static void showLongRes(@StringRes final int message) {
        showResId(message, Toast.LENGTH_LONG);
    }

    public static void showLong(final CharSequence message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showShortRes(@StringRes final int message) {
        showResId(message, Toast.LENGTH_SHORT);
    }

    public static void showShort(final CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence message) {
        showShort(message);
    }

    public static void show(@StringRes int message) {
        showShortRes(message);
    }

    public static void showToast(CharSequence message) {
        showShort(message);
    }

    public static void showToastRes(@StringRes int message) {
        showShortRes(message);
    }
}
