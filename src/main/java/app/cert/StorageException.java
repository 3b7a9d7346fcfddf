/*
 * A SessionException subtype carrying an SdkError, so handlers that catch SessionException also
 * catch storage failures.
 */
package app.cert;

import app.session.SessionException;

import model.SdkError;

public class StorageException extends SessionException {
    public StorageException(SdkError errorInfo) {
        super(errorInfo);
    }

    public StorageException(SdkError errorInfo, Throwable cause) {
        super(errorInfo, cause);
    }

    @Override
    public SdkError getErrorInfo() {
        return super.getErrorInfo();
    }
}
