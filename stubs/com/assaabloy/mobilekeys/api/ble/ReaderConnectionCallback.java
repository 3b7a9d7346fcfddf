// Stand-in for the mobile keys SDK (not available here): no reader is ever nearby; the key server is the backend
// stand-in's (com.selvivan.stub.BleKeyOperations). Only the members the app uses.
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

/** Delivers reader events to the registered listener; with no reader nearby there are none. */
public class ReaderConnectionCallback {

    private ReaderConnectionListener listener;

    public ReaderConnectionCallback(Context context) {
    }

    public void registerReceiver(ReaderConnectionListener listener) {
        this.listener = listener;
    }

    public void unregisterReceiver() {
        listener = null;
    }
}
