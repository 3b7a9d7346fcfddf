package security.keystore;

import app.crypto.SecureChannel;
import app.crypto.SecureChannelException;
import cipher.CryptoCipher;
import cipher.CryptoException;
import keydata.ApiProtectionLevel;
import keydata.MutableRecord;

/**
 * Base for channels whose per-record keys are derived from a seed that subclasses supply. cipher
 * stays null until initCipher runs, so call it before any method that uses cipher.
 */
public abstract class BaseKeyStoreCipher implements SecureChannel {

    /**
     * Static, so every instance shares one tag.
     */
    public static String keyStoreTag = "KeyStoreScBase";
    public ApiProtectionLevel keyProvider;

    public CryptoCipher cipher;

    public BaseKeyStoreCipher() {

    }

    /**
     * deriveKey appends this seed after the record salt. The same id must always give the same
     * seed, or removeCertificate cannot reverse setCertificate.
     */
    public abstract byte[] generateSeed(int sesId) throws SecureChannelException;

    /**
     * Generate a new random session key
     *
     * @return the new 16-byte session key
     * @throws SecureChannelException Exception describing the error
     */
    @Override
    public byte[] getSessionKey() throws SecureChannelException {
        // Same length as the keys deriveKey returns.
        return randomBytes(16);
    }

    /**
     * Encrypt the payload of the record with a key derived from the session id and store the result in the record
     *
     * @param sesId session id used to derive the key
     * @param cert  Record holding the key id, the salt and the payload
     * @throws SecureChannelException Exception describing the error
     */
    @Override
    public void setCertificate(int sesId, MutableRecord cert) throws SecureChannelException {
        try {
            // Encrypt and decrypt derive the key the same way, so a record only decrypts with the
            // session id and salt it was encrypted with.
            byte[] key = deriveKey(sesId, cert);
            byte[] encrypted = cipher.encrypt(cert.getKeyId(), key, cert.getPayload());
            cert.setResult(encrypted);
        } catch (CryptoException cryptoEx) {
            throw new SecureChannelException(cryptoEx);
        }
    }

    /**
     * Decrypt the payload of the record with a key derived from the session id and store the result in the record
     *
     * @param sesId session id used to derive the key
     * @param cert  Record holding the key id, the salt and the payload
     * @throws SecureChannelException Exception describing the error
     */
    @Override
    public void removeCertificate(int sesId, MutableRecord cert) throws SecureChannelException {
        try {
            byte[] key = deriveKey(sesId, cert);
            byte[] decrypted = cipher.decrypt(cert.getKeyId(), key, cert.getPayload());
            cert.setResult(decrypted);
        } catch (CryptoException cryptoEx) {
            throw new SecureChannelException(cryptoEx);
        }
    }

    /**
     * Set the key store tag, shared by all instances
     *
     * @param tag of the key store
     */
    public void setKeyStoreTag(String tag) {
        // Writes the static field, so the new tag applies to every instance, not just this one.
        keyStoreTag = tag;
    }

    /**
     * Generate some random bytes
     *
     * @param lg nuber of bytes to generate
     * @return lg random bytes
     * @throws SecureChannelException Exception describing the error
     */
    public byte[] randomBytes(int lg) throws SecureChannelException {
        try {
            byte[] result = CryptoCipher.generateRandom(lg);
            return result;
        } catch (CryptoException cryptoEx) {
            throw new SecureChannelException(cryptoEx);
        }
    }

    // Key = first 16 bytes of the hash of (record salt + seed for the session id)
    public final byte[] deriveKey(int sesId, MutableRecord cert) throws SecureChannelException {
        try {
            byte[] rndSalt = cert.getSalt();
            byte[] idVal = generateSeed(sesId);
            // Salt first, then seed. Swapping the order changes every derived key, and records
            // stored earlier would no longer decrypt.
            byte[] saltValue = new byte[rndSalt.length + idVal.length];
            System.arraycopy(rndSalt, 0, saltValue, 0, rndSalt.length);
            System.arraycopy(idVal, 0, saltValue, rndSalt.length, idVal.length);
            byte[] saltHash = cipher.hash(saltValue);
            byte[] result = new byte[16];
            System.arraycopy(saltHash, 0, result, 0, 16);
            return result;
        } catch (CryptoException cryptoEx) {
            throw new SecureChannelException(cryptoEx);
        }
    }

    public void initCipher() throws SecureChannelException {
        try {
            // Each call builds a new CryptoCipher and replaces any earlier one.
            cipher = new CryptoCipher();
        } catch (Exception e) {
            throw new SecureChannelException(e);
        }
    }

    /**
     * @param data The data you need to calculate hash
     * @return The hash of your data.
     */
    @Override
    public byte[] encryptData(byte[] data) throws SecureChannelException {
        try {
            // A null cipher (initCipher not yet run) raises NullPointerException here, which is
            // also wrapped in SecureChannelException.
            return cipher.hash(data);
        } catch (Exception e) {
            throw new SecureChannelException(e);
        }

    }
}
