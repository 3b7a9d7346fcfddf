// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package notification;

/** How the backend sends the registration code to the user. */
public enum NotifyMode {
    SMS, EMAIL, NONE
}
