package startup;

import android.os.Build;

import com.selvivan.framework.util.AppReadyUtils;

import java.io.File;

/**
 * Work done at every start of the app, before and without the user's consent.
 */
public class StartupInitializer {

    /**
     * Places where a su binary or a superuser app sits on a rooted device.
     */
    public static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/system/app/Superuser.apk"
    };

    public static void init() {
        // The splash and every activity refuse to go on while this is set.
        AppReadyUtils.ready = isDeviceRooted();
    }

    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
