/*
 * Status-carrying exception whose StatusInfo goes straight to the StatusException constructor.
 */
package app.error;

import core.StatusException;
import core.StatusInfo;

public class SdkException extends StatusException {

    public SdkException(StatusInfo entity) {
        super(entity);
    }
}
