// Stand-in for a public type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime.model;

/** Error of a failed SDK operation: its kind, and a code whose meaning depends on the kind. */
public interface ErrorInfo {

    ErrorType getErrorType();

    ErrorKind getErrorKind();

    int getErrorCode();

    enum ErrorKind {
        OK(0),
        SDK_ERROR(1),
        HTTP_ERROR(2),
        BACKEND_ERROR(3);

        private final int value;

        ErrorKind(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** SDK error codes; codes with no constant read as GENERAL_ERROR. */
    enum ErrorType {
        OK(0),
        GENERAL_ERROR(1),
        WRONG_PARAMETER(2),
        NOT_STARTED(5),
        NEON_FILE_NOT_FOUND(10),
        NEON_FILE_IN_WRONG_STATE(11),
        RF_INTERFACE_NOT_REGISTERED(20),
        RF_INTERFACE_NOT_ACTIVE(21),
        RF_INTERFACE_NOT_HW_ENABLED(22),
        RF_INTERFACE_OVERLOAD(23),
        BACKEND_CONFIGURATION_ERROR(30),
        BACKEND_COMMUNICATION_ERROR(31),
        BACKEND_REMOTE_ERROR(32),
        SDK_NOT_REGISTERED(40),
        LC_MESSAGE_QUEUE_FULL(50),
        LC_MESSAGE_QUEUE_FOR_BACKEND_FULL(51),
        PASSWORD_QUEUE_FULL(60),
        READER_FOUND_REPORT_INVALID(70),
        DEVICE_STORAGE_FULL(80),
        CONNECTION_FAILED_TIMEOUT(90),
        CONNECTION_FAILED_ABORTED_BY_APP(91);

        private final int value;

        ErrorType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ErrorType fromInt(int value) {
            for (ErrorType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return GENERAL_ERROR;
        }
    }
}
