// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package model;

/** Push transport of the device token. */
public enum MessageTransport {
    UNKNOWN, GCM, FCM
}
