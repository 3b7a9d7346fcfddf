// Part of the React Native stand-in (com.facebook.react.bridge): the WritableMap that Arguments.createMap
// returns here, kept in Java (numbers are held as Double, as JS holds them).
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> backingMap = new LinkedHashMap<>();

    @Override
    public boolean hasKey(String name) {
        return backingMap.containsKey(name);
    }


    @Override
    public boolean getBoolean(String name) {
        return (Boolean) backingMap.get(name);
    }


    @Override
    public int getInt(String name) {
        return ((Number) backingMap.get(name)).intValue();
    }

    @Override
    public String getString(String name) {
        return (String) backingMap.get(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) backingMap.get(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) backingMap.get(name);
    }

    @Override
    public ReadableType getType(String name) {
        return JavaOnlyArray.typeOf(backingMap.get(name));
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = backingMap.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : backingMap.entrySet()) {
            map.put(entry.getKey(), JavaOnlyArray.toPlain(entry.getValue()));
        }
        return map;
    }


    /** Puts any JS value (null, Boolean, Double, String, ReadableMap, ReadableArray). */
    void put(String key, Object value) {
        backingMap.put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        backingMap.put(key, value);
    }


    @Override
    public void putInt(String key, int value) {
        backingMap.put(key, (double) value);
    }

    @Override
    public void putString(String key, String value) {
        backingMap.put(key, value);
    }


    @Override
    public void putMap(String key, ReadableMap value) {
        backingMap.put(key, value);
    }

    /** The map as JSON, as the bridge's native maps print themselves. */
    @Override
    public String toString() {
        Map<String, Object> ordered = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : backingMap.entrySet()) {
            ordered.put(entry.getKey(), JavaOnlyArray.toPlain(entry.getValue()));
        }
        return new JSONObject(ordered).toString();
    }
}
