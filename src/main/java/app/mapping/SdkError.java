/*
 * Error detail produced by ErrorMapper, pairing an error kind with a code whose meaning depends on
 * the kind, plus an optional description.
 */
package app.mapping;

import com.telmerex.mobile.sdk.runtime.model.ErrorInfo;

/**
 * Internal implementation of the SDK errors.
 */
public class SdkError implements ErrorInfo
{

    public ErrorInfo.ErrorKind errorKind;
    public int errorCode;
    public String description;

    public SdkError(ErrorKind kind, int code, String description) {
        this.errorKind = kind;
        this.errorCode = code;
        this.description = description;
    }
    @Override
    public ErrorType getErrorType() {
        // The code is an ErrorType value only for SDK_ERROR; HTTP and backend codes are raw
        // numbers, so they report GENERAL_ERROR here.
        if(this.errorKind == ErrorKind.SDK_ERROR) {
            return ErrorType.fromInt(this.errorCode);
        }
        return ErrorType.GENERAL_ERROR;
    }
    @Override
    public ErrorKind getErrorKind() {
        return this.errorKind;
    }
    @Override
    public int getErrorCode() {
        return this.errorCode;
    }

    @Override
    public String toString() {
        // A null description prints as None.
        String desc = (this.description == null) ? "None" : this.description;
        String code = (this.errorKind == ErrorKind.SDK_ERROR) ? getErrorType().toString() : Integer.toString(this.errorCode);
        return "Type: " + this.errorKind + " Error: "+  code +" Description: " + desc ;
    }
}
