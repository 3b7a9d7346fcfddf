package app.crypto2;

import ok.g_2;
import ok.m_2;
import ok.q_2;

/**
 * Contract for a cipher that takes input in pieces through processBytes and finishes with doFinal.
 */
public interface CryptoCipher {

    void init(boolean forEncryption, g_2 params)
            throws IllegalArgumentException;

    int processBytes(byte[] input, int inOff, int len,
                     byte[] output, int outOff)
            throws m_2;

    int getOutputSize(int len);

    int doFinal(byte[] output, int outOff)
            throws IllegalStateException, q_2;

    int getUpdateOutputSize(int len);
}
