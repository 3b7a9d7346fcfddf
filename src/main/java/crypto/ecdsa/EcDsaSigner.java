/*
 * Signs and verifies ECDSA over BouncyCastle curves, drawing each nonce from a NonceGenerator that
 * is either deterministic, seeded from the key and digest, or random. init() must run first. It
 * stores the private key for signing or the public key for verification, and generateSignature and
 * verifySignature cast key to that type. Where the coordinate system allows, verification compares
 * r with the stored projective X and skips the costly affine normalization.
 */
package crypto.ecdsa;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoServicesRegistrar;
import org.bouncycastle.crypto.DSAExt;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.math.ec.ECAlgorithms;
import org.bouncycastle.math.ec.ECConstants;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.math.ec.ECMultiplier;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.FixedPointCombMultiplier;
import org.bouncycastle.util.BigIntegers;

import java.math.BigInteger;
import java.security.SecureRandom;

public class EcDsaSigner implements ECConstants, DSAExt {
    /**
     * Set once by the constructor; whether it is deterministic decides both whether init()
     * prepares a random source and how generateSignature seeds it.
     */
    public final NonceGenerator nonceGenerator;
    public SecureRandom random;
    public ECKeyParameters key;

    public EcDsaSigner() {
        nonceGenerator = new DefaultNonceGenerator();
    }

    @Override
    public void init(boolean forSigning, CipherParameters param) {
        SecureRandom random = null;

        if (forSigning) {
            if (param instanceof ParametersWithRandom) {
                ParametersWithRandom rParam = (ParametersWithRandom) param;
                key = (ECPrivateKeyParameters) rParam.getParameters();
                random = rParam.getRandom();
            } else {
                key = (ECPrivateKeyParameters) param;
            }
        } else {
            key = (ECPublicKeyParameters) param;
        }

        // A random source is kept only for signing with a non-deterministic generator; for
        // verification or deterministic nonces the field becomes null.
        this.random = prepareRandom(forSigning && !nonceGenerator.isDeterministic(), random);
    }

    @Override
    public BigInteger[] generateSignature(byte[] msgDigest) {
        ECDomainParameters params = key.getParameters();
        BigInteger order = params.getN();
        BigInteger msgRepr = truncateHash(order, msgDigest);

        // This cast throws ClassCastException if init() was called for verification with a public
        // key.
        BigInteger prvKey = ((ECPrivateKeyParameters) key).getD();
        if (nonceGenerator.isDeterministic()) {
            nonceGenerator.initDeterministic(order, prvKey, msgDigest);
        } else {
            nonceGenerator.init(order, random);
        }

        ECMultiplier multiplier = createMultiplier();
        while (true) {
            BigInteger k = nonceGenerator.nextK();
            // r = x(kG) mod n, s = k^-1 (e + d * r) mod n; a zero r or s takes a new k.
            BigInteger r = multiplier.multiply(params.getG(), k).normalize().getAffineXCoord().toBigInteger().mod(order);
            if (r.equals(ECConstants.ZERO)) {
                continue;
            }
            // modOddInverse computes k^-1 mod n and relies on the order being odd.
            BigInteger s = BigIntegers.modOddInverse(order, k).multiply(msgRepr.add(prvKey.multiply(r))).mod(order);
            if (s.equals(ECConstants.ZERO)) {
                continue;
            }
            return new BigInteger[]{r, s};
        }
    }

    @Override
    public boolean verifySignature(byte[] msgDigest, BigInteger r, BigInteger s) {
        ECDomainParameters params = key.getParameters();

        BigInteger order = params.getN();
        BigInteger msgRepr = truncateHash(order, msgDigest);

        // Values outside 1..n-1 are rejected before any curve arithmetic; for example r = 0 or s =
        // n returns false.
        if (r.compareTo(ECConstants.ONE) < 0 ||
                r.compareTo(order) >= 0 ||
                s.compareTo(ECConstants.ONE) < 0 ||
                s.compareTo(order) >= 0) {
            return false;
        }
        // Calculate u1 = hash/s mod n, u2 = r/s mod n
        BigInteger sInv = BigIntegers.modOddInverseVar(order, s);
        BigInteger u1 = msgRepr.multiply(sInv).mod(order);
        BigInteger u2 = r.multiply(sInv).mod(order);

        // This cast throws ClassCastException if init() was set up for signing.
        ECPublicKeyParameters pubKey = (ECPublicKeyParameters) key;
        ECPoint point = ECAlgorithms.sumOfTwoMultiplies(params.getG(), u1, pubKey.getQ(), u2);
        // The point at infinity has no x coordinate, so the signature cannot match r.
        if (point.isInfinity()) {
            return false;
        }

        ECCurve curve = point.getCurve();
        if (curve != null) {
            BigInteger cofactor = curve.getCofactor();
            // This shortcut runs only for cofactors up to 8. The number of candidates r + k·n tried
            // below the field size grows with the cofactor.
            if (cofactor != null && cofactor.compareTo(ECConstants.EIGHT) <= 0) {
                ECFieldElement factor = xScaleFactor(curve.getCoordinateSystem(), point);

                if (factor != null && !factor.isZero()) {
                    // Compare r (and r + n while it is still a field element), scaled by the factor, with the unnormalized X
                    ECFieldElement w = point.getXCoord();

                    BigInteger t = r;
                    // Tries each x that reduces to r mod n (r, r + n, r + 2n and so on) and stops
                    // at the first value that is no longer a valid field element.
                    while (curve.isValidFieldElement(t)) {
                        if (curve.fromBigInteger(t).multiply(factor).equals(w)) {
                            return true;
                        }
                        t = t.add(order);
                    }

                    // Reached when no candidate matched; the normalizing fallback below is not
                    // used in this case.
                    return false;
                }
            }
        }

        // Fallback for affine or unlisted coordinate systems, a zero factor, or cofactors above 8:
        // normalize the point and compare x mod n with r.
        return point.normalize().getAffineXCoord().toBigInteger().mod(order).equals(r);
    }

    /**
     * Keeps the leftmost bits when the digest is longer than the order; for example, a 512-bit
     * digest with a 256-bit order is shifted right by 256 bits, while a shorter digest is used
     * whole.
     */
    public BigInteger truncateHash(BigInteger order, byte[] msgDigest) {
        int ordBits = order.bitLength();
        int msgBits = msgDigest.length * 8;
        BigInteger msgRepr = new BigInteger(1, msgDigest);
        if (ordBits < msgBits) {
            msgRepr = msgRepr.shiftRight(msgBits - ordBits);
        }

        return msgRepr;
    }

    /**
     * Override point for the scalar multiplier used in signing. Verification uses
     * ECAlgorithms.sumOfTwoMultiplies instead.
     */
    public ECMultiplier createMultiplier() {
        return new FixedPointCombMultiplier();
    }

    // Factor between the affine X and the stored X, depending on the curve's coordinate system
    public ECFieldElement xScaleFactor(int coordinateSystem, ECPoint point) {
        // In Jacobian systems the stored X equals affine x times Z², and in homogeneous ones x
        // times Z; the other listed systems are also scaled by Z.
        switch (coordinateSystem) {
            case ECCurve.COORD_JACOBIAN:
            case ECCurve.COORD_JACOBIAN_CHUDNOVSKY:
            case ECCurve.COORD_JACOBIAN_MODIFIED: {
                return point.getZCoord(0).square();
            }
            case ECCurve.COORD_HOMOGENEOUS:
            case ECCurve.COORD_LAMBDA_PROJECTIVE:
            case ECCurve.COORD_SKEWED: {
                return point.getZCoord(0);
            }
        }
        // Affine and other systems return null, which sends verifySignature to its normalizing
        // fallback.
        return null;
    }

    /**
     * Returns a source only when needed: the supplied one, or the registrar's default when none
     * was given.
     */
    public SecureRandom prepareRandom(boolean needed, SecureRandom ctxRandom) {
        return needed ? CryptoServicesRegistrar.getSecureRandom(ctxRandom) : null;
    }

    @Override
    public BigInteger getOrder() {
        // Requires init() first, since key is null until then.
        return key.getParameters().getN();
    }

}
