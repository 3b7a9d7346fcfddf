// Stand-in for the casting SDK's logger (not in the tree): a tagged logger that writes to the Android log.
package com.tencent.wecast.utils;

import android.util.Log;

public class Logger {
    private static final Logger DEFAULT = new Logger("WeCast");
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public static Logger getDefault() {
        return DEFAULT;
    }

    public static void logException(Throwable e, String message) {
        Log.e(DEFAULT.tag, message, e);
    }

    /** The message, formatted with the arguments when there are any. */
    public void debug(String message, Object... args) {
        Log.d(tag, args.length == 0 ? message : String.format(message, args));
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void log(String message) {
        Log.i(tag, message);
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
