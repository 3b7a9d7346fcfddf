package com.selvivan.framework.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Showing and hiding the soft keyboard, and telling whether a touch falls outside the field. */
public class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard of the activity's focused view (or of its window). */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    public static void hideSoftInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideInput(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftKeyboard(View view) {
        hideKeyboard(view);
    }

    public static void showSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** True when the activity's focused view is a text field and the touch lies outside it. */
    public static boolean isTouchOutside(Activity activity, MotionEvent event) {
        if (activity == null || event == null) {
            return false;
        }
        View focus = activity.getCurrentFocus();
        if (!(focus instanceof EditText)) {
            return false;
        }
        Rect rect = new Rect();
        focus.getGlobalVisibleRect(rect);
        return !rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    public static boolean isTouchOutsideEditText(Activity activity, MotionEvent event) {
        return isTouchOutside(activity, event);
    }

    public static boolean shouldHideKeyboard(Activity activity, MotionEvent event) {
        return isTouchOutside(activity, event);
    }

    public static boolean isShouldHideKeyboard(Activity activity, MotionEvent event) {
        return isTouchOutside(activity, event);
    }

    public static boolean isShouldHideInput(Activity activity, MotionEvent event) {
        return isTouchOutside(activity, event);
    }
}
