package com.selvivan.framework.util;

/** The start-up device check: set at start when the device is found rooted. */
public class AppReadyUtils {

    /** True on a rooted device; the splash then stays and warns instead of going on. */
    public static boolean ready;

    private AppReadyUtils() {
    }
}
