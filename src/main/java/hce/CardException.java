/*
 * Wraps a cause as a LibraryException; TelmerexCard.buildAid throws it.
 */
package hce;

import sdk.LibraryException;

public class CardException extends LibraryException {

    public CardException(Throwable e) {
        super(e);
    }
}
