/*
 * Fills the tail of a block with zero bytes, and on unpad counts the trailing zeros as the
 * padding.
 */
package padding;

import java.security.SecureRandom;

import crypto.InvalidPaddingException;

public class ZeroBytePadding implements BlockPadding {

    @Override
    public void init(SecureRandom random) throws IllegalArgumentException {

    }

    @Override
    public int addPadding(byte[] in, int inOff) {
        int num = in.length - inOff;
        while (inOff < in.length) {
            in[inOff] = 0;
            inOff++;
        }
        return num;
    }

    @Override
    public int unpad(byte[] in) throws InvalidPaddingException {
        int pos = in.length;

        // Counts every trailing zero byte and never throws. A block ending 0x41,0,0,0 returns 3,
        // and an all-zero 16-byte block returns 16.
        while (pos > 0 && in[pos - 1] == 0) {
            pos--;
        }
        return in.length - pos;
    }
}
