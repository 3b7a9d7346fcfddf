package wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.selvivan.MyApplication;

/**
 * The Wi-Fi network the device is on.
 */
public class WifiUtils {

    /** The connected network's SSID without its quotes; "" when there is none or it can't be read. */
    public static String getSsid() {
        WifiManager wifiManager = (WifiManager) MyApplication.getAppContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }
}
