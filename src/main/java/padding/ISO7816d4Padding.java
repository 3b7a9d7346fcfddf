/*
 * Pads a block with one 0x80 byte followed by zeros. Unpadding scans back over the trailing zeros
 * to that marker.
 */
package padding;

import java.security.SecureRandom;

import crypto.InvalidPaddingException;

public class ISO7816d4Padding implements BlockPadding {
    @Override
    public void init(SecureRandom random) throws IllegalArgumentException {

    }

    @Override
    public int addPadding(byte[] in, int inOff) {
        // padLen includes the marker byte. For a 16-byte buffer with inOff 13, it writes 0x80,0,0
        // and returns 3. inOff must be below in.length, because the marker is always written.
        int padLen = in.length - inOff;
        in[inOff] = (byte) 0x80;
        inOff++;
        while (inOff < in.length) {
            in[inOff] = 0;
            inOff++;
        }
        return padLen;
    }

    @Override
    public int unpad(byte[] in) throws InvalidPaddingException {
        int pos = in.length - 1;
        // The scan stops at index 0. An all-zero block leaves pos at 0, where in[0] is not 0x80,
        // so it throws.
        while (pos > 0 && in[pos] == 0) {
            pos--;
        }
        if (in[pos] != (byte) 0x80) {
            throw new InvalidPaddingException("pad block corrupted");
        }
        return in.length - pos;
    }
}
