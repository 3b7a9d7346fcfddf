package app.galois;

import java.math.BigInteger;

/** A finite field: its characteristic p and its degree n, for p^n elements. */
public interface Field {
    BigInteger getCharacteristic();

    int getDegree();
}
