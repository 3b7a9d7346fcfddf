package com.selvivan.framework.http;

import androidx.annotation.Keep;

import retrofit2.Response;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action0;

public abstract class ApiCallback<M> extends Subscriber<M> {
    public boolean skipCheck;

    public ApiCallback() {
    }

    public ApiCallback(boolean skipCheck) {
        this.skipCheck = skipCheck;
    }

    /**
     * Delivers buildPayload(), by default this object's toString(), to onResult. The request
     * chains (BasePresenter.addSubscription and its twins) run it when the request's subscription
     * ends, also when it is cancelled.
     */
    public Action0 retryCallback = new Action0() {
        @Override
        public void call() {
            // Ending before onCompleted or onError means the request was cancelled.
            if (!ended) {
                onCancel();
            }
            onResult(buildPayload());
        }
    };

    /**
     * Set once onCompleted or onError has run.
     */
    private volatile boolean ended;

    @Keep
    private void reflectRetrofitResponse(Response rawResponse) {
    }

    public Action0 getRetryCallback() {
        return retryCallback;
    }

    public Object buildPayload() {
        return toString();
    }

    public void onFailure(Throwable throwable) {
    }

    public abstract void onSuccess(M data);

    public void onResult(Object data) {
    }

    // The request hooks below do nothing unless overridden. Callers either use showLoading,
    // showError and onFinished, or onStart, onFailure(String) and onFinish.
    public void showLoading() {
    }

    public void showError(String message) {
    }

    public void onFinished() {
    }

    public void onFinish() {
    }

    public void onFailure(String message) {
    }

    // The same hooks under the names other callers override: onError(String) beside showError,
    // onComplete beside onFinished, and onCancel when the request ends without an answer.
    public void onError(String message) {
    }

    public void onComplete() {
    }

    public void onCancel() {
    }


    public void onPrepare() {
    }

    @Override
    public void onStart() {
        super.onStart();
        showLoading();
    }

    @Override
    public void onCompleted() {
        ended = true;
        onFinished();
        onFinish();
        onComplete();
    }

    @Override
    public void onError(Throwable throwable) {
        ended = true;
        throwable.printStackTrace();
        if (!skipCheck) {
            ApiErrorHandler.getInstance().reportError(throwable);
        }

        // showError runs before onFailure, and the message may be null.
        showError(throwable.getMessage());
        onError(throwable.getMessage());
        onFailure(throwable);
        onFailure(throwable.getMessage());
    }

    @Override
    public void onNext(M response) {
        if (response != null) {
            try {
                // This cast assumes M is a Response. Any other type throws here and is rethrown
                // below, so the request ends in onError, and onSuccess is never called.
                Response rawResponse = (Response) response;
                reflectRetrofitResponse(rawResponse);
                // skipCheck skips both response checking and error reporting, and the body goes
                // straight to onSuccess.
                if (skipCheck) {
                    onSuccess((M) ((Response) response).body());
                } else {
                    boolean result = ApiErrorHandler.getInstance().handleResponse(this, rawResponse);
                    if (result) {
                        onSuccess((M) ((Response) response).body());
                    }
                }

            } catch (Exception e) {
                throw Exceptions.propagate(e);
            }
        }
    }
}
