/*
 * Buffers input one block at a time and runs each full block through the wrapped block cipher,
 * always holding the final block back for doFinal. On encryption, doFinal adds padding; on
 * decryption, it strips it. The call order is init, then processBytes any number of times, then
 * doFinal, which resets the state. getUpdateOutputSize and getOutputSize give how many bytes
 * processBytes and doFinal can write. Every method shares forEncryption, buf and bufOff, which it
 * inherits from BufferedCipher.
 */
package padding;

import params.RandomizedParams;

import crypto.BlockCipher;
import crypto.BufferTooShortException;
import crypto.BufferedCipher;
import crypto.CipherParams;
import crypto.IncompleteBlockException;
import crypto.InvalidPaddingException;

/**
 * Padded Buffered Block Cipher, byte oriented.
 *
 **/
public class PaddedBufferedCipher extends BufferedCipher {
    public BlockPadding padding;

    /**
     * @param cipher  block cipher
     * @param padding padding
     */
    public PaddedBufferedCipher(BlockCipher cipher, BlockPadding padding) {
        this.cipher = cipher;
        this.padding = padding;
        // buf holds at most one block, and bufOff counts how many of its bytes are filled.
        buf = new byte[cipher.getBlockSize()];
        bufOff = 0;
    }

    @Override
    public int doFinal(byte[] out, int outOff) throws IncompleteBlockException, IllegalStateException, InvalidPaddingException {
        int resLen;
        int blockSize = cipher.getBlockSize();

        if (forEncryption) {
            resLen = 0;
            // A full held-back block is written first, then a whole block of padding follows, so
            // out needs two blocks of room. With a block of 16 and outOff 0, that is 32 bytes.
            if (bufOff == blockSize) {
                if (blockSize * 2 + outOff > out.length) {
                    reset();
                    throw new BufferTooShortException("output buffer too short");
                }
                resLen += cipher.processBlock(buf, 0, out, outOff);
                bufOff = 0;
            }

            // A partly filled buffer gets its tail padded. After a full block has been flushed,
            // bufOff is 0 and all of buf becomes padding.
            padding.addPadding(buf, bufOff);
            resLen += cipher.processBlock(buf, 0, out, outOff + resLen);
        } else {
            // Decryption needs exactly one full block here, which processBytes always keeps back.
            if (bufOff != blockSize) {
                reset();
                throw new IncompleteBlockException("last block incomplete in decryption");
            }

            // Decrypts in place, then subtracts the pad count so only data bytes are copied. A
            // decrypted 16-byte block with a pad count of 4 copies 12 bytes.
            resLen = cipher.processBlock(buf, 0, buf, 0);
            bufOff = 0;
            try {
                resLen -= padding.unpad(buf);
                System.arraycopy(buf, 0, out, outOff, resLen);
            } catch (Throwable e) {
                reset();
                throw e;
            }
        }

        reset();
        return resLen;
    }

    @Override
    public int getOutputSize(int inLen) {
        // With a block of 16 and bufOff 0, encrypting 20 bytes gives odd 4, so 32. Encrypting 32
        // bytes gives odd 0, and the extra padding block makes 48.
        int resLen = inLen + bufOff;
        int odd = resLen % buf.length;
        if (odd == 0) {
            if (forEncryption) {
                return resLen + buf.length;
            } else {
                return resLen;
            }
        } else {
            return resLen - odd + buf.length;
        }
    }

    @Override
    public int getUpdateOutputSize(int inLen) {
        int resLen = inLen + bufOff;
        int odd = resLen % buf.length;
        if (odd == 0) {
            // One full block is always held back. With a block of 16, 32 buffered bytes report 16,
            // exactly 16 report 0, and 20 report 16.
            return Math.max(0, resLen - buf.length);
        } else {
            return (resLen - odd);
        }
    }

    @Override
    public void init(boolean forEncryption, CipherParams params) throws IllegalArgumentException {
        this.forEncryption = forEncryption;
        reset();
        // RandomizedParams carries a random source for the padding and the inner params for the
        // cipher. Otherwise the padding is initialised with null.
        if (params instanceof RandomizedParams) {
            RandomizedParams randomizedParams = (RandomizedParams) params;
            padding.init(randomizedParams.getRandom());
            cipher.init(forEncryption, randomizedParams.getParameters());
        } else {
            padding.init(null);
            cipher.init(forEncryption, params);
        }
    }

    @Override
    public int processBytes(byte[] in, int inOff, int inLen, byte[] out, int outOff)
            throws IncompleteBlockException, IllegalStateException {
        if (inLen < 0) {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }

        int blockSize = getBlockSize();
        // The size is checked before any input is consumed, so an output buffer that is too short
        // throws while the buffer stays unchanged.
        int length = getUpdateOutputSize(inLen);

        if (length > 0) {
            if ((outOff + length) > out.length) {
                throw new BufferTooShortException("output buffer too short");
            }
        }

        int resLen = 0;
        int gapLen = buf.length - bufOff;
        // Flushes only when the input exceeds the gap. The loop uses > rather than >=, so the last
        // full block always stays in buf for doFinal.
        if (inLen > gapLen) {
            System.arraycopy(in, inOff, buf, bufOff, gapLen);
            resLen += cipher.processBlock(buf, 0, out, outOff);
            bufOff = 0;
            inLen -= gapLen;
            inOff += gapLen;

            while (inLen > buf.length) {
                resLen += cipher.processBlock(in, inOff, out, outOff + resLen);
                inLen -= blockSize;
                inOff += blockSize;
            }
        }

        System.arraycopy(in, inOff, buf, bufOff, inLen);
        bufOff += inLen;
        return resLen;
    }
}
