// Stand-in for ByteDance AppLog / DataRangers (com.bytedance.applog.AppLog): event tracking and A/B test values. No
// collection service is reached here: events are written to the log, and an A/B test value is always the default
// the caller gives (no experiment is running).
package com.bytedance.applog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";
    private static volatile boolean started;
    private static volatile String userUniqueId;

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig config) {
        started = true;
        Log.d(TAG, "init aid=" + config.getAid());
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void onEventV3(String event, Bundle params) {
        if (started) {
            Log.d(TAG, event + " " + params + " user=" + userUniqueId);
        }
    }

    public static void profileSet(JSONObject profile) {
        if (started) {
            Log.d(TAG, "profileSet " + profile);
        }
    }

    public static <T> T getAbConfig(String key, T defaultValue) {
        return defaultValue;
    }

    /** No experiment is running, so no config has arrived. */
    public static JSONObject getAllAbTestConfigs() {
        return null;
    }
}
