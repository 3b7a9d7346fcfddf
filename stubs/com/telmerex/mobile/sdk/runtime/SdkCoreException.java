// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime;

import core.StatusException;
import core.StatusInfo;

/** Failure inside the SDK core; getStatusInfo() gives its status. */
public class SdkCoreException extends StatusException {

    public SdkCoreException(StatusInfo statusInfo, String message) {
        super(statusInfo, message);
    }
}
