// Stand-in for React Native (com.facebook.react.bridge.NativeModule): a native module, registered by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();

    boolean canOverrideExistingModule();

    void onCatalystInstanceDestroy();
}
