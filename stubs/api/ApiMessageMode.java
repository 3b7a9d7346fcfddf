// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package api;

public enum ApiMessageMode {
    PLAIN, ENCRYPTED_MACED_FILE_KEYS
}
