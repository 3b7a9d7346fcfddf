package crypto;

/** Input or output of the wrong length for a cipher, such as an incomplete last block. */
public class IncompleteBlockException extends IllegalStateException {

    public IncompleteBlockException(String message) {
        super(message);
    }
}
