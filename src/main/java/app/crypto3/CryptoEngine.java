package app.crypto3;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cryptography engine that provides SHA-256 hashing and symmetric AES encryption and decryption.
 */
public final class CryptoEngine
{
    /**
     * Both NoPadding modes need input lengths that are whole multiples of the 16-byte AES block.
     */
    private static final String				SYMMETRIC_ENCR_AES_CBC_NOPADDING_ALG = "AES/CBC/NoPadding";
    private static final String				SYMMETRIC_ENCR_AES_ECB_ALG = "AES/ECB/NoPadding";

    // default IV and keys, not set by this class
    public IvParameterSpec 				defaultIvSpec = null;
    public SecretKeySpec 					defaultKeySpec = null;
    public SecretKeySpec 					spareKeySpec = null;

    // current symmetric key material
    public IvParameterSpec 				ivSpec;
    public SecretKeySpec 					keySpec;
    public byte[] 							ivBytes;
    public byte[] 							keyBytes;
    /**
     * Guards the shared ciphers and the key and IV fields, so init and doFinal on one Cipher never
     * interleave across threads.
     */
    public final Object 					cipherLock = new Object();

    public MessageDigest 					digest;					// Hash method
    public Cipher 							decryptCipher;			// Decryption method
    public Cipher 							encryptCipher;			// Encryption method
    public Cipher 							ecbCipher;
    public Cipher 							cbcCipher;
    public CipherState						state;


    /**
     * Throws exception in the case that cryptography engine cannot be initiated
     *
     */
    public CryptoEngine() throws CryptoException
    {
        try
        {
            // The constructor fails at once if the platform lacks one of these algorithms; both
            // catch blocks wrap the error the same way.
            ecbCipher = Cipher.getInstance(SYMMETRIC_ENCR_AES_ECB_ALG);
            cbcCipher = Cipher.getInstance(SYMMETRIC_ENCR_AES_CBC_NOPADDING_ALG);

            state = new CipherState();

            // set Cipher for the symmetric decryption transformation
            decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // set Cipher for the symmetric encryption transformation
            encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // set the hash digest function
            digest = MessageDigest.getInstance("SHA-256");

        } catch (GeneralSecurityException e)
        {
            throw new CryptoException("Error during Crypto Lib init", e);
        }
        catch (Exception e)
        {
            throw new CryptoException("Error during Crypto Lib init", e);
        }
    }

    /**
     * Generate random bytes using platform dependent SecureRandom provider        
     *
     * @param len               the length of random bytes
     * @return                  the array of random bytes
     * @throw                   exception if length is zero or cryptography engine throws exception
     */
    public static byte[] randomBytes(int len) throws CryptoException
    {
        // Only zero is rejected here. A negative length fails at the array allocation with
        // NegativeArraySizeException, which is not wrapped.
        if(len == 0)
            throw new CryptoException("Wrong length");

        byte[] data = new byte[len];
        try
        {
            SecureRandom sr = new SecureRandom();
            sr.nextBytes(data);
        }
        catch (Exception e)
        {
            throw new CryptoException("Error during random generator", e);
        }

        return data;
    }


    /**
     * Initialize the cipher for the symmetric decryption transformation            
     *
     * @throw                   exception if cryptography engine throws internal exception
     */
    public final void initDecryption() throws Exception
    {
       // Uses whatever keySpec and ivSpec hold at this moment, so they must have been set first.
       decryptCipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
    }


    /**
     * Sets instance symmetric keys (IV and Key) and initializes decryption and encryption
     *
     * @param iv                IV input parameter for block chaining modes
     * @param key               Symmetric key for encryption and decryption
     * @throw                   exception if cryptography engine throws internal exception
     */
    public void setKeyAndIv(byte[] iv, byte[] key) throws CryptoException
    {
        synchronized (cipherLock) {
        // Cloned so that later changes to the caller's arrays do not alter the stored key
        // material.
        ivBytes = iv.clone();
        keyBytes = key.clone();
        // The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init fails and a
        // CryptoException is thrown.
        try
        {
            // generate the keySpec
            keySpec = new SecretKeySpec(keyBytes, "AES");
            ivSpec = new IvParameterSpec(ivBytes);

            // initialize cipher for decryption according to keySpec & ivSpec
            initDecryption();

            // Init encryption
            initEncryption();
        }
        catch (Exception e)
        {
            throw new CryptoException(e);
        }
        }
    }


    /**
     * Decrypts data using secret key & (pre-set)IV             
     *
     * @param toDecrypt         the array of data for decryption
     * @return                  the array of decrypted data
     * @throw                   exception if cryptography engine throws internal exception
     */
    public byte[] decrypt(byte[] toDecrypt) throws CryptoException
    {
        synchronized (cipherLock)
        {
           try
           {
               // doFinal returns the cipher to its initialized state, so the next call uses the
               // same key and IV.
               return decryptCipher.doFinal(toDecrypt);
           }
           catch (Exception e)
           {
               // After a failure the cipher is initialized again so later calls start from a known
               // state; the original exception is reported either way.
               try
               {
                   initDecryption();
               }
               catch (Exception e1)
               {
                   throw new CryptoException(e);
               }
               throw new CryptoException(e);
           }
        }
    }


    /**
     * Decrypts data using provided secret key & IV             
     *
     * @param toDecrypt         the array of data for decryption
     * @param key               decryption key
     * @param iv                decryption IV
     * @return                  the array of decrypted data
     * @throw                   exception if cryptography engine throws internal exception
     */
    public byte[] decryptWithKey(byte[] toDecrypt, byte[] key, byte[] iv) throws CryptoException
    {
        // Replaces the shared key and IV fields, so later decrypt() calls, and any later
        // initEncryption(), use this key and IV.
        synchronized (cipherLock) {
            try {
                // override keys
                ivSpec = new IvParameterSpec(iv);
                keySpec = new SecretKeySpec(key, "AES");
                initDecryption();

                return decryptCipher.doFinal(toDecrypt);

            } catch (Exception e) {
                try {
                    // re-initialize the cipher
                    initDecryption();
                } catch (Exception e1) {
                    throw new CryptoException(e);
                }
                throw new CryptoException(e);
            }
        }
    }


    /**
     * Initialize the cipher for the symmetric encryption transformation            
     *
     * @throw                   exception if cryptography engine throws internal exception
     */
    public final void initEncryption() throws Exception
    {
	   encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
    }


    /**
     * Encrypts data using secret key & (pre-set)IV               
     *
     * @param toEncrypt         the array of data for encryption
     * @return                  the array of encrypted data
     * @throw                   exception if cryptography engine throws internal exception
     */
    public byte[] encrypt(byte[] toEncrypt) throws CryptoException
    {
        synchronized (cipherLock) {
            try {
                // With PKCS5 padding the output is the input rounded up to the next whole 16-byte
                // block: 20 bytes become 32, and 32 become 48.
                return encryptCipher.doFinal(toEncrypt);
            } catch (Exception e) {
                try {
                    initEncryption();
                } catch (Exception e1) {
                    throw new CryptoException(e);
                }
                throw new CryptoException(e);
            }
        }
    }


    /**
     * Encrypts data using provided secret key & IV             
     *
     * @param toEncrypt         the array of data for encryption
     * @param key               encryption key
     * @param iv                encryption IV
     * @return                  the array of encrypted data
     * @throw                   exception if cryptography engine throws internal exception
     */
    public byte[] encryptWithKey(byte[] toEncrypt, byte[] key, byte[] iv) throws CryptoException
    {
        // Replaces the shared key and IV fields, so later encrypt() calls, and any later
        // initDecryption(), use this key and IV.
        synchronized (cipherLock) {
            try {
                // override keys
                ivSpec = new IvParameterSpec(iv);
                keySpec = new SecretKeySpec(key, "AES");
                initEncryption();

                return encryptCipher.doFinal(toEncrypt);

            } catch (Exception e) {
                try {
                    // re-initialize the cipher
                    initEncryption();
                } catch (Exception e1) {
                    throw new CryptoException(e);
                }
                throw new CryptoException(e);
            }
        }
    }

    /**
     * Provides SHA-256 hash for data input             
     *
     * @param data              the array of data for hashing
     * @return                  the SHA-256 hash
     * @throw                   exception if data is null
     */
    public final byte[] sha256(byte[] data) throws CryptoException
    {
        if(data == null)
            throw new CryptoException("Data must not be null");
        // The digest instance is shared, so any partial state is cleared before hashing.
        synchronized (digest) {
            digest.reset();
            return digest.digest(data);
        }
    }
}
