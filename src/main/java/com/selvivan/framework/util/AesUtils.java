/*
 * Encrypts and decrypts byte arrays with AES, decoding the Base64 key string to raw key bytes on
 * every call. Both methods create a fresh Cipher with the bare "AES" transformation, which leaves
 * mode and padding to the provider default, so both sides must share those defaults.
 */
package com.selvivan.framework.util;

import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    /**
     * encryptedData is decoded as the key and data is the ciphertext; a key that does not decode
     * to 16, 24 or 32 bytes fails at init.
     */
    public static byte[] decrypt(String encryptedData, byte[] data) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, BadPaddingException, InvalidKeyException, IllegalBlockSizeException {
        byte[] raw = Base64.decode(encryptedData, Base64.DEFAULT);

        SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");

        Cipher cipher = Cipher.getInstance("AES");

        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

        return cipher.doFinal(data);
    }

    public static byte[] encrypt(String aesKey, byte[] bytes) throws NoSuchPaddingException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, InvalidKeyException {
        byte[] raw = Base64.decode(aesKey, Base64.DEFAULT);

        SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");

        Cipher cipher = Cipher.getInstance("AES");

        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

        return cipher.doFinal(bytes);
    }
}
