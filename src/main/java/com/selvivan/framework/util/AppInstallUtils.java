package com.selvivan.framework.util;

public class AppInstallUtils {

    private AppInstallUtils() {
    }

    public static boolean isAppInstalled(String packageName) {
        return AppUtils.isValid(packageName);
    }
}
