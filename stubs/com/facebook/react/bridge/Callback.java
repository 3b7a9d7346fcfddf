// Stand-in for React Native (com.facebook.react.bridge.Callback): a JS function that native code calls once.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
