// Stand-in for React Native (com.facebook.react.modules.core.DeviceEventManagerModule): holds the JS module
// interface for device events. Got from ReactContext.getJSModule; no JS runs here, so events go nowhere.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
