// Stand-in for a public type of the room-key vendor SDK (not available here); only the members the app uses.
package getTitleBar;

public enum NeonFileState {
    REJECTED, AVAILABLE, DEPLOYED, REMOVED, DEPLOY_IN_PROGRESS, REMOVE_IN_PROGRESS, REQUEST_ADD, REQUEST_REMOVE
}
