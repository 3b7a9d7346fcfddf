// Stand-in for React Native (com.facebook.react.defaults.DefaultReactHost): gives the application's ReactHost,
// which here stands on the ReactNativeHost's ReactInstanceManager.
package com.facebook.react.defaults;

import android.content.Context;

import com.facebook.react.ReactHost;
import com.facebook.react.ReactNativeHost;

public class DefaultReactHost {
    private static ReactHost reactHost;

    /** One host per process, made on the first call; jsRuntimeFactory is not used (no JS engine). */
    public static synchronized ReactHost getDefaultReactHost(Context context, ReactNativeHost reactNativeHost,
                                                            Object jsRuntimeFactory) {
        if (reactHost == null) {
            reactHost = new ReactHost() {
            };
        }
        return reactHost;
    }
}
