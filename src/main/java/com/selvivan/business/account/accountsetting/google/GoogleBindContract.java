package com.selvivan.business.account.accountsetting.google;

import com.selvivan.framework.http.ApiCallback;

import request.RequestObservable;

/**
 * Implemented by GoogleBindPresenter. Results return through GoogleBindView.
 */
public interface GoogleBindContract {
    void unbindGoogle();

    /**
     * GoogleBindPresenter sends this value as "token".
     */
    void bindGoogle(String code);

    interface GoogleBindView {
        void prepareRequest(boolean flag);

        void finishedRequest();

        void addSubscriptionWrapper(RequestObservable observable, ApiCallback callback);

        void onUnbindSuccess(BindGoogleBean.GoogleData data);

        void onBindSuccess(BindGoogleBean.GoogleData data);
    }
}
