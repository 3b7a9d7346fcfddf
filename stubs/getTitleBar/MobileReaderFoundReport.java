// Stand-in for a public type of the room-key vendor SDK (not available here); only the members the app uses.
package getTitleBar;

/** What the SDK reports when a reader comes into range. */
public interface MobileReaderFoundReport {
}
