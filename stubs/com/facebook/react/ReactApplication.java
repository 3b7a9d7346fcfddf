// Stand-in for React Native (com.facebook.react.ReactApplication): an Application that owns the React hosts.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();

    ReactHost getReactHost();
}
