// Stand-in for a public type of the room-key vendor SDK (not available here); only the members the app uses.
package getTitleBar;

/** Whether a reader that came into range takes a connection now or sleeps. */
public enum ReaderFoundReportType {
    CONNECTABLE, SLEEP
}
