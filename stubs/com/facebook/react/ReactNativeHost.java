// Stand-in for React Native (com.facebook.react.ReactNativeHost): the application's React settings: its packages
// and whether developer support is on.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    protected ReactNativeHost(Application application) {
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
