/*
 * Carries an SdkError, optionally with a cause, as the failure raised by SecureChannel operations.
 */
package sdk.session;

import core.SdkError;
import core.SdkException;

public class SessionException extends SdkException {
	
	public SessionException(SdkError error) {
		super(error);
	}
	
	public SessionException(SdkError error, Throwable cause) {
		super(error, cause);
	}
	
}
