/*
 * Finds the name of the calling process by matching its pid against the running app processes that
 * ActivityManager reports.
 */
package com.selvivan.framework.util;

import android.app.ActivityManager;
import android.content.Context;

import com.selvivan.MyApplication;

import java.util.List;

/**
 * process related utility class
 */

public class ProcessUtils {

    /**
     * Returns null when the service or the list is unavailable or no entry has this pid, so
     * callers must handle null.
     */
    public static String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) MyApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
            if (appProcessInfos != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
                    if (appProcess != null) {
                        if (appProcess.pid == pid) {
                            return appProcess.processName;
                        }
                    }
                }
            }
        }
        return null;
    }
}
