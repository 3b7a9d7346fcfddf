package crypto;

/** The output buffer cannot take what the cipher writes. */
public class BufferTooShortException extends IncompleteBlockException {

    public BufferTooShortException(String message) {
        super(message);
    }
}
