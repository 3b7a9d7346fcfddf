/*
 * Gives utility classes the application-wide Context from MyApplication without needing a caller's
 * context.
 */
package com.selvivan.framework.util;

import android.content.Context;

import com.selvivan.MyApplication;

public final class ContextUtils {
    public static Context getContext(){
        return MyApplication.getAppContext();
    }
}
