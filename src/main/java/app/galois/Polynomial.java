package app.galois;

/** A polynomial over GF(p) given by the exponents of its terms. */
public interface Polynomial {
    int getDegree();

    int[] getExponents();
}
