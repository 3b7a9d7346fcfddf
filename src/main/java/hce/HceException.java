/*
 * A checked exception built from either a message or a cause.
 */
package hce;

public class HceException extends Exception {

    public HceException(String detailMessage) {
        super(detailMessage);
    }

    public HceException(Throwable throwable) {
        super(throwable);
    }
}
