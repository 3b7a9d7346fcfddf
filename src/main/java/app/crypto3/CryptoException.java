/*
 * Checked exception raised by the crypto engine, carrying a message, a cause, or both.
 */
package app.crypto3;

public final class CryptoException extends Exception {

    public CryptoException(final String message) {
        super( message );
    }

    public CryptoException(final String message, final Throwable cause) {
        super( message, cause );
    }

	public CryptoException( final Throwable cause )
	{
		super( cause );
	}
}
