/*
 * Wraps an SdkError, optionally with a cause, by passing both to SdkException.
 */
package app.error2;

import sdk.SdkError;
import sdk.SdkException;

public class ApiException2 extends SdkException {

    public ApiException2(SdkError sdkError) {
        super(sdkError);
    }

    public ApiException2(SdkError sdkError, Throwable th) {
        super(sdkError, th);
    }
}
