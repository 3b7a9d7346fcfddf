package crypto;

/** A block cipher that the buffered ciphers feed one block at a time. */
public interface BlockCipher {

    void init(boolean forEncryption, CipherParams params) throws IllegalArgumentException;

    int getBlockSize();

    /** Processes one block from in at inOff into out at outOff; returns the bytes written. */
    int processBlock(byte[] in, int inOff, byte[] out, int outOff) throws IncompleteBlockException, IllegalStateException;

    void reset();
}
