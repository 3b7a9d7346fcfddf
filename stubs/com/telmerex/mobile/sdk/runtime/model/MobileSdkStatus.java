// Stand-in for a public type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime.model;

/** Outcome of an SDK operation: the operation status and, on failure, the error. */
public interface MobileSdkStatus {

    boolean isOk();

    StatusCode getError();

    ErrorInfo getErrorInfo();
}
