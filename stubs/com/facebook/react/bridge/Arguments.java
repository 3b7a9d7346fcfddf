// Stand-in for React Native (com.facebook.react.bridge.Arguments): makes maps for JS and converts them to and
// from Bundles.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    /** Nested maps become Bundles, arrays ArrayLists, numbers doubles. Null for a null map. */
    public static Bundle toBundle(ReadableMap readableMap) {
        return readableMap == null ? null : toBundle(readableMap.toHashMap());
    }

    private static Bundle toBundle(Map<?, ?> values) {
        Bundle bundle = new Bundle();
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                bundle.putString(key, null);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Map) {
                bundle.putBundle(key, toBundle((Map<?, ?>) value));
            } else if (value instanceof ArrayList) {
                bundle.putSerializable(key, (ArrayList<?>) value);
            }
        }
        return bundle;
    }

    /**
     * Strings, numbers, booleans, nested Bundles, lists and arrays are taken over; any other value
     * throws IllegalArgumentException.
     */
    public static WritableMap fromBundle(Bundle bundle) {
        JavaOnlyMap map = new JavaOnlyMap();
        for (String key : bundle.keySet()) {
            map.put(key, fromValue(bundle.get(key)));
        }
        return map;
    }

    private static Object fromValue(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof Bundle) {
            return fromBundle((Bundle) value);
        } else if (value instanceof List) {
            JavaOnlyArray array = new JavaOnlyArray();
            for (Object item : (List<?>) value) {
                array.add(fromValue(item));
            }
            return array;
        } else if (value.getClass().isArray()) {
            JavaOnlyArray array = new JavaOnlyArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.add(fromValue(Array.get(value, i)));
            }
            return array;
        }
        throw new IllegalArgumentException("Could not convert " + value.getClass());
    }
}
