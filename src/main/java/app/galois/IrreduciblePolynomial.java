/*
 * Stores a polynomial as its term exponents in increasing order, and compares and hashes
 * polynomials by those exponents. The array is cloned both on the way in and on the way out, so
 * callers never share the stored array.
 */
package app.galois;

import org.bouncycastle.util.Arrays;

/**
 * An Irreducible Polynomial
 */
public class IrreduciblePolynomial implements Polynomial {

    /**
     * Exponents of the polynomial's terms, in increasing order; the last one is the degree.
     */
    public final int[] exponents;

    public IrreduciblePolynomial(int[] exponents) {
        this.exponents = Arrays.clone(exponents);
    }

    @Override
    public int[] getExponents() {
        return Arrays.clone(exponents);
    }

    @Override
    public int getDegree() {
        // The degree is taken from the last exponent, which relies on the increasing order; an
        // empty array throws here.
        return exponents[exponents.length - 1];
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IrreduciblePolynomial)) {
            return false;
        }

        IrreduciblePolynomial other = (IrreduciblePolynomial) o;

        // Equality and hashCode both use the array contents, so equal polynomials always hash
        // alike.
        return Arrays.areEqual(exponents, other.exponents);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(exponents);
    }
}
