package app.galois;

import java.math.BigInteger;

/**
 * A Galois Field factory.
 */
public abstract class GaloisFields {

    /**
     * Shared instances; getPrimeField returns these for 2 and 3 instead of building new fields.
     */
    public static final Field gf2 = new PrimeField(BigInteger.valueOf(2));

    public static final Field gf3 = new PrimeField(BigInteger.valueOf(3));

    /**
     * Create a GF(2^n) Field according to a particular Irreducible Polynomial of degree n
     *
     * @param exponents the exponents of the terms of the the Irreducible Polynomial
     * @return the new Finite Field
     */
    public static FiniteField fromExponents(int[] exponents) {
        // The first exponent must be 0, the constant term. An empty array throws
        // ArrayIndexOutOfBoundsException here.
        if (exponents[0] != 0) {
            throw new IllegalArgumentException("Irreducible polynomials in GF(2) must have constant"
                    + " term");
        }

        // Exponents must be strictly increasing, so duplicates fail and the last one is the
        // degree. For example, {0, 1, 4} means x^4 + x + 1, of degree 4.
        for (int i = 1; i < exponents.length; ++i) {
            if (exponents[i] <= exponents[i - 1]) {
                throw new IllegalArgumentException("Polynomial exponents must be monotonically "
                        + "increasing");
            }
        }

        return new GaloisField(gf2, new IrreduciblePolynomial(exponents));
    }

    /**
     * Return an instance of a Prime Field GF(p) for a particular prime, p
     *
     * @param primeCharacteristic the characteristic of the field (the prime number)
     * @return the Prime Field
     */
    public static Field getPrimeField(BigInteger primeCharacteristic) {
        int bitLen = primeCharacteristic.bitLength();

        // Shouldn't contain any non-positive primes or <= number one
        if ((primeCharacteristic.signum() <= 0) || (bitLen < 2)) {
            throw new IllegalArgumentException("'characteristic' must be >= 2");
        }

        // Zero and negative values were rejected above, so a bit length under 3 means the value is
        // 2 or 3.
        if (bitLen < 3) {
            int value = primeCharacteristic.intValue();
            if (value == 2) {
                return gf2;
            }
            if (value == 3) {
                return gf3;
            }
        }

        // Any value of 4 or more gets a new PrimeField; this method checks only the range.
        return new PrimeField(primeCharacteristic);
    }
}
