// Stand-in for the mobile keys SDK (not available here): no reader is ever nearby; the key server is the backend
// stand-in's (com.selvivan.stub.BleKeyOperations). Only the members the app uses.
package com.assaabloy.mobilekeys.api;

/**
 * Starts and stops looking for door readers (BLE scanning, NFC card emulation). No reader is ever
 * near, so nothing connects.
 */
public class ReaderConnectionController {
    private boolean scanning;
    private boolean hceEnabled;

    public void startScanning() {
        scanning = true;
    }

    public void stopScanning() {
        scanning = false;
    }

    public void enableHce() {
        hceEnabled = true;
    }

    public void disableHce() {
        hceEnabled = false;
    }
}
