// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime.listener;

/** Common type of every SDK event listener. */
public interface BaseListener {
}
