// Stand-in for React Native (com.facebook.react.bridge.ReadableArray): a read-only list of JS values.
package com.facebook.react.bridge;

import java.util.ArrayList;

public interface ReadableArray {
    int size();

    int getInt(int index);

    String getString(int index);

    ReadableArray getArray(int index);

    ReadableMap getMap(int index);

    ArrayList<Object> toArrayList();
}
