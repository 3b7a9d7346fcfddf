// Stand-in for the mobile keys SDK (not available here): no reader is ever nearby and the key server is out of
// reach. Only the members the app uses.
package com.assaabloy.mobilekeys.api.hce;

public class NfcConfiguration {

    public static class Builder {

        public Builder unsafe_setAttemptNfcWithScreenOff(boolean attempt) {
            return this;
        }

        public NfcConfiguration build() {
            return new NfcConfiguration();
        }
    }
}
