package app.galois;

/**
 * An Irreducible Polynomial
 */
public class IrreduciblePolynomial implements Polynomial {

    /**
     * Exponents of the polynomial's terms, in increasing order; the last one is the degree.
     */
    public final int[] exponents;

    public IrreduciblePolynomial(int[] exponents) {
        this.exponents = jl.a_2.e(exponents);
    }

    @Override
    public int[] getExponents() {
        return jl.a_2.e(exponents);
    }

    @Override
    public int getDegree() {
        // The degree is the last exponent. This relies on a non-empty array in the increasing
        // order that fromExponents enforces.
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

        return jl.a_2.c(exponents, other.exponents);
    }

    /**
     * Derived from the same exponents array that equals compares, so equal polynomials give equal
     * hashes.
     */
    @Override
    public int hashCode() {
        return jl.a_2.n(exponents);
    }
}
