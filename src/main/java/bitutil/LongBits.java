package bitutil;

/** Bit operations on longs. */
public final class LongBits {

    private LongBits() {
    }

    /** The bits in reverse order: bit 0 becomes bit 63. */
    public static long reverse(long x) {
        return Long.reverse(x);
    }
}
