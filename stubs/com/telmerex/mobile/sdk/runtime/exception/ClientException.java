// Stand-in for the room-key vendor SDK's public exception (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime.exception;

import com.telmerex.mobile.sdk.runtime.model.MobileSdkStatus;

/** Thrown by the SDK client when an operation fails; the message carries the operation status. */
public class ClientException extends Exception {

    public ClientException(MobileSdkStatus status) {
        super("Mobile SDK exception: " + status);
    }
}
