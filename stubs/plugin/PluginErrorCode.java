// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package plugin;

/** Error codes of the secure element plugin; unknown codes read as GENERAL_ERROR. */
public enum PluginErrorCode {
    GENERAL_ERROR(1),
    CONNECTION_FAILED_TIMEOUT(2),
    FILE_NOT_FOUND(3),
    INTERFACE_OVERLOAD(4),
    LC_SERVICE0_QUEUE_FULL(5),
    LC_MESSAGE_QUEUE_FULL(6),
    CONNECTION_FAILED_ABORTED_BY_APP(7);

    private final int code;

    PluginErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static PluginErrorCode fromCode(int code) {
        for (PluginErrorCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return GENERAL_ERROR;
    }
}
