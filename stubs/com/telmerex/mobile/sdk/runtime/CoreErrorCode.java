// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime;

/** Error codes of the SDK core; unknown codes read as GENERAL_ERROR. */
public enum CoreErrorCode {
    GENERAL_ERROR(1),
    WRONG_PARAMETER(2),
    NOT_STARTED(5),
    FILE_NOT_FOUND(10),
    WRONG_FILE_STATE(11),
    FILE_INVALID(12),
    FILE_CONVERSION_ERROR(13),
    INTERFACE_NOT_REGISTERED(20),
    INTERFACE_NOT_ACTIVE(21),
    INTERFACE_NOT_HW_ENABLED(22),
    SDK_NOT_REGISTERED(40),
    LC_MESSAGE_TO_BACKEND_QUEUE_FULL(51),
    READER_FOUND_REPORT_INVALID(70),
    INVALID_STORAGE_DATA(75),
    DEVICE_STORAGE_FULL(80);

    private final int code;

    CoreErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static CoreErrorCode fromCode(int code) {
        for (CoreErrorCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return GENERAL_ERROR;
    }
}
