/*
 * Declares a streaming cipher contract on Bouncy Castle parameter types. init sets the direction
 * and parameters, processBytes feeds data, and doFinal writes out what remains. The two size
 * methods let callers allocate output buffers ahead of each step.
 */
package app.crypto2;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;

public interface CryptoCipher {

    void init(boolean forEncryption, CipherParameters params)
            throws IllegalArgumentException;

    int processBytes(byte[] input, int inOff, int len,
                     byte[] output, int outOff)
            throws DataLengthException;

    int getOutputSize(int len);

    int doFinal(byte[] output, int outOff)
            throws IllegalStateException, InvalidCipherTextException;

    int getUpdateOutputSize(int len);
}
