package com.selvivan.framework.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.selvivan.MyApplication;

/** Screen sizes in pixels and status bar settings. */
public class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        return MyApplication.getAppContext().getResources().getDisplayMetrics();
    }

    /** Width of the app's display area. */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** Height of the app's display area. */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Full width of the display, system bars included. */
    public static int getScreenWidthCompat() {
        return realSize().x;
    }

    /** Full height of the display, system bars included. */
    public static int getScreenHeightCompat() {
        return realSize().y;
    }

    /** {width, height} of the full display. */
    public static int[] getScreenSize() {
        Point size = realSize();
        return new int[]{size.x, size.y};
    }

    private static Point realSize() {
        WindowManager wm = (WindowManager) MyApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        if (wm == null) {
            size.set(getScreenWidth(), getScreenHeight());
            return size;
        }
        Display display = wm.getDefaultDisplay();
        display.getRealSize(size);
        return size;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isTablet() {
        return (MyApplication.getAppContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Gives the window a status bar of the colour. */
    public static void setTransparentStatusBar(Window window, int color) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
