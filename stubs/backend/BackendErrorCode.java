// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package backend;

/** Error codes of the vendor backend client; unknown codes read as GENERAL_ERROR. */
public enum BackendErrorCode {
    OK(0),
    GENERAL_ERROR(1),
    INVALID_BACKEND_PARAMETERS(2),
    INVALID_RESPONSE(3),
    HTTP_NETWORK_PROBLEM(4),
    HTTP_SSL_PROBLEM(5),
    HTTP_TIMEOUT(6),
    HTTP_SSL_PINNING(7),
    UNKNOWN_OPERATION(8);

    private final int code;

    BackendErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static BackendErrorCode fromCode(int code) {
        for (BackendErrorCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return GENERAL_ERROR;
    }
}
