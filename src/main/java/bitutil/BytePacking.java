package bitutil;

/** Longs to and from big-endian bytes. */
public final class BytePacking {

    private BytePacking() {
    }

    public static void longToBigEndian(long n, byte[] bs, int off) {
        for (int i = 7; i >= 0; i--) {
            bs[off + i] = (byte) n;
            n >>>= 8;
        }
    }

    /** count longs from ns at nsOff into bs at bsOff, 8 bytes each. */
    public static void longsToBigEndian(long[] ns, int nsOff, int count, byte[] bs, int bsOff) {
        for (int i = 0; i < count; i++) {
            longToBigEndian(ns[nsOff + i], bs, bsOff + 8 * i);
        }
    }

    /** count longs read from bs at bsOff into ns at nsOff. */
    public static void bigEndianToLongs(byte[] bs, int bsOff, long[] ns, int nsOff, int count) {
        for (int i = 0; i < count; i++) {
            long n = 0;
            for (int j = 0; j < 8; j++) {
                n = (n << 8) | (bs[bsOff + 8 * i + j] & 0xFF);
            }
            ns[nsOff + i] = n;
        }
    }
}
