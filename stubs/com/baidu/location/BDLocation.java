// Stand-in for the Baidu Location SDK (com.baidu.location.BDLocation): a location result. Here every result is a
// failure: no location service is reached.
package com.baidu.location;

public class BDLocation {
    /** The location server could not locate the device. */
    public static final int TypeServerError = 167;
    public static final int LOCATION_WHERE_UNKNOW = 2;

    private final int locType;

    public BDLocation(int locType) {
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return Double.MIN_VALUE;
    }

    public double getLongitude() {
        return Double.MIN_VALUE;
    }

    public String getCity() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public String getCountryCode() {
        return null;
    }

    public int getLocationWhere() {
        return LOCATION_WHERE_UNKNOW;
    }
}
