package com.selvivan.framework.http;

import android.util.Log;

import retrofit2.Response;

/**
 * One place for what every request does with a failure or an answer before the callback sees it.
 * The gateway's own status inside the body is left to the callers, who read it.
 */
public class ApiErrorHandler {
    private static final String TAG = "ApiErrorHandler";
    private static final ApiErrorHandler INSTANCE = new ApiErrorHandler();

    public static ApiErrorHandler getInstance() {
        return INSTANCE;
    }

    public void reportError(Throwable throwable) {
        Log.w(TAG, "request failed", throwable);
    }

    /**
     * True when the answer has a body to hand to onSuccess; otherwise the callback shows the error.
     */
    public boolean handleResponse(ApiCallback<?> callback, Response<?> response) {
        if (response.body() != null) {
            return true;
        }
        callback.showError(response.message());
        return false;
    }
}
