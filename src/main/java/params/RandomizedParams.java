package params;

import java.security.SecureRandom;

import crypto.CipherParams;

/** Cipher parameters together with the random source that padding or signing draws from. */
public class RandomizedParams implements CipherParams {
    private final CipherParams parameters;
    private final SecureRandom random;

    public RandomizedParams(CipherParams parameters, SecureRandom random) {
        this.parameters = parameters;
        this.random = random;
    }

    public CipherParams getParameters() {
        return parameters;
    }

    public SecureRandom getRandom() {
        return random;
    }
}
