/*
 * Declares the loading-state, subscription and result callbacks of the registration code flow;
 * RegisterVerifyView repeats all of them except addSubscriptionWrapper.
 */
package com.selvivan.business.account.nativeregister.verify;

import com.selvivan.framework.http.ApiCallback;

import java.util.Map;

public interface RegisterVerifyCallback {

    void prepareRequest(boolean showLoading);

    void finishedRequest();

    void addSubscriptionWrapper(rx.Observable observable, ApiCallback callback);

    void onCodeSent(Map<String, String> params);

    void onVerifyPassed(Map<String, String> params);

    void onVerifyFailed(RegisterVerifyBean.Data data);

    void onResendCountdown(Map<String, String> params, RegisterVerifyBean.Data data);

}
