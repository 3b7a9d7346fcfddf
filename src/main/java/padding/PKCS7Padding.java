/*
 * Fills the rest of a block with bytes equal to the padding count. On unpad, it checks that each
 * of the last count bytes holds that value.
 */
package padding;

import java.security.SecureRandom;

import crypto.InvalidPaddingException;

/**
 * PKCS7 Padding
 *
 */
public class PKCS7Padding implements BlockPadding {

    @Override
    public void init(SecureRandom random) throws IllegalArgumentException {
    }

    @Override
    public int addPadding(byte[] in, int inOff) {
        // For a 16-byte buffer with inOff 12, code is 4 and bytes 12 to 15 become 4. Callers keep
        // inOff below the length, so at least one byte is written.
        byte code = (byte) (in.length - inOff);
        while (inOff < in.length) {
            in[inOff] = code;
            inOff++;
        }
        return code;
    }

    @Override
    public int unpad(byte[] in) throws InvalidPaddingException {
        int count = in[in.length - 1] & 0xff;
        byte countAsbyte = (byte) count;
        // A count of 0, or one larger than the block, fails. The loop checks every byte with no
        // early exit and ORs each mismatch into one flag.
        int failed = (count > in.length | count == 0) ? 1 : 0;
        for (int i = 0; i < in.length; i++) {
            failed |= (in.length - i <= count) & (in[i] != countAsbyte) ? 1 : 0;
        }
        if (failed != 0) {
            throw new InvalidPaddingException("pad block corrupted");
        }

        return count;
    }
}
