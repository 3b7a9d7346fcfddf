/*
 * Static helpers for reporting analytics events: a screen view becomes an event named after the
 * page, with a parameter map holding the screen name, and a private helper turns a parameter map
 * into a Bundle of strings.
 */
package com.selvivan.framework.statistics;

import android.os.Bundle;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public class AddFireBaseTrack {
    /**
     * One map reused by every trackScreenView call; it is cleared first so entries from the
     * previous screen do not carry into the next event.
     */
    private static Map<String, Object> mValueMap = new HashMap<>();

    public static void trackScreenView(String page) {
        mValueMap.clear();
        mValueMap.put("screen_name", page);
        trackEvents(page, mValueMap);
    }

    public static void trackEvents(String eventId, Map<String, Object> map) {
    }

    private static Bundle map2Bundle(Map<String, Object> map) {
        if (map != null && map.size() > 0) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // Dots in keys become underscores and values are stored as their
                    // String.valueOf text, e.g. "a.b" -> 3 becomes "a_b" -> "3"; entries with a
                    // null key or value are dropped, and a null or empty map yields null rather
                    // than an empty Bundle.
                    bundle.putString(entry.getKey().replace(".", "_"), String.valueOf(entry.getValue()));
                }
            }
            return bundle;
        }
        return null;
    }
}
