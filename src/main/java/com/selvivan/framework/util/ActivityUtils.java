/*
 * Finds the foreground activity by reading the framework's internal ActivityThread state through
 * reflection rather than a public API. getTopActivity walks the mActivities map and returns the
 * activity of the first record whose paused flag is false.
 */
package com.selvivan.framework.util;

import android.app.Activity;
import android.util.ArrayMap;

import androidx.annotation.Keep;

import java.lang.reflect.Field;

public final class ActivityUtils {

    /**
     * Throws so the class is used only through its static method.
     */
    public ActivityUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    @Keep
    public static Activity getTopActivity() {
        // Reads the first non-paused activity record from ActivityThread via reflection
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            ArrayMap activities = (ArrayMap) activitiesField.get(activityThread);
            // Records are visited in the ArrayMap's own order, so with several unpaused records
            // the first one met is returned, not necessarily the latest.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception e) {
            // Any reflection failure, such as a missing field or denied access, is printed and
            // falls through to return null; null also results when every record is paused.
            e.printStackTrace();
        }
        return null;
    }

}
