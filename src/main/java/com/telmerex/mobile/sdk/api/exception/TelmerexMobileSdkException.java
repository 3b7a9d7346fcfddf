package com.telmerex.mobile.sdk.api.exception;

import app.mapping.SdkStatus;

public class TelmerexMobileSdkException extends Exception {
    /**
     * Status/error information
     */
    private SdkStatus mStatus;

    /**
     * Instantiates a new TELMEREX Mobile SDK exception.
     * @param status status/error information
     */
    public TelmerexMobileSdkException(SdkStatus status) {
        // The status is joined into the message through its toString, so a null status gives a
        // message ending in "null".
        super("TELMEREX Mobile Sdk Exception: " + status);
        mStatus = status;
    }

    /**
     * Gets the status.
     * @return the status
     */
    public SdkStatus getStatus() {
        return mStatus;
    }
}
