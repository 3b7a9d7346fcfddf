package crypto;

/** A decrypted last block whose padding does not check out. */
public class InvalidPaddingException extends Exception {

    public InvalidPaddingException(String message) {
        super(message);
    }
}
