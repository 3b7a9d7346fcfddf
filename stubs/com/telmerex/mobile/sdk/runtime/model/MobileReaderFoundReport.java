// Stand-in for a public type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime.model;

/** What the SDK reports when a reader comes into range. */
public interface MobileReaderFoundReport {
}
