// Part of the React Native stand-in (com.facebook.react.bridge): the ReadableArray used here, kept in Java
// (numbers are held as Double, as JS holds them).
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class JavaOnlyArray implements ReadableArray {
    private final List<Object> backingList = new ArrayList<>();

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Number) {
            return ReadableType.Number;
        } else if (value instanceof String) {
            return ReadableType.String;
        } else if (value instanceof ReadableMap) {
            return ReadableType.Map;
        } else if (value instanceof ReadableArray) {
            return ReadableType.Array;
        }
        throw new IllegalArgumentException("Unknown value type " + value.getClass());
    }

    /** Nested maps and arrays as HashMap / ArrayList, as toHashMap and toArrayList give them. */
    static Object toPlain(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        } else if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }

    /** Adds any JS value (null, Boolean, Double, String, ReadableMap, ReadableArray). */
    void add(Object value) {
        backingList.add(value);
    }

    @Override
    public int size() {
        return backingList.size();
    }




    @Override
    public int getInt(int index) {
        return ((Number) backingList.get(index)).intValue();
    }

    @Override
    public String getString(int index) {
        return (String) backingList.get(index);
    }

    @Override
    public ReadableArray getArray(int index) {
        return (ReadableArray) backingList.get(index);
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) backingList.get(index);
    }


    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : backingList) {
            list.add(toPlain(value));
        }
        return list;
    }








    /** The list as JSON, as the bridge's native arrays print themselves. */
    @Override
    public String toString() {
        return new JSONArray(toArrayList()).toString();
    }
}
