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
     * Raw, unsynchronized map, filled once in the static initializer.
     */
    public static final Map registry = new HashMap();

    static {
        registry.put(createStrategyOne().getAlgorithmName(), new Object() { });
        registry.put(createStrategyTwo().getAlgorithmName(), new Object() { });
        registry.put(createStrategyThree().getAlgorithmName(), new Object() { });
        registry.put(createStrategyFour().getAlgorithmName(), new Object() { });
        registry.put(createStrategyFive().getAlgorithmName(), new Object() { });
        registry.put(createStrategySix().getAlgorithmName(), new Object() { });
        registry.put(createKeyed224().getAlgorithmName(), new Object() { });
        registry.put(createKeyed256().getAlgorithmName(), new Object() { });
        registry.put(createKeyed384().getAlgorithmName(), new Object() { });
        registry.put(createKeyed512().getAlgorithmName(), new Object() { });
        registry.put(createKeyed128().getAlgorithmName(), new Object() { });
        registry.put(createKeyedLong256().getAlgorithmName(), new Object() { });
    }

    /**
     * Each factory returns a new instance on every call; nothing is cached.
     */
    public static Digest createStrategyOne() {
        return new MD5Digest();
    }

    public static Digest createStrategyTwo() {
        return new SHA1Digest();
    }

    public static Digest createStrategyThree() {
        return new SHA224Digest();
    }

    public static Digest createStrategyFour() {
        return new SHA256Digest();
    }

    public static Digest createStrategyFive() {
        return new SHA384Digest();
    }

    public static Digest createKeyed224() {
        return new SHA3Digest(224);
    }

    public static Digest createKeyed256() {
        return new SHA3Digest(256);
    }

    public static Digest createKeyed384() {
        return new SHA3Digest(384);
    }

    public static Digest createKeyed512() {
        return new SHA3Digest(512);
    }

    public static Digest createStrategySix() {
        return new SHA512Digest();
    }

    public static Digest createKeyed128() {
        return new SHAKEDigest(128);
    }

    public static Digest createKeyedLong256() {
        return new SHAKEDigest(256);
    }
}
