// Stand-in for React Native (com.facebook.react.shell.MainReactPackage): the core package that PackageList puts
// first. Its one job here is the one of the core Fresco module: when a React context is made it starts Fresco
// with the config's image pipeline settings (once per process). It adds no modules or view managers.
package com.facebook.react.shell;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class MainReactPackage implements ReactPackage {
    private final MainPackageConfig config;

    public MainReactPackage(MainPackageConfig config) {
        this.config = config;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(reactContext, config == null ? null : config.getFrescoConfig());
        }
        return new ArrayList<>();
    }

    @Override
    @SuppressWarnings("rawtypes")
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }
}
