package com.selvivan.framework.util;

/** The settings store of {@link ConfigManager} under another name. */
public class SharedPrefsManager extends ConfigManager {

    private static volatile SharedPrefsManager instance;

    private SharedPrefsManager() {
    }

    public static SharedPrefsManager getInstance() {
        if (instance == null) {
            synchronized (SharedPrefsManager.class) {
                if (instance == null) {
                    instance = new SharedPrefsManager();
                }
            }
        }
        return instance;
    }
}
