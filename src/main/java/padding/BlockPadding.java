package padding;

import java.security.SecureRandom;

import crypto.InvalidPaddingException;

/**
 * Block padding interface
 **/
public interface BlockPadding {

    /**
     * Add padding
     *
     * @param in    the buffer to pad
     * @param inOff the offset from the start of the buffer needed to add padding
     * @return number of bytes padding
     */
    int addPadding(byte[] in, int inOff);

    /**
     * Init the padding
     */
    void init(SecureRandom random) throws IllegalArgumentException;

    /**
     * Unpad
     *
     * @param in the padded block
     * @return the number of bytes padding
     */
    int unpad(byte[] in) throws InvalidPaddingException;
}
