// Stand-in for Mixpanel (com.mixpanel.android.mpmetrics.MixpanelAPI): the analytics client of one project token.
// Nothing is sent anywhere here: tracked events are written to the log with the super properties they would carry.
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MixpanelAPI {
    private static final Map<String, MixpanelAPI> INSTANCES = new HashMap<>();

    private final Map<String, Object> superProperties = new HashMap<>();

    private MixpanelAPI() {
    }

    /** One client per token. */
    public static synchronized MixpanelAPI getInstance(Context context, String token) {
        MixpanelAPI instance = INSTANCES.get(token);
        if (instance == null) {
            instance = new MixpanelAPI();
            INSTANCES.put(token, instance);
        }
        return instance;
    }

    /** Properties sent with every later event; a name already registered takes the new value. */
    public synchronized void registerSuperPropertiesMap(Map<String, Object> superPropertiesMap) {
        superProperties.putAll(superPropertiesMap);
    }

    public synchronized void unregisterSuperProperty(String superPropertyName) {
        superProperties.remove(superPropertyName);
    }

    public synchronized void track(String eventName) {
        Log.d("Mixpanel", "track " + eventName + " " + superProperties);
    }
}
