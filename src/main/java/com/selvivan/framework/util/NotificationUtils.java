/*
 * Checks whether the app may post notifications, and opens the app's notification settings screen
 * from an Activity or a Fragment with the given request code so the result can be handled on
 * return; launch failures are caught and printed.
 */
package com.selvivan.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知栏权限工具类
 */
public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Activity activity, int requestCode) {
        try {
            //跳到应用的通知界面
            Intent localIntent = new Intent();
            // These strings are the values of Settings.ACTION_APP_NOTIFICATION_SETTINGS and
            // Settings.EXTRA_APP_PACKAGE, which together name the app whose page is shown.
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            activity.startActivityForResult(localIntent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens this app's notification settings from a fragment, for a result. */
    public static void openSettings(androidx.fragment.app.Fragment fragment, int requestCode) {
        try {
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            // requireContext throws if the fragment is detached, and the catch below absorbs that
            // as well.
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", fragment.requireContext().getPackageName());
            fragment.startActivityForResult(localIntent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Immutable holder for an enabled flag, readable through the field or through isEnabled.
     */
    public static class EnabledResult {

        public final boolean enabled;

        public EnabledResult(boolean b) {
            this.enabled = b;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

}
