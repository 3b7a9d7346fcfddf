/*
 * Turns a JSON reply string into a status, code, message, body and config, with parse as the entry
 * point. Only code 0 counts as success; any other code, or a missing one, becomes ERROR with code
 * -2.
 */
package app.install;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

    public enum Status {
        SUCCESS, FAIL, ERROR;
    }

    public Status status;
    public int code;
    public String message;
    public String body;
    public String config;

    public ApiResponse() {
    }

    /**
     * 解析JSON
     */
    public static ApiResponse parse(String responseData) throws JSONException {
        ApiResponse response = new ApiResponse();
        JSONObject json = new JSONObject(responseData);

        // Config is read before the code check, so it is kept for both success and error replies.
        if (json.has("config") && !json.isNull("config")) {
            response.setConfig(json.optString("config"));
        }

        // A missing code defaults to -2, so {"msg":"x"} parses as ERROR with message x; a reply
        // with code 5 also ends as code -2, and the 5 is lost.
        if (json.optInt("code", -2) == 0) {
            response.setStatus(Status.SUCCESS);
            response.setCode(0);

            if (json.has("body") && !json.isNull("body")) {
                response.setBody(json.optString("body"));
            }

            if (json.has("msg") && !json.isNull("msg")) {
                response.setMessage(json.optString("msg"));
            }

        } else {
            response.setStatus(Status.ERROR);
            response.setCode(-2);
            // optString gives an empty string when msg is absent, so on this path message is not
            // null.
            response.setMessage(json.optString("msg"));
        }

        return response;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public ApiResponse(Status status, int code) {
        this.status = status;
        this.code = code;
    }
}
