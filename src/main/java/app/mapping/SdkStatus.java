package app.mapping;

import com.telmerex.mobile.sdk.runtime.model.ErrorInfo;
import com.telmerex.mobile.sdk.runtime.model.MobileSdkStatus;
import com.telmerex.mobile.sdk.runtime.model.StatusCode;

/**
 * Internal implementation of the SDK result handling.
 */
public final class SdkStatus implements MobileSdkStatus {

    /**
     * error alone decides isOk. status is set independently, so it can describe a different
     * outcome.
     */
    public StatusCode error;
    public ErrorInfo status;

    /**
     * Constructor.
     *
     * @param error  the status of the operation
     * @param status the status if the operation is failed
     */
    public SdkStatus(StatusCode error, ErrorInfo status) {
        this.error = error;
        this.status = status;
    }

    @Override
    public boolean isOk() {

        // Only the operation status counts here; an ErrorInfo of a non-OK kind does not make this
        // false.
        return this.error == StatusCode.OK;
    }

    @Override
    public StatusCode getError()
    {
        return this.error;
    }

    @Override
    public ErrorInfo getErrorInfo() {

        return this.status;
    }

    @Override
    public String toString() {

        // Relies on the ErrorInfo's own toString, for SdkError its kind, code and description.
        return "Acme Mobile SDK status, status: " + this.error + " " + this.status;

    }
}
