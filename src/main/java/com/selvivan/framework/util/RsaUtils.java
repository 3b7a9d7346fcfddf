package com.selvivan.framework.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption (PKCS#1 v1.5 padding) of text such as passwords with a Base64 X.509 public
 * key. The result is Base64 without line breaks; null when the key or the text is unusable.
 */
public class RsaUtils {

    /**
     * The backend's public key that the sign-in and sign-up pages encrypt passwords with. The system property
     * "app.rsa.key" (a Base64 X.509 key), when set, stands for it, as "app.host" does for the backend's host.
     */
    private static final String DEFAULT_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDTRCBOS2S4tMySdve7cEhmFFp4pH7xRvu2h9pvYCaIypafyE72bVBGvPYB1dvjIxx+BENyGznphKocKZ5orPuAxsDcZuhjBWHegAVrH3QD1AoTWrxoQ3Prww8NtwnKx6xRS3CDL+4WBgPT9Y2UHeOG7kQg+UsU7zyewz4ZjFb25wIDAQAB";

    private RsaUtils() {
    }

    public static String encrypt(String origin, String key) {
        if (origin == null || StringUtils.isBlank(key)) {
            return null;
        }
        if (DEFAULT_KEY.equals(key)) {
            key = System.getProperty("app.rsa.key", DEFAULT_KEY);
        }
        try {
            byte[] keyBytes = Base64.decode(key, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encrypted = cipher.doFinal(origin.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Same as {@link #encrypt(String, String)}: text first, key second. */
    public static String encryptReversed(String origin, String key) {
        return encrypt(origin, key);
    }

    public static String encryptWithDefaultKey(String origin) {
        return encrypt(origin, DEFAULT_KEY);
    }
}
