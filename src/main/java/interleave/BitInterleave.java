package interleave;

/** Spreads bits apart, as squaring a polynomial over GF(2) does. */
public final class BitInterleave {

    private BitInterleave() {
    }

    /**
     * Squares a 64-bit field word whose top bit is the x^0 coefficient: the coefficient of x^i moves to x^(2i), so
     * the word's high half fills z[zOff] and its low half z[zOff + 1], in the same bit order.
     */
    public static void expand(long x, long[] z, int zOff) {
        z[zOff] = spread((int) (x >>> 32)) << 1;
        z[zOff + 1] = spread((int) x) << 1;
    }

    /** Bit j of v at bit 2j. */
    private static long spread(int v) {
        long r = 0;
        for (int j = 0; j < 32; j++) {
            r |= (long) ((v >>> j) & 1) << (2 * j);
        }
        return r;
    }
}
