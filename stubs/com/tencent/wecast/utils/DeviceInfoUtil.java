// Stand-in for the casting SDK's device info helper (not in the tree): the name this phone shows to a receiver
// (the device model until a name is set) and the display metrics.
package com.tencent.wecast.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceInfoUtil {
    private static String deviceName;

    public static String getDeviceName() {
        return deviceName != null ? deviceName : Build.MODEL;
    }

    public static void setDeviceName(String name) {
        deviceName = name;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context == null ? null : context.getResources().getDisplayMetrics();
    }
}
