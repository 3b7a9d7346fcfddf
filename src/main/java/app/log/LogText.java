package app.log;

/**
 * Text checks of the log helpers.
 */
public final class LogText {
    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
