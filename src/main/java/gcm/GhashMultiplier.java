package gcm;

/**
 * init sets the key H, and multiply replaces a 16-byte value in place with value times H.
 */
public interface GhashMultiplier {
    void init(byte[] hash);
    /**
     * multiply value by the hash key in GF(2^128)
     * @param value to be multiply
     */
    void multiply(byte[] value);
}
