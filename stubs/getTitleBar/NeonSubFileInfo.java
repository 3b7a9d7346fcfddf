// Stand-in for a public type of the room-key vendor SDK (not available here); only the members the app uses.
package getTitleBar;

/** A sub file attached to a key file. */
public interface NeonSubFileInfo {
}
