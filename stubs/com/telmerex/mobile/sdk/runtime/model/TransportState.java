// Stand-in for a public type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime.model;

public enum TransportState {
    NOT_HARDWARE_ENABLED, HARDWARE_ENABLED, NOT_SUPPORTED, ACTIVATED, DEACTIVATED, UNKNOWN
}
