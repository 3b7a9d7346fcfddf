// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package api;

public enum ApiDefaultMode {
    GLOBAL_DEFAULT, PROJECT_DEFAULT
}
