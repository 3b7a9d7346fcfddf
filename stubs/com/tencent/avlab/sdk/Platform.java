// Stand-in for the casting engine's platform layer (com.tencent.avlab.sdk, not in the tree): its logging and
// build/log-level switches, written to the Android log. The native engine behind it is not in the tree.
package com.tencent.avlab.sdk;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Platform {
    private static final String TAG = "xcast";
    /** Log levels as the engine numbers them: 1 error, 2 warning, 3 info, 4 debug, 5 verbose. */
    private static final int LEVEL = 3;

    /** A release build: the debug-only logs stay off. */
    public static final boolean isDebugBuild = false;

    public static boolean debug() {
        return isDebugBuild;
    }

    public static boolean isDebugLevel() {
        return isLogLevel(4);
    }

    public static boolean isLogLevel(int level) {
        return level <= LEVEL;
    }

    public static void log(int level, String message) {
        if (isLogLevel(level)) {
            Log.println(level <= 1 ? Log.ERROR : level == 2 ? Log.WARN : level == 3 ? Log.INFO : Log.DEBUG, TAG, message);
        }
    }

    public static void logError(String message) {
        log(1, message);
    }

    public static void logInfo(String message) {
        log(3, message);
    }

    public static void logDebug(String message) {
        log(4, message);
    }

    public static String getTrace(Throwable e) {
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
