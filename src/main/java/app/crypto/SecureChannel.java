/*
 * Contract for a key store and crypto channel. It hands out identity and session keys, stores key
 * data, key pairs and certificates per numbered layer, signs and decrypts data for a given layer,
 * and encrypts without a layer argument. Every key and crypto operation, initialize included,
 * declares SecureChannelException, while isReady and isLoggedIn report state without throwing.
 */
package app.crypto;

import app.sdk.ApiProtectionLevel;
import app.sdk.LogCategory;
import app.sdk.MutableRecord;

public interface SecureChannel {

  byte[]  getIdentityKey()                                                       throws SecureChannelException;
  byte[]  getSessionKey()                                                        throws SecureChannelException;

  void    storeKeyData(int layer, byte[] iv, byte[] encryptionKey, byte[] macKey)      throws SecureChannelException;
  void    storeKeyPair(int layer, byte[] publicKey, byte[] privateKey)           throws SecureChannelException;
  void    setCertificate(int layer, MutableRecord record)                        throws SecureChannelException;
  void    removeCertificate(int layer, MutableRecord record)                     throws SecureChannelException;

  byte[]  signData(int layer, byte[] info, byte[] atr)                           throws SecureChannelException;
  byte[]  decryptData(int layer, byte[] ciphertext)                              throws SecureChannelException;
  byte[]  encryptData(byte[] plaintext)                                          throws SecureChannelException;

  boolean isReady();
  boolean isLoggedIn();

  void    initialize(ApiProtectionLevel level, LogCategory logger) throws SecureChannelException;
}
