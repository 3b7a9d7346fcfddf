// Stand-in for Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile.MobileCore): the analytics core.
// Nothing is sent anywhere here; tracked actions and screens are written to the log.
package com.adobe.marketing.mobile;

import android.app.Application;
import android.util.Log;

import java.util.Map;

public class MobileCore {
    private static final String TAG = "AdobeMobileCore";
    private static volatile Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        Log.d(TAG, "trackAction " + action + " " + contextData);
    }

    public static void trackState(String state, Map<String, String> contextData) {
        Log.d(TAG, "trackState " + state + " " + contextData);
    }
}
