package app.install;

import android.util.Log;

/**
 * The install SDK's debug log: written only while enabled.
 */
public final class DebugLog {
    public static volatile boolean enabled = false;

    public static void log(String format, Object... args) {
        Log.d("OpenInstall", String.format(format, args));
    }
}
