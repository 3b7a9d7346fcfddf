package crypto.ecdsa;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Defines how the nonce is generated during the signing process.
 */
public interface NonceGenerator {
    /**
     * Initialize nonce generator.
     *
     * @param order  Order of the group.
     * @param random Source of randomness.
     */
    void init(BigInteger order, SecureRandom random);

    /**
     * Initialize deterministic nonce generator.
     *
     * @param order     Order of the group.
     * @param privKey   Private key.
     * @param msgDigest Message hash
     */
    void initDeterministic(BigInteger order, BigInteger privKey, byte[] msgDigest);

    /**
     * @return `true' if this is deterministic nonce generator, `false` otherwise.
     */
    boolean isDeterministic();

    /**
     * Generates the next nonce value.
     *
     * @return the next generated value.
     */
    BigInteger nextK();

}
