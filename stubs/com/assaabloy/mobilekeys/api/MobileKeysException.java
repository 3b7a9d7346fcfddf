// Stand-in for the mobile keys SDK (not available here): no reader is ever nearby and the key server is out of
// reach. Only the members the app uses.
package com.assaabloy.mobilekeys.api;

public class MobileKeysException extends Exception {

    public enum ErrorCode {
        SERVER_UNREACHABLE, ENDPOINT_NOT_SETUP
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
