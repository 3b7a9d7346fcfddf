package app.galois;

/** An extension field GF(p^n) built over a prime field by an irreducible polynomial. */
public interface FiniteField extends Field {
    Polynomial getPolynomial();
}
