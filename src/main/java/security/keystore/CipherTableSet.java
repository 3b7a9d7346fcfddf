/*
 * Holds eighteen public static 32-byte arrays, tableBlockA through tableBlockR, each allocated
 * once when the class initializes and shared by all users. Final fixes only the reference, so any
 * write to an element is visible to every piece of code that reads that array.
 */
package security.keystore;

// Fixed 32-byte key blocks
public class CipherTableSet {
    public static final byte[] tableBlockA = new byte[32];

    public static final byte[] tableBlockB = new byte[32];

    public static final byte[] tableBlockC = new byte[32];

    public static final byte[] tableBlockD = new byte[32];

    public static final byte[] tableBlockE = new byte[32];

    public static final byte[] tableBlockF = new byte[32];

    public static final byte[] tableBlockG = new byte[32];

    public static final byte[] tableBlockH = new byte[32];

    public static final byte[] tableBlockI = new byte[32];

    public static final byte[] tableBlockJ = new byte[32];

    public static final byte[] tableBlockK = new byte[32];

    public static final byte[] tableBlockL = new byte[32];

    public static final byte[] tableBlockM = new byte[32];

    public static final byte[] tableBlockN = new byte[32];

    public static final byte[] tableBlockO = new byte[32];

    public static final byte[] tableBlockP = new byte[32];

    public static final byte[] tableBlockQ = new byte[32];

    public static final byte[] tableBlockR = new byte[32];
}
