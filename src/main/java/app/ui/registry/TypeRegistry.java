/*
 * Builds a table once, when the class loads, keyed by the algorithm names that Bouncy Castle
 * reports for twelve digests: MD5, SHA-1, SHA-224, SHA-256, SHA-384, SHA-512, four SHA-3 sizes and
 * two SHAKE sizes. Each factory method creates a fresh Digest on every call. The static block
 * calls each factory once only to read the digest's name, then discards the instance.
 */
package app.ui.registry;

import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.crypto.Digest;

import org.bouncycastle.crypto.digests.SHA3Digest;
import org.bouncycastle.crypto.digests.SHAKEDigest;
import org.bouncycastle.crypto.digests.SHA384Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.digests.SHA224Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;

/**
 * Maps each digest's getAlgorithmName() to its own empty marker object.
 */
public final class TypeRegistry {

    /**
     * The values are instances of twelve separate anonymous classes, so no two markers are equal
     * and each has its own runtime class. If a name were repeated, the later put would replace the
     * earlier marker.
     */
    public static final Map registry = new HashMap();

    static {
        registry.put(createMd5().getAlgorithmName(), new Object() { });
        registry.put(createSha1().getAlgorithmName(), new Object() { });
        registry.put(createSha224().getAlgorithmName(), new Object() { });
        // Example: SHA256Digest reports "SHA-256", so that string becomes the key for this marker.
        registry.put(createSha256().getAlgorithmName(), new Object() { });
        registry.put(createSha384().getAlgorithmName(), new Object() { });
        registry.put(createSha512().getAlgorithmName(), new Object() { });
        registry.put(createSha3_224().getAlgorithmName(), new Object() { });
        registry.put(createSha3_256().getAlgorithmName(), new Object() { });
        registry.put(createSha3_384().getAlgorithmName(), new Object() { });
        registry.put(createSha3_512().getAlgorithmName(), new Object() { });
        registry.put(createShake128().getAlgorithmName(), new Object() { });
        registry.put(createShake256().getAlgorithmName(), new Object() { });
    }

    public static Digest createMd5() {
        return new MD5Digest();
    }

    public static Digest createSha1() {
        return new SHA1Digest();
    }

    public static Digest createSha224() {
        return new SHA224Digest();
    }

    public static Digest createSha256() {
        return new SHA256Digest();
    }

    public static Digest createSha384() {
        return new SHA384Digest();
    }

    public static Digest createSha3_224() {
        // The constructor argument is the output size in bits, so this digest yields 224 / 8 = 28
        // bytes.
        return new SHA3Digest(224);
    }

    public static Digest createSha3_256() {
        return new SHA3Digest(256);
    }

    public static Digest createSha3_384() {
        return new SHA3Digest(384);
    }

    public static Digest createSha3_512() {
        return new SHA3Digest(512);
    }

    public static Digest createSha512() {
        return new SHA512Digest();
    }

    public static Digest createShake128() {
        // For SHAKE the argument is the security strength in bits, not the output size; a
        // SHAKEDigest(128) yields 32 bytes from doFinal by default.
        return new SHAKEDigest(128);
    }

    public static Digest createShake256() {
        return new SHAKEDigest(256);
    }
}
