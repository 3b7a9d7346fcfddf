package app.crypto3;

import javax.crypto.Cipher;

/**
 * Holds a cipher together with its IV.
 */
public final class CipherState
{
	/**
	 * Plain holder; both fields stay null until a caller sets them.
	 */
	public Cipher cipher	= null;
    public byte[] iv 		= null;
}
