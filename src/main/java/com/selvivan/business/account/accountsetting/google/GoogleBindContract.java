/*
 * Declares the two Google account operations a presenter offers, and the callbacks its view must
 * supply: loading start and end, subscribing a request observable, and receiving bind or unbind
 * results.
 */
package com.selvivan.business.account.accountsetting.google;

import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

public interface GoogleBindContract {
    void unbindGoogle();

    void bindGoogle(String code);

    interface GoogleBindView {
        void prepareRequest(boolean flag);

        void finishedRequest();

        void addSubscriptionWrapper(Observable observable, ApiCallback callback);

        void onUnbindSuccess(BindGoogleBean.GoogleData data);

        void onBindSuccess(BindGoogleBean.GoogleData data);
    }
}
