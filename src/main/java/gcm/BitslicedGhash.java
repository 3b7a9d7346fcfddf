/*
 * Computes H^n in GF(2^128) by square-and-multiply, where H is the key loaded by init, and writes
 * the result to value as 16 bytes; init must run first.
 */
package gcm;

public class BitslicedGhash implements GhashPowerMultiplier {
    public long[] hashKey;

    @Override
    public void init(byte[] hash) {
        hashKey = GcmUtil.load(hash);
    }

    @Override
    public void multiplyPow(long ghashPower, byte[] value) {
        long[] y = GcmUtil.one();
        if (ghashPower > 0) {
            long[] power = new long[2];
            GcmUtil.copyElement(hashKey, power);
            for (;;) {
                // For example, n = 5 (binary 101): y = H, power squares to H^2, bit skipped,
                // squares to H^4, y = H^5.
                if ((ghashPower & 1L) != 0) {
                    GcmUtil.multiply(y, power);
                }
                ghashPower >>>= 1;
                if (ghashPower <= 0) break;
                GcmUtil.square(power, power);
            }
        }
        GcmUtil.toBytes(y, value);
    }
}
