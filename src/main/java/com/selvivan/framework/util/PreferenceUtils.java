package com.selvivan.framework.util;

/**
 * The same settings store as {@link ConfigManager} (keys such as "app_law" are written through
 * one and read through the other).
 */
public class PreferenceUtils extends ConfigManager {

    private static volatile PreferenceUtils instance;

    private PreferenceUtils() {
    }

    public static PreferenceUtils getInstance() {
        if (instance == null) {
            synchronized (PreferenceUtils.class) {
                if (instance == null) {
                    instance = new PreferenceUtils();
                }
            }
        }
        return instance;
    }

    /** A flag the user has set, such as the privacy consent "app_law". */
    public boolean getBooleanUser(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }
}
