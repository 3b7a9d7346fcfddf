/*
 * Signs a digest with a raw private key and derives a shared secret from a private key and the
 * coordinates of a public point.
 */
package crypto.ecdsa;

import java.io.IOException;
import java.math.BigInteger;

public interface EcSigner {
    BigInteger[] signDigest(BigInteger privateKey, byte[] digest) throws IOException;

    byte[] deriveSecret(BigInteger privateKey, BigInteger pubX, BigInteger pubY) throws IOException;
}
