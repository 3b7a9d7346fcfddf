// Stand-in for the mobile keys SDK (not available here): no reader is ever nearby; the key server is the backend
// stand-in's (com.selvivan.stub.BleKeyOperations). Only the members the app uses.
package com.assaabloy.mobilekeys.api.ble;

public class ScanConfiguration {

    public static class Builder {

        public Builder(OpeningTrigger[] openingTriggers, int lockServiceCode) {
        }

        public Builder setScanMode(ScanMode scanMode) {
            return this;
        }

        public Builder setRssiSensitivity(RssiSensitivity rssiSensitivity) {
            return this;
        }

        public Builder setAllowBackgroundScanning(boolean allow) {
            return this;
        }

        public Builder setConnectingToReaderStopsScanning(boolean stops) {
            return this;
        }

        public Builder setBluetoothModeIfSupported(BluetoothMode mode) {
            return this;
        }

        public ScanConfiguration build() {
            return new ScanConfiguration();
        }
    }
}
