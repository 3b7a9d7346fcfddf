// Stand-in for the mobile keys SDK (not available here): no reader is ever nearby; the key server is the backend
// stand-in's (com.selvivan.stub.BleKeyOperations). Only the members the app uses.
package com.assaabloy.mobilekeys.api.hce;

import android.content.Context;

/** Delivers HCE events to the registered listener; with no reader nearby there are none. */
public class HceConnectionCallback {

    private HceConnectionListener listener;

    public HceConnectionCallback(Context context) {
    }

    public void registerReceiver(HceConnectionListener listener) {
        this.listener = listener;
    }

    public void unregisterReceiver() {
        listener = null;
    }
}
