package app.galois;

import java.math.BigInteger;

/** GF(p): the integers modulo a prime p, of degree 1. */
public class PrimeField implements Field {
    public final BigInteger characteristic;

    public PrimeField(BigInteger characteristic) {
        this.characteristic = characteristic;
    }

    @Override
    public BigInteger getCharacteristic() {
        return characteristic;
    }

    @Override
    public int getDegree() {
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PrimeField && characteristic.equals(((PrimeField) o).characteristic);
    }

    @Override
    public int hashCode() {
        return characteristic.hashCode();
    }
}
