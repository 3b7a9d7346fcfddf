/*
 * Defines the error categories and SDK error codes, each carrying a fixed integer value, plus the
 * interface a failure report implements to expose its category, its SdkError and a raw error code.
 * SdkError.fromInt turns an integer back into a constant, while Type offers no reverse lookup.
 */
package com.telmerex.mobile.sdk.api.types;

public interface TelmerexMobileSdkErrorReason {
    enum Type {
        OK(0),
        SDK_ERROR(1),
        HTTP_ERROR(2),
        BACKEND_ERROR(3);

        private int mValue;

        Type(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * The values are not contiguous; gaps such as 3, 4 or 12 belong to no constant.
     */
    enum SdkError {
        OK(0),
        GENERAL_ERROR(1),
        WRONG_PARAMETER(2),
        NOT_STARTED(5),
        FILE_NOT_FOUND(10),
        FILE_IN_WRONG_STATE(11),
        INTERFACE_NOT_REGISTERED(20),
        BACKEND_CONFIGURATION_ERROR(30),
        BACKEND_COMMUNICATION_ERROR(31),
        SDK_NOT_REGISTERED(40),
        LC_MESSAGE_QUEUE_FULL(50),
        LC_MESSAGE_QUEUE_FOR_BACKEND_FULL(51),
        PASSWORD_QUEUE_FULL(60);

        private int mValue;

        SdkError(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Every constant round-trips, so fromInt(e.getValue()) returns e. For example, fromInt(31)
         * gives BACKEND_COMMUNICATION_ERROR. Any value not listed, such as 3 or -1, falls through
         * to GENERAL_ERROR, so an unknown code cannot be told apart from a genuine GENERAL_ERROR.
         */
        public static SdkError fromInt(int val) {
            switch (val) {
                case 0:
                    return OK;
                case 1:
                    return GENERAL_ERROR;
                case 2:
                    return WRONG_PARAMETER;
                case 5:
                    return NOT_STARTED;
                case 20:
                    return INTERFACE_NOT_REGISTERED;
                case 40:
                    return SDK_NOT_REGISTERED;
                case 60:
                    return PASSWORD_QUEUE_FULL;
                case 10:
                    return FILE_NOT_FOUND;
                case 11:
                    return FILE_IN_WRONG_STATE;
                case 30:
                    return BACKEND_CONFIGURATION_ERROR;
                case 31:
                    return BACKEND_COMMUNICATION_ERROR;
                case 50:
                    return LC_MESSAGE_QUEUE_FULL;
                case 51:
                    return LC_MESSAGE_QUEUE_FOR_BACKEND_FULL;
                default:
            }
            return GENERAL_ERROR;
        }
    }


    Type getType();

    SdkError getSdkError();

    int getErrorCode();
}
