// Stand-in for a type of the room-key vendor SDK (not available here); only the members the app uses.
package com.telmerex.mobile.sdk.runtime;

import core.StatusDetail;
import core.StatusInfo;

/** Small helpers of the SDK core. */
public final class SdkUtils {

    private SdkUtils() {
    }

    public static StatusInfo createError(CoreErrorCode code, String description) {
        return new StatusInfo(StatusInfo.Kind.CORE_ERROR, new StatusDetail(code.getCode(), description));
    }

    /** The cause message, when there is one, is appended to the description. */
    public static StatusInfo createError(CoreErrorCode code, String description, Throwable cause) {
        String text = (cause == null || cause.getMessage() == null) ? description : description + ": " + cause.getMessage();
        return createError(code, text);
    }

    /** Two uppercase hex digits per byte; null gives "". */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
