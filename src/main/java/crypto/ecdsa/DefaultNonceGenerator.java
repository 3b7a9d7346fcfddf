package crypto.ecdsa;

import java.math.BigInteger;
import java.security.SecureRandom;

/** Random per-signature nonces k, uniform in [1, order - 1]; not deterministic. */
public class DefaultNonceGenerator implements NonceGenerator {
    private BigInteger order;
    private SecureRandom random;

    @Override
    public void init(BigInteger order, SecureRandom random) {
        this.order = order;
        this.random = random;
    }

    @Override
    public void initDeterministic(BigInteger order, BigInteger privKey, byte[] msgDigest) {
        throw new IllegalStateException("operation not supported");
    }

    @Override
    public boolean isDeterministic() {
        return false;
    }

    @Override
    public BigInteger nextK() {
        BigInteger k;
        do {
            k = new BigInteger(order.bitLength(), random);
        } while (k.signum() == 0 || k.compareTo(order) >= 0);
        return k;
    }
}
