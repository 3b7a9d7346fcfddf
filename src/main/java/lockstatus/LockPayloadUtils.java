package lockstatus;

/**
 * Reads the status payload a lock returns after an opening. Its first byte is the result code;
 * a null or empty payload is LockStatusCode.Unknown.
 */
public final class LockPayloadUtils {

    private LockPayloadUtils() {
    }

    public static boolean isOpenSuccess(byte[] payload) {
        return payload != null && payload.length > 0 && (payload[0] & 0xFF) == LockStatusCode.Success.getValue();
    }

    /** The result code as decimal text. */
    public static String getStatusCode(byte[] payload) {
        if (payload == null || payload.length == 0) {
            return String.valueOf(LockStatusCode.Unknown.getValue());
        }
        return String.valueOf(payload[0] & 0xFF);
    }
}
