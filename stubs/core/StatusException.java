// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package core;

/** An exception that carries an internal status. */
public class StatusException extends Exception {

    private final StatusInfo statusInfo;

    public StatusException(StatusInfo statusInfo) {
        super(statusInfo.getDetail().getDescription());
        this.statusInfo = statusInfo;
    }

    public StatusException(StatusInfo statusInfo, String message) {
        super(message);
        this.statusInfo = statusInfo;
    }

    public StatusInfo getStatusInfo() {
        return statusInfo;
    }
}
