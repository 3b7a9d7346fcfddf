package com.selvivan.framework.util;

import android.content.Context;
import android.util.Log;

import com.selvivan.MyApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logging to Logcat. While debug logging is switched on (developer page), each line is also
 * appended to the day's file "MM-dd.txt" in {@link #getLogDirPath()}, which the developer log
 * page shows.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    private static volatile boolean debugEnabled;

    private LogUtils() {
    }

    /** Switches debug logging on or off. */
    public static class OnDebugToggleListener {
        public void onToggle(boolean enabled) {
            debugEnabled = enabled;
        }
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void log(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void d(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void info(String msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void logError(String msg) {
        write(Log.ERROR, TAG, msg);
    }

    public static void error(String msg) {
        write(Log.ERROR, TAG, msg);
    }

    /** The directory of the day files, ending with a separator. */
    public static String getLogDirPath() {
        Context context = MyApplication.getAppContext();
        return new File(context.getFilesDir(), "log").getAbsolutePath() + File.separator;
    }

    private static void write(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
        if (!debugEnabled) {
            return;
        }
        Date now = new Date();
        String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS ", Locale.getDefault()).format(now);
        File dir = new File(getLogDirPath());
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, time.substring(0, 5) + ".txt");
        synchronized (LogUtils.class) {
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(time + tag + ": " + msg + "\n");
            } catch (IOException e) {
                Log.e(TAG, "log file write failed", e);
            }
        }
    }
}
