/*
 * Translates internal failures into the public SDK status. mapThrowable first turns any throwable
 * into a StatusInfo, then mapStatus picks an ErrorKind and a numeric code from the status kind and
 * its detail code. Core, plugin and backend detail codes are decoded with their own enums and
 * narrowed to ErrorType values, while HTTP and remote backend errors keep their raw detail code.
 * The result pairs the caller's StatusCode with an SdkError holding the detail's description.
 */
package app.mapping;

import backend.BackendErrorCode;

import com.telmerex.mobile.sdk.runtime.CoreErrorCode;

import core.StatusDetail;
import core.StatusException;
import core.StatusInfo;

import com.telmerex.mobile.sdk.runtime.model.ErrorInfo.ErrorKind;
import com.telmerex.mobile.sdk.runtime.model.ErrorInfo.ErrorType;
import com.telmerex.mobile.sdk.runtime.model.MobileSdkStatus;
import com.telmerex.mobile.sdk.runtime.model.StatusCode;

import plugin.PluginErrorCode;

/**
 * Maps the status-codes of thrown exceptions onto the mobile sdk status codes.
 **/

public class ErrorMapper {

    /**
     * Maps the error of the given throwable onto the mobile sdk error codes.
     *
     * @param error the status of the operation
     * @param throwable the throwable
     * @return the mapped SDK status
     */
    public static MobileSdkStatus mapThrowable(StatusCode error, Throwable throwable){

        // StatusException subclasses such as SdkException already carry a StatusInfo, which is
        // reused as is.
        StatusInfo statusInfo;
        if(throwable instanceof StatusException){
            StatusException statusException = (StatusException)throwable;
            statusInfo = statusException.getStatusInfo();
        }
        else{

            // A null or empty message falls back to the text GENERAL ERROR, so an exception
            // created without a message still yields a non-empty description.
            String message = (throwable.getMessage() == null || throwable.getMessage().length() <= 0) ? "GENERAL ERROR" : throwable.getMessage();

            // The GENERAL_ERROR kind has no case in mapStatus, so such a throwable ends as
            // SDK_ERROR with ErrorType.GENERAL_ERROR and its message as description.
            StatusDetail mobileStatusInfo = new StatusDetail(1, message);
            statusInfo = new StatusInfo(StatusInfo.Kind.GENERAL_ERROR, mobileStatusInfo);
        }

        return mapStatus(error, statusInfo);
    }

    /**
     * Maps the status of the given error onto the mobile sdk error codes.
     *
     * @param error the status of the operation
     * @param statusInfo the error status
     * @return the mapped SDK status
     */
    public static MobileSdkStatus mapStatus(StatusCode error, StatusInfo statusInfo){

        // These defaults are the result for any status kind without a case below, and the
        // BACKEND_ERROR case relies on the kind staying SDK_ERROR.
        ErrorKind kind = ErrorKind.SDK_ERROR;
        int code = ErrorType.GENERAL_ERROR.getValue();

        switch (statusInfo.getKind()) {
            case OK:
                kind = ErrorKind.OK;
                code = ErrorType.OK.getValue();
                break;
            case CORE_ERROR: {
                kind = ErrorKind.SDK_ERROR;

                // Listed core codes get their own ErrorType, e.g. WRONG_FILE_STATE becomes
                // NEON_FILE_IN_WRONG_STATE; the codes grouped at the end and any unlisted code
                // collapse into GENERAL_ERROR.
                CoreErrorCode t = CoreErrorCode.fromCode(statusInfo.getDetail().getCode());
                switch (t) {
                    case SDK_NOT_REGISTERED:
                        code = ErrorType.SDK_NOT_REGISTERED.getValue();
                        break;
                    case NOT_STARTED:
                        code = ErrorType.NOT_STARTED.getValue();
                        break;
                    case INTERFACE_NOT_REGISTERED:
                        code = ErrorType.RF_INTERFACE_NOT_REGISTERED.getValue();
                        break;
                    case INTERFACE_NOT_ACTIVE:
                        code = ErrorType.RF_INTERFACE_NOT_ACTIVE.getValue();
                        break;
                    case INTERFACE_NOT_HW_ENABLED:
                        code = ErrorType.RF_INTERFACE_NOT_HW_ENABLED.getValue();
                        break;
                    case LC_MESSAGE_TO_BACKEND_QUEUE_FULL:
                        code = ErrorType.LC_MESSAGE_QUEUE_FOR_BACKEND_FULL.getValue();
                        break;
                    case WRONG_PARAMETER:
                        code = ErrorType.WRONG_PARAMETER.getValue();
                        break;
                    case FILE_NOT_FOUND:
                        code = ErrorType.NEON_FILE_NOT_FOUND.getValue();
                        break;
                    case READER_FOUND_REPORT_INVALID:
                        code = ErrorType.READER_FOUND_REPORT_INVALID.getValue();
                        break;
                    case WRONG_FILE_STATE:
                        code = ErrorType.NEON_FILE_IN_WRONG_STATE.getValue();
                        break;
                    case DEVICE_STORAGE_FULL:
                        code = ErrorType.DEVICE_STORAGE_FULL.getValue();
                        break;
                    case GENERAL_ERROR:
                    case FILE_INVALID:
                    case FILE_CONVERSION_ERROR:
                    case INVALID_STORAGE_DATA:
                    default:
                        code = ErrorType.GENERAL_ERROR.getValue();
                        break;
                }
                break;
            }
            case PLUGIN_ERROR: {
                kind = ErrorKind.SDK_ERROR;

                // Plugin codes are decoded with the plugin enum, not the core one; FILE_NOT_FOUND
                // from either enum ends as NEON_FILE_NOT_FOUND, and LC_SERVICE0_QUEUE_FULL is
                // reported as PASSWORD_QUEUE_FULL.
                PluginErrorCode t = PluginErrorCode.fromCode(statusInfo.getDetail().getCode());
                switch (t) {
                    case CONNECTION_FAILED_TIMEOUT:
                        code = ErrorType.CONNECTION_FAILED_TIMEOUT.getValue();
                        break;
                    case FILE_NOT_FOUND:
                        code = ErrorType.NEON_FILE_NOT_FOUND.getValue();
                        break;
                    case INTERFACE_OVERLOAD:
                        code = ErrorType.RF_INTERFACE_OVERLOAD.getValue();
                        break;
                    case LC_SERVICE0_QUEUE_FULL:
                        code = ErrorType.PASSWORD_QUEUE_FULL.getValue();
                        break;
                    case LC_MESSAGE_QUEUE_FULL:
                        code = ErrorType.LC_MESSAGE_QUEUE_FULL.getValue();
                        break;
                    case CONNECTION_FAILED_ABORTED_BY_APP:
                        code = ErrorType.CONNECTION_FAILED_ABORTED_BY_APP.getValue();
                        break;
                    default:
                        code = ErrorType.GENERAL_ERROR.getValue();
                        break;
                }
                break;
            }
            case BACKEND_ERROR:
                // No kind is set here, so backend failures keep SDK_ERROR from the defaults; every
                // transport problem, from an invalid response to an SSL pinning failure, becomes
                // the single BACKEND_COMMUNICATION_ERROR.
                BackendErrorCode t = BackendErrorCode.fromCode(statusInfo.getDetail().getCode());

                switch (t) {
                    case INVALID_BACKEND_PARAMETERS:
                        code = ErrorType.BACKEND_CONFIGURATION_ERROR.getValue();
                        break;
                    case INVALID_RESPONSE:
                    case HTTP_NETWORK_PROBLEM:
                    case HTTP_SSL_PROBLEM:
                    case HTTP_TIMEOUT:
                    case HTTP_SSL_PINNING:
                        code = ErrorType.BACKEND_COMMUNICATION_ERROR.getValue();
                        break;

                    case UNKNOWN_OPERATION:
                    case GENERAL_ERROR:
                    case OK:
                    default:
                        code = ErrorType.GENERAL_ERROR.getValue();
                        break;
                }
                break;
            // HTTP failures keep the detail code instead of an ErrorType value, so
            // SdkError.getErrorType reports GENERAL_ERROR for them and the number is only
            // available through getErrorCode.
            case BACKEND_HTTP_ERROR:
                kind = ErrorKind.HTTP_ERROR;
                code = statusInfo.getDetail().getCode();
                break;

            case BACKEND_REMOTE_ERROR:
                // Remote backend errors also pass their detail code through untouched, under the
                // BACKEND_ERROR kind.
                kind = ErrorKind.BACKEND_ERROR;
                code = statusInfo.getDetail().getCode();
                break;

        }

        // The description always comes from the detail, even for OK, and the caller's StatusCode
        // is passed on unchanged, so SdkStatus.isOk depends only on that argument and not on the
        // mapped kind.
        SdkError s = new SdkError(kind, code, statusInfo.getDetail().getDescription());
        return new SdkStatus(error, s);
    }
}
