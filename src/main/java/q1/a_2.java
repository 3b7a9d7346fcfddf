package q1;

/**
 * Text checks of the log helpers.
 */
public final class a_2 {
    /** True for null or "". */
    public static boolean c(String s) {
        return s == null || s.length() == 0;
    }
}
