// Stand-in for a public type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime.model;

/** A sub file attached to a key file. */
public interface NeonSubFileInfo {
}
