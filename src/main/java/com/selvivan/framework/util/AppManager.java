package com.selvivan.framework.util;

/** The activity stack, under the name some screens use for it. */
public class AppManager {

    private AppManager() {
    }

    public static AppActivityManager getInstance() {
        return AppActivityManager.getInstance();
    }
}
