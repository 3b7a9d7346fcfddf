package crypto;

import java.util.Arrays;

/**
 * A block cipher fed in pieces: input is held in buf (bufOff bytes of one block) until a whole block can go to the
 * cipher. Subclasses set cipher and buf and decide what happens to the last block.
 */
public abstract class BufferedCipher {
    protected BlockCipher cipher;
    protected byte[] buf;
    protected int bufOff;
    protected boolean forEncryption;

    public int getBlockSize() {
        return cipher.getBlockSize();
    }

    /** Drops the buffered input and resets the cipher. */
    public void reset() {
        Arrays.fill(buf, (byte) 0);
        bufOff = 0;
        cipher.reset();
    }

    public abstract void init(boolean forEncryption, CipherParams params) throws IllegalArgumentException;

    public abstract int getOutputSize(int inLen);

    public abstract int getUpdateOutputSize(int inLen);

    public abstract int processBytes(byte[] in, int inOff, int inLen, byte[] out, int outOff)
            throws IncompleteBlockException, IllegalStateException;

    public abstract int doFinal(byte[] out, int outOff)
            throws IncompleteBlockException, IllegalStateException, InvalidPaddingException;
}
