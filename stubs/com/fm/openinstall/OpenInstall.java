// Stand-in for the OpenInstall SDK (com.fm.openinstall.OpenInstall): the OpenInstall service is not reached
// here, so no install carries parameters: install and wake-up queries answer, on the main thread, with an empty
// AppData (no channel, no data) and no error; reports are written to the log.
package com.fm.openinstall;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fm.openinstall.model.AppData;

import app.callback.ResultCallback;
import app.callback.ResultSink;

public class OpenInstall {
    private static final String TAG = "OpenInstall";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void getInstall(final ResultCallback callback) {
        MAIN.post(() -> callback.onResult(new AppData(), null));
    }

    public static void getInstall(final ResultCallback callback, int timeoutSeconds) {
        MAIN.post(() -> callback.onResult(new AppData(), null));
    }

    public static void getWakeUp(Intent intent, final ResultSink callback) {
        MAIN.post(() -> callback.onResult(new AppData(), null));
    }

    /** The wake-up query of OpenInstallAppCompatActivity: answered as getWakeUp is. */
    public static void getWakeUpYYB(Intent intent, final ResultSink callback) {
        getWakeUp(intent, callback);
    }

    public static void reportRegister() {
        Log.d(TAG, "reportRegister");
    }
}
