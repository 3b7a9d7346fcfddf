/*
 * GF(2^128) arithmetic for GCM's GHASH. An element is two longs read big-endian from a 16-byte
 * block in GCM's reflected bit order, so the top bit of the first long is the constant term and
 * one() is the identity. Multiply and square write their reduced result into an argument, and the
 * byte helpers work on 16-byte blocks.
 */
package gcm;

import interleave.BitInterleave;
import bitutil.BytePacking;
import bitutil.LongBits;

public abstract class GcmUtil {
    /**
     * Returns -1 when the first 16 bytes of a and b match and 0 otherwise, without branching on
     * the data.
     */
    public static byte constantTimeEquals(byte[] a, byte[] b) {
        int diff = 0;
        for (int i = 0; i < 16; ++i)
            diff |= a[i] ^ b[i];
        // The >>> 1 clears the sign but keeps a set bit, so a nonzero diff stays positive and
        // (diff - 1) >> 31 gives 0, while diff 0 gives -1.
        diff = (diff >>> 1) | (diff & 1);
        diff = (diff - 1) >> 31;
        return (byte)diff;
    }

    public static void toBytes(long[] l, byte[] x) {
        BytePacking.longsToBigEndian(l, 0, 2, x, 0);
    }

    public static void fromBytes(byte[] x, long[] y) {
        BytePacking.bigEndianToLongs(x, 0, y, 0, 2);
    }

    public static long[] load(byte[] x) {
        long[] v = new long[2];
        BytePacking.bigEndianToLongs(x, 0, v, 0, v.length);
        return v;
    }

    public static void copyBlock(byte[] v, byte[] y) {
        for (int i = 0; i < 16; ++i) {
            y[i] = v[i];
        }
    }

    public static void copyElement(long[] a, long[] y) {
        y[0] = a[0];
        y[1] = a[1];
    }

    /**
     * Shifts the element left one bit, which in reflected order divides by x. If the constant term
     * is set, the polynomial's low terms (top byte 0xE1) are added first, and its x^128 term
     * becomes the new lowest bit.
     */
    public static void multiplyByX(long[] a, long[] y) {
        long x0 = a[0], x1 = a[1];
        long m = x0 >> 63;
        x0 ^= 0xE100000000000000L & m;
        y[0] = (x0 << 1) | (x1 >>> 63);
        y[1] = (x1 << 1) | (-m);
    }

    /**
     * Carry-less product of u and v kept to 64 bits. Each operand is split into every fourth bit,
     * so integer-multiply carries land in bit classes that the final masks drop.
     */
    public static long multiplyNibbles(long u, long v) {
        long u0 = u & 0x1111111111111111L;
        long u1 = u & 0x2222222222222222L;
        long u2 = u & 0x4444444444444444L;
        long u3 = u & 0x8888888888888888L;

        long v0 = v & 0x1111111111111111L;
        long v1 = v & 0x2222222222222222L;
        long v2 = v & 0x4444444444444444L;
        long v3 = v & 0x8888888888888888L;

        long p0 = u0 * v0 ^ u1 * v3 ^ u2 * v2 ^ u3 * v1;
        long p1 = u0 * v1 ^ u1 * v0 ^ u2 * v3 ^ u3 * v2;
        long p2 = u0 * v2 ^ u1 * v1 ^ u2 * v0 ^ u3 * v3;
        long p3 = u0 * v3 ^ u1 * v2 ^ u2 * v1 ^ u3 * v0;

        return (p0 & 0x1111111111111111L) | (p1 & 0x2222222222222222L)
                | (p2 & 0x4444444444444444L) | (p3 & 0x8888888888888888L);
    }

    public static void multiplyBytes(byte[] x, byte[] y) {
        long[] b = load(x);
        long[] e = load(y);
        multiply(b, e);
        toBytes(b, x);
    }

    /**
     * Replaces x with x*y reduced modulo the GCM polynomial and leaves y unchanged. It uses
     * Karatsuba over the 64-bit halves, taking the high words of the half-products from
     * bit-reversed inputs.
     */
    public static void multiply(long[] x, long[] y) {
        long x0 = x[0], x1 = x[1];
        long y0 = y[0], y1 = y[1];

        long x0r = LongBits.reverse(x0), x1r = LongBits.reverse(x1);
        long y0r = LongBits.reverse(y0), y1r = LongBits.reverse(y1);

        long h0 = LongBits.reverse(multiplyNibbles(x0r, y0r));
        long h1 = multiplyNibbles(x0, y0) << 1;
        long h2 = LongBits.reverse(multiplyNibbles(x1r, y1r));
        long h3 = multiplyNibbles(x1, y1);
        long h3s = h3 << 1;
        long h4 = LongBits.reverse(multiplyNibbles(x0r ^ x1r, y0r ^ y1r));
        long h5 = multiplyNibbles(x0 ^ x1, y0 ^ y1) << 1 ^ (h2 ^ h1 ^ h3s) ^ (h3 << 63 ^ h3 << 58);

        // reduce modulo the GCM polynomial
        x[0] = h0 ^ (h5 >>> 2 ^ (h5 >>> 1 ^ h5) ^ h5 >>> 7);
        x[1] = h5 << 57 ^ (h5 << 63 ^ h5 << 62) ^ (h4 ^ (h1 ^ h0 ^ h2) ^ (h3s ^ h3s >>> 1 ^ h3s >>> 2 ^ h3s >>> 7));
    }

    /**
     * Shifts right seven bits, multiplying by x^7. The seven bits pushed out of x1 are folded back
     * into y[0] by the reduction terms.
     */
    public static void multiplyByX7(long[] a, long[] y) {
        long x0 = a[0], x1 = a[1];
        long c = x1 << 57;
        y[0] = c >>> 7 ^ (x0 >>> 7 ^ c ^ c >>> 1 ^ c >>> 2);
        y[1] = x0 << 57 | x1 >>> 7;
    }

    public static long[] one() {
        long[] v = new long[2];
        v[0] = 0x8000000000000000L;
        return v;
    }

    /**
     * Squaring over GF(2) puts each coefficient at double its exponent, giving the 256-bit s that
     * the lines below reduce into y.
     */
    public static void square(long[] x, long[] y) {
        long[] s = new long[4];
        BitInterleave.expand(x[0], s, 0);
        BitInterleave.expand(x[1], s, 2);

        long x0 = s[0], x1 = s[1], x2 = s[2], x3 = s[3];

        x2 ^= (x3 << 57) ^ (x3 << 63) ^ (x3 << 62);
        y[0] = x0 ^ x2 ^ (x2 >>> 1) ^ (x2 >>> 2) ^ (x2 >>> 7);
        y[1] = x1 ^ x3 ^ (x3 >>> 1) ^ (x3 >>> 2) ^ (x3 >>> 7) ^ (x2 << 57) ^ (x2 << 63) ^ (x2 << 62);
    }

    /**
     * XORs n bytes of x into z, last byte first; n <= 0 does nothing.
     */
    public static void xorInto(byte[] z, int zOff, byte[] x, int xOff, int n) {
        while (--n >= 0) {
            z[zOff + n] ^= x[xOff + n];
        }
    }

    /**
     * Writes x XOR y for exactly 16 bytes, four per pass.
     */
    public static void xorBlocks(byte[] x, int xOff, byte[] y, int yOff, byte[] z, int zOff) {
        for (int i = 0; ; i += 4) {
            z[zOff + i] = (byte) (x[xOff + i] ^ y[yOff + i]);
            z[zOff + i + 1] = (byte) (x[xOff + i + 1] ^ y[yOff + i + 1]);
            z[zOff + i + 2] = (byte) (x[xOff + i + 2] ^ y[yOff + i + 2]);
            z[zOff + i + 3] = (byte) (x[xOff + i + 3] ^ y[yOff + i + 3]);

            if (i + 4 >= 16) break;
        }
    }

    public static void xorBlock(byte[] higherVal, byte[] lowerVal) {
        for (int i = 0; ; i += 4) {
            higherVal[i] ^= lowerVal[i];
            higherVal[i + 1] ^= lowerVal[i + 1];
            higherVal[i + 2] ^= lowerVal[i + 2];
            higherVal[i + 3] ^= lowerVal[i + 3];

            if (i + 4 >= 16) break;
        }
    }

    public static void xorBlockAt(byte[] higherVal, byte[] lowerVal, int off) {
        for (int i = 0; ; i += 4) {
            higherVal[i] ^= lowerVal[off + i];
            higherVal[i + 1] ^= lowerVal[off + i + 1];
            higherVal[i + 2] ^= lowerVal[off + i + 2];
            higherVal[i + 3] ^= lowerVal[off + i + 3];

            if (i + 4 >= 16) break;
        }
    }

    /**
     * XORs y, starting at off, into the first i bytes of x.
     */
    public static void xorPartial(byte[] x, byte[] y, int off, int i) {
        for (; --i >= 0; ) {
            x[i] ^= y[off + i];
        }
    }

    public static void xorElements(long[] x, long[] y, long[] z) {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
    }
}
