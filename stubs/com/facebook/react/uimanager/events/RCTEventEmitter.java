// Stand-in for React Native (com.facebook.react.uimanager.events.RCTEventEmitter): the JS module that takes view
// events. Got from ReactContext.getJSModule; no JS runs here, so events go nowhere.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter {
    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
