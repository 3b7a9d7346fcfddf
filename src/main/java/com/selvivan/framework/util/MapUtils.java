/*
 * Converts GCJ-02 coordinates to WGS84 and launches third-party map apps for viewing or routing.
 * gcj02ToWgs84 measures the point's distance from the reference point (35, 105), feeds it to the
 * two polynomial-and-sine transforms to get an offset, scales that offset into degrees on the
 * ellipsoid given by a and ee, and subtracts it. Each navigate method builds a URI for one map app
 * and starts it, swallowing launch failures; the open methods are pass-through aliases.
 */
package com.selvivan.framework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class MapUtils {

    private static final double pi = Math.PI;
    /**
     * a serves as the equatorial radius and ee as the squared eccentricity in the curvature
     * formulas of gcj02ToWgs84.
     */
    private static final double a = 6378245.0;
    private static final double ee = 0.006693421622965943;

    /**
     * 火星坐标系 (GCJ-02) 转 WGS84
     *
     * @param from 纬度
     * @param to   经度
     */
    public static HashMap<String, Double> gcj02ToWgs84(double from, double to) {
        double dLat = 0, dLng = 0;
        double lat = 35;
        double lng = 105;
        // Offsets are taken from latitude 35 and longitude 105; for example, (39.9, 116.4) gives a
        // latitude offset of 4.9 and a longitude offset of 11.4.
        lat = from - lat;
        lng = to - lng;
        // Both transforms take the longitude offset first and the latitude offset second.
        dLat = transformLat(lng, lat);
        dLng = transformLng(lng, lat);

        double radLat = from / 180.0 * pi;
        double magic = sin(radLat);
        // magic becomes 1 - ee·sin²(lat), the term shared by both radii of curvature below.
        magic = 1 - ee * magic * magic;
        double sqrtMagic = sqrt(magic);

        // Dividing by the meridian radius a(1-ee)/magic^1.5 times pi/180 turns the latitude offset
        // into degrees; the longitude offset uses the parallel radius a/sqrt(magic)·cos(lat)
        // instead.
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLng = (dLng * 180.0) / (a / sqrtMagic * cos(radLat) * pi);

        HashMap<String, Double> map = new HashMap<>();
        // The offset, computed at the input point, is subtracted once, and the result is stored
        // under the keys "latitude" and "longitude".
        double gcj86Lat = from - dLat;
        double gcj86Lon = to - dLng;

        map.put("latitude", gcj86Lat);
        map.put("longitude", gcj86Lon);
        return map;
    }

    /**
     * from is the longitude offset and to is the latitude offset, as gcj02ToWgs84 passes them; the
     * caller scales the returned value into degrees of latitude.
     */
    public static double transformLat(double from, double to) {
        double ret = -100.0 + 2.0 * from + 3.0 * to + 0.2 * to * to + 0.1 * from * to + 0.2 * sqrt(abs(from));
        ret += (20.0 * sin(6.0 * from * pi) + 20.0 * sin(2.0 * from * pi)) * 2.0 / 3.0;
        ret += (20.0 * sin(to * pi) + 40.0 * sin(to / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * sin(to / 12.0 * pi) + 320 * sin(to * pi / 30.0)) * 2.0 / 3.0;
        return ret;

    }

    /**
     * Takes the same inputs as transformLat, but here the polynomial weights the longitude offset
     * more and every sine term depends on it alone.
     */
    public static double transformLng(double from, double to) {
        double ret = 300.0 + from + 2.0 * to + 0.1 * from * from + 0.1 * from * to + 0.1 * sqrt(abs(from));
        ret += (20.0 * sin(6.0 * from * pi) + 20.0 * sin(2.0 * from * pi)) * 2.0 / 3.0;
        ret += (20.0 * sin(from * pi) + 40.0 * sin(from / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * sin(from / 12.0 * pi) + 300.0 * sin(from / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Delegates the check entirely to AppUtils.isValid.
     */
    public static boolean isValid(String gcj02Lat) {
        return AppUtils.isValid(gcj02Lat);
    }

    /**
     * 高德地图路线规划
     * slat 起点纬度
     * slon 起点经度
     * sname 起点名称
     * dev 起终点坐标值类型，固定为0
     * dlat 终点纬度
     * dlon 终点经度
     * dname 终点名称
     * t 导航方式，固定为0
     *
     * @param context
     */
    public static void navigateAmap(Context context, String sourceLat, String sourceLon, String sourceName, String destLat, String destLon, String destName) {
        // Failures to start the activity, such as no app handling the URI, are caught and printed,
        // so the method returns silently.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            //将功能Scheme以URI的方式传入data
            Uri uri = Uri.parse("amapuri://route/plan/?slat="+sourceLat+"&slon="+sourceLon+"&sname="+sourceName+"&dlat="+destLat+"&dlon="+destLon+"&dname="+destName+"&dev=0&t=0");
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 百度地图导航到终点
    public static void navigateBaiduDestination(Context context, String destLat, String destLon, String destName, String coordType) {
        try {
            Intent intent = new Intent();
            // The destination packs the name and "lat,lng" into one parameter separated by |, and
            // the mode is fixed to driving.
            intent.setData(Uri.parse("baidumap://map/direction?destination=name:" + destName
                    + "|latlng:" + destLat + "," + destLon
                    + "&mode=driving&sy=3&coord_type" + coordType));//导航
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 百度地图从起点导航到终点
     *
     * @param sourceLat  起点纬度
     * @param sourceLon  起点经度
     * @param sourceName 起点名称
     * @param destLat    终点纬度
     * @param destLon    终点经度
     * @param destName   终点名称
     */
    public static void navigateBaiduFull(Context context, String sourceLat, String sourceLon, String sourceName,
                                         String destLat, String destLon, String destName, String coordType) {
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/direction?origin=name:" + sourceName
                    + "|latlng:" + sourceLat+","+sourceLon
                    + "&destination=name:" + destName
                    + "|latlng:" + destLat+","+destLon
                    + "&mode=driving&sy=3&coord_type"+coordType));//导航
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 查看 Google 地图中的地点
    public static void navigateGoogleDestination(Context context, String destLat, String destLon) {
        try {
            String location = "http://maps.google.com/maps?&daddr=" + destLat + "," + destLon + "&avoid=highway&language=zh-CN";
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(location));
            // setPackage limits resolution to the Google Maps app; if it is not installed,
            // startActivity throws and the catch absorbs it.
            intent.setPackage("com.google.android.apps.maps");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取 Google 地图中的路线
    public static void navigateGoogleRoute(Context context, String sourceLat, String sourceLon, String destLat, String destLon) {
        try {
            // Like the single-destination version but with saddr set, so the route starts at the
            // source; highways are avoided and Chinese labels are requested.
            String location = "http://maps.google.com/maps?saddr=" + sourceLat + "," + sourceLon + "&daddr=" + destLat + "," + destLon + "&avoid=highway&language=zh-CN";
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(location));
            intent.setPackage("com.google.android.apps.maps");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** GCJ-02 to WGS84, as {@link #gcj02ToWgs84(double, double)}. */
    public static HashMap<String, Double> transformLatLng(double lat, double lng) {
        return gcj02ToWgs84(lat, lng);
    }

    /**
     * Each open method forwards its arguments unchanged to the matching navigate method.
     */
    public static void openAmapNavigation(Context context, String sourceLat, String sourceLon, String sourceName, String destLat, String destLon, String destName) {
        navigateAmap(context, sourceLat, sourceLon, sourceName, destLat, destLon, destName);
    }

    public static void openBaiduLocation(Context context, String destLat, String destLon, String destName, String coordType) {
        navigateBaiduDestination(context, destLat, destLon, destName, coordType);
    }

    public static void openBaiduNavigation(Context context, String sourceLat, String sourceLon, String sourceName,
                                           String destLat, String destLon, String destName, String coordType) {
        navigateBaiduFull(context, sourceLat, sourceLon, sourceName, destLat, destLon, destName, coordType);
    }

    public static void openGoogleLocation(Context context, String destLat, String destLon) {
        navigateGoogleDestination(context, destLat, destLon);
    }

    public static void openGoogleNavigation(Context context, String sourceLat, String sourceLon, String destLat, String destLon) {
        navigateGoogleRoute(context, sourceLat, sourceLon, destLat, destLon);
    }
}
