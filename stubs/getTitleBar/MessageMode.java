// Stand-in for a public type of the room-key vendor SDK (not available here); only the members the app uses.
package getTitleBar;

public enum MessageMode {
    PLAIN, ENCRYPTED_MACED_FILE_KEYS
}
