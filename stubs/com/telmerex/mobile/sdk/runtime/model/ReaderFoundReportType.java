// Stand-in for a public type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime.model;

/** Whether a reader that came into range takes a connection now or sleeps. */
public enum ReaderFoundReportType {
    CONNECTABLE, SLEEP
}
