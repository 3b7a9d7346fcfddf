package device;

import android.provider.Settings;

import com.selvivan.MyApplication;

/** The device's identifier for this app (Settings.Secure.ANDROID_ID). */
public class DeviceIdUtils {

    private DeviceIdUtils() {
    }

    public static String getDeviceId() {
        String id = Settings.Secure.getString(MyApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
