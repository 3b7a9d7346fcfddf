/*
 * Static helpers that answer network questions from Android system services and java.net.
 * getNetworkType classifies the active NetworkInfo and getNetworkTypeName turns that into a short
 * string. isWifiConnected uses that string below API 28 but NetworkCapabilities from API 28 up.
 * The Wi-Fi SSID and BSSID come from WifiManager or NetworkInfo, the local IP comes from scanning
 * network interfaces, and checkUrlReachable makes a real HTTP GET. Several methods swallow
 * exceptions and return a fixed fallback value rather than throwing.
 */
package com.tencent.wecast.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Enumeration;

public class NetworkUtil {

    /**
     * Below API 28 this is true only when getNetworkTypeName returns "wifi"; from 28 it checks
     * transport type 1 on the active network's capabilities. When capabilities are null or any
     * exception is thrown, it falls back to true, so an unknown state reads as Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        try
        {
            if (Build.VERSION.SDK_INT < 28) {
                String str = getNetworkTypeName(context);
                return str.equalsIgnoreCase("wifi");
            }
            NetworkCapabilities capabilities = getActiveNetworkCapabilities(context);
            if (capabilities != null) {
                return capabilities.hasTransport(1);
            }
        }catch (Exception e) {
            Logger.getLogger("NetworkUtil").log("Exception: " + e.toString());
        }
        return true;
    }

    /**
     * getWifiSsid returns "Unknown" on failure, so passing "unknown" here gives true whenever the
     * SSID cannot be read; the comparison ignores case and quotes are already stripped.
     */
    public static boolean isCurrentSsid(Context context, String ssid) {
        return getWifiSsid(context).equalsIgnoreCase(ssid);
    }

    /**
     * Needs a non-null context. Returns NETWORK_UNKNOWN when there is no active or available
     * network, or when its type is not Wi-Fi, Ethernet or mobile. Mobile subtype codes are sorted
     * into 2G, 3G and 4G. An unlisted subtype falls back to its name, so one named "WCDMA" gives
     * 3G while any other name stays unknown.
     */
    public static NetworkType getNetworkType(Context context) {
        NetworkType networkType = NetworkType.NETWORK_UNKNOWN;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo != null && networkInfo.isAvailable())
        {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = NetworkType.NETWORK_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                networkType = NetworkType.NETWORK_ETHERNET;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (networkInfo.getSubtype())
                {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        networkType = NetworkType.NETWORK_2G;
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        networkType = NetworkType.NETWORK_3G;
                        break;
                    case 13:
                    case 18:
                        networkType = NetworkType.NETWORK_4G;
                        break;
                    default:
                        String str = networkInfo.getSubtypeName();
                        if (str.equalsIgnoreCase("TD-SCDMA") || str.equalsIgnoreCase("WCDMA")
                                || str.equalsIgnoreCase("CDMA2000")) {
                            networkType = NetworkType.NETWORK_3G;
                        }
                        break;
                }
            }
        }
        return networkType;
    }

    /**
     * Returns "" for a null context or when an exception occurs before the BSSID is read;
     * otherwise whatever getBSSID returns is passed through as is.
     */
    @SuppressLint("MissingPermission")
    public static String getWifiBssid(Context context) {
        String str = "";
        if (context == null) {
            return "";
        }
        try {
            WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                str = wifiManager.getConnectionInfo().getBSSID();
            }
        } catch (Throwable e) {}
        return str;
    }
    /**
     * On API 27 only, the SSID comes from the active NetworkInfo's extra info; on every other
     * level it comes from WifiManager's WifiInfo. Every double quote is removed, so an SSID
     * reported with quotes around Office becomes Office.
     */
    @SuppressLint("MissingPermission")
    public static String getWifiSsid(Context context) {
        try {
            if ((Build.VERSION.SDK_INT > 26) && (Build.VERSION.SDK_INT < 28))
            {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // assert is skipped unless assertions are enabled, so a null manager instead
                // throws on the next line and is caught, giving "Unknown".
                assert cm != null;
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni.isConnected() && ni.getExtraInfo() != null) {
                    return ni.getExtraInfo().replace("\"", "");
                }
            } else {
                WifiManager wifiMgr = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                assert wifiMgr != null;
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                return wifiInfo.getSSID().replace("\"", "");
            }
        }
        catch (Exception e)
        {
            return "Unknown";
        }
        // Reached when the API 27 branch finds the network not connected or without extra info.
        return "Unknown";
    }

    /**
     * A null context, manager or active NetworkInfo gives false instead of an exception.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null) {
                    return info.isAvailable();
                }
            }
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return null;
        return connectivityManager.getActiveNetworkInfo();
    }

    /**
     * getActiveNetwork needs API 23, so older levels get null here; isWifiConnected only calls
     * this from API 28 up.
     */
    private static NetworkCapabilities getActiveNetworkCapabilities(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return null;
        if (Build.VERSION.SDK_INT >= 23) {
            return connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
        }
        return null;
    }

    public enum NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN
    }

    /**
     * isWifiConnected compares the "wifi" result case-insensitively, so changing these strings
     * changes its answer below API 28.
     */
    public static String getNetworkTypeName(Context context) {
        NetworkType networkType = getNetworkType(context);
        switch (networkType) {
            case NETWORK_ETHERNET:
                return "wired";
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_4G:
                return "4G";
            case NETWORK_3G:
                return "3G";
            case NETWORK_2G:
                return "2G";
            default:
                return "unknown";
        }
    }

    /**
     * Returns the first interface, in enumeration order, that has any address that is neither
     * loopback nor link-local. That address may be IPv6, so getIpv4Address can still find nothing
     * on it. A SocketException gives null.
     */
    public static NetworkInterface getActiveInterface() {
        try {
            Enumeration<NetworkInterface> interfaceEnumeration = NetworkInterface.getNetworkInterfaces();
            while(interfaceEnumeration.hasMoreElements()) {
                NetworkInterface networkInterface = interfaceEnumeration.nextElement();
                Enumeration<InetAddress> addrEnumeration = networkInterface.getInetAddresses();
                while (addrEnumeration.hasMoreElements()) {
                    InetAddress inetAddr = addrEnumeration.nextElement();
                    if (!inetAddr.isLoopbackAddress() && !inetAddr.isLinkLocalAddress()) {
                        return networkInterface;
                    }
                }
            }
        } catch (SocketException e) {
        }
        return null;
    }

    /**
     * Takes the first non-loopback IPv4 address, or null when the interface has none; the
     * interface must not be null.
     */
    public static InetAddress getIpv4Address(NetworkInterface networkInterface) {
        Enumeration<InetAddress> ips =  networkInterface.getInetAddresses();
        while (ips.hasMoreElements()) {
            InetAddress ip = ips.nextElement();
            if (ip instanceof Inet4Address && !ip.isLoopbackAddress()) {
                return ip;
            }
        }
        return null;
    }

    /**
     * Only HTTP 200 counts as reachable; any other status or any exception gives false. The 2000
     * ms limit covers connecting and, separately, reading the response.
     */
    public static boolean checkUrlReachable(String url) {
        HttpURLConnection conn = null;
        int code;
        try {
            conn = (HttpURLConnection) (new URL(url)).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(2000);
            conn.connect();
            code = conn.getResponseCode();
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                }
            }
        }
        // code is always set here because the catch block returns first; a 301 or 404, for
        // example, gives false.
        return HttpURLConnection.HTTP_OK == code;
    }

    /**
     * Gives "" when no active interface is found or it has no IPv4 address, for example one
     * carrying only a global IPv6 address.
     */
    public static String getLocalIp() {
        String ip = "";
        NetworkInterface networkInterface = NetworkUtil.getActiveInterface();
        if (networkInterface != null) {
            InetAddress addr = NetworkUtil.getIpv4Address(networkInterface);
            if (addr != null) {
                ip = addr.getHostAddress();
            }
        }
        return ip;
    }
}
