/*
 * Holds nine public static 16-byte arrays. The references are final but the elements are not, so a
 * write into one array is seen by every reader.
 */
package security.keystore;

// Fixed 16-byte key blocks
public final class CipherKeyTable {
    public static final byte[] keyBlockA = new byte[16];

    public static final byte[] keyBlockB = new byte[16];

    public static final byte[] keyBlockC = new byte[16];

    public static final byte[] keyBlockD = new byte[16];

    public static final byte[] keyBlockE = new byte[16];

    public static final byte[] keyBlockF = new byte[16];

    public static final byte[] keyBlockG = new byte[16];

    public static final byte[] keyBlockH = new byte[16];

    public static final byte[] keyBlockI = new byte[16];
}
