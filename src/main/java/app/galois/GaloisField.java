package app.galois;

import java.math.BigInteger;
import org.bouncycastle.util.Integers;

/**
 * A Galois Field GF(p^n) implementation
 */
public class GaloisField implements FiniteField {

    public final Field primeField;
    public final Polynomial polynomial;

    public GaloisField(Field primeField, Polynomial polynomial) {
        this.primeField = primeField;
        this.polynomial = polynomial;
    }

    /**
     * Get the degree (power) of the field
     *
     * @return the degree
     */
    @Override
    public int getDegree() {
        // The product of both degrees; for example, a prime field degree of 1 and a polynomial
        // degree of 8 give 8.
        return primeField.getDegree() * polynomial.getDegree();
    }

    @Override
    public BigInteger getCharacteristic() {
        return primeField.getCharacteristic();
    }

    /**
     * Get the Irreducible Polynomial used to determine the field's mathematical structure
     */
    @Override
    public Polynomial getPolynomial() {
        return polynomial;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GaloisField)) {
            return false;
        }

        GaloisField other = (GaloisField)o;
        // Fields are equal only when both the prime field and the polynomial are equal.
        return primeField.equals(other.primeField) && polynomial.equals(other.polynomial);
    }

    @Override
    public int hashCode() {
        // Combines both parts that equals compares, so equal fields give equal hashes.
        return primeField.hashCode() ^ Integers.rotateLeft(polynomial.hashCode(), 16);
    }
}
