// Stand-in for a public type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime.model;

/** Status of an SDK operation. */
public enum StatusCode {
    OK,
    GENERAL_ERROR,
    SET_RF_INTERFACE_ACTIVE_FAILED,
    SET_NEON_FILE_ACTIVE_FAILED,
    LC_MESSAGE_SEND_FAILED,
    REGISTRATION_WITH_BACKEND_FAILED,
    UNREGISTER_WITH_BACKEND_FAILED,
    SYNCHRONIZE_WITH_BACKEND_FAILED
}
