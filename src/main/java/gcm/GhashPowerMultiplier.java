package gcm;

/** init sets the key H; multiplyPow writes H raised to a power into a 16-byte value. */
public interface GhashPowerMultiplier {
    void init(byte[] hash);

    void multiplyPow(long ghashPower, byte[] value);
}
