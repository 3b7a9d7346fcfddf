// Stand-in for the mobile keys SDK (not available here): no reader is ever nearby; the key server is the backend
// stand-in's (com.selvivan.stub.BleKeyOperations). Only the members the app uses.
package com.assaabloy.mobilekeys.api;

public class MobileKey {

    private final String cardNumber;
    private final String label;

    public MobileKey(String cardNumber, String label) {
        this.cardNumber = cardNumber;
        this.label = label;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getLabel() {
        return label;
    }
}
