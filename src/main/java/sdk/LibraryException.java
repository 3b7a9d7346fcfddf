package sdk;

/** A failure inside the card library, carrying its cause. */
public class LibraryException extends Exception {

    public LibraryException(Throwable cause) {
        super(cause);
    }
}
