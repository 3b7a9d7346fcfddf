package com.selvivan.framework.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.Window;

/**
 * The special (grey) colour scheme that the server switches on (AppConfig.loaded, from the
 * "applySpecialColor" setting). Every caller applies it to its window under that switch before
 * setting its content, whatever name the call site uses; {@link #resetColor} takes it off again.
 */
public class WindowUtils {

    private WindowUtils() {
    }

    public static void applySpecialColor(Window window) {
        if (window == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        window.getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public static void resetColor(Window window) {
        if (window == null) {
            return;
        }
        window.getDecorView().setLayerType(View.LAYER_TYPE_NONE, null);
    }

    public static void applyWindowStyle(Window window) {
        applySpecialColor(window);
    }

    public static void setupWindow(Window window) {
        applySpecialColor(window);
    }

    public static void configureWindow(Window window) {
        applySpecialColor(window);
    }

    public static void adjustWindow(Window window) {
        applySpecialColor(window);
    }

    public static void applyStatusBarStyle(Window window) {
        applySpecialColor(window);
    }

    public static void setTransparentStatusBar(Window window) {
        applySpecialColor(window);
    }

    public static void setTranslucentStatusBar(Window window) {
        applySpecialColor(window);
    }

    public static void setStatusBarTransparent(Window window) {
        applySpecialColor(window);
    }

    public static void makeStatusBarTransparent(Window window) {
        applySpecialColor(window);
    }

    public static void setLightStatusBar(Window window) {
        applySpecialColor(window);
    }
}
