/*
 * Builds React Native error maps that hold a message and, when given, the key involved. The three
 * shortcuts fix the message text.
 */
package app.storage;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public class StorageErrors {

    public static WritableMap createError (String key, String error) {
        WritableMap map = Arguments.createMap();
        map.putString("message", error);
        // A null key leaves the key entry out rather than storing null.
        if (key != null) map.putString("key", key);
        return map;
    }

    public static WritableMap invalidKeyError (String key) {
        return createError(key, "Invalid key");
    }

    public static WritableMap invalidValueError (String key) {
        return createError(key, "Invalid Value");
    }

    public static WritableMap databaseError (String key) {
        return createError(key, "Database Error");
    }
}
