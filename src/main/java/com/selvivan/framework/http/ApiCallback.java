package com.selvivan.framework.http;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import functions.RetryAction;
import reactive.RequestSubscriber;
import retrofit2.Response;

public abstract class ApiCallback<M> extends RequestSubscriber<M> {
    public boolean skipCheck;

    public ApiCallback() {
    }

    public ApiCallback(boolean skipCheck) {
        this.skipCheck = skipCheck;
    }

    /**
     * A retry re-delivers buildPayload(), by default this object's toString(), to onResult.
     */
    public RetryAction retryCallback = new RetryAction() {
        @Override
        public void call() {
            onResult(buildPayload());
        }
    };

    @Keep
    private void reflectRetrofitResponse(Response rawResponse) {
    }

    public RetryAction getRetryCallback() {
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

    public abstract void showLoading();

    public abstract void showError(@Nullable String message);

    public abstract void onFinished();


    public void onPrepare() {
    }

    @Override
    public void onStart() {
        super.onStart();
        showLoading();
    }

    @Override
    public void onCompleted() {
        onFinished();
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        if (!skipCheck) {
            ApiErrorHandler.getInstance().reportError(throwable);
        }

        // showError runs before onFailure, and the message may be null.
        showError(throwable.getMessage());
        onFailure(throwable);
    }

    @Override
    public void onNext(M response) {
        if (response != null) {
            try {
                // This cast assumes M is a Response. Any other type throws here and is printed
                // below, and onSuccess is never called.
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
                e.printStackTrace();
            }
        }
    }
}
