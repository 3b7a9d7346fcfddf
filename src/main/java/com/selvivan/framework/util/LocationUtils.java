/*
 * Reports whether location is switched on, treating it as enabled when either the network or the
 * GPS provider is active; permissions are not checked.
 */
package com.selvivan.framework.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位工具类.
 */
public final class LocationUtils {
    /**
     * 返回定位是否可用.
     *
     * @return true：可用；false：不可用
     */
    public static boolean isLocationEnabled() {
        final LocationManager lm = (LocationManager) ContextUtils.getContext().getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
