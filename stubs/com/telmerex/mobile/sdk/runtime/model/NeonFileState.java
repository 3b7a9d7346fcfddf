// Stand-in for a public type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime.model;

public enum NeonFileState {
    REJECTED, AVAILABLE, DEPLOYED, REMOVED, DEPLOY_IN_PROGRESS, REMOVE_IN_PROGRESS, REQUEST_ADD, REQUEST_REMOVE
}
