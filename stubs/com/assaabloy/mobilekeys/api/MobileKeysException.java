// Stand-in for the mobile keys SDK (not available here): no reader is ever nearby; the key server is the backend
// stand-in's (com.selvivan.stub.BleKeyOperations). Only the members the app uses.
package com.assaabloy.mobilekeys.api;

public class MobileKeysException extends Exception {

    public enum ErrorCode {
        INVALID_INVITATION_CODE, ENDPOINT_NOT_SETUP
    }

    private final ErrorCode errorCode;

    public MobileKeysException(ErrorCode errorCode) {
        super(errorCode.name());
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
