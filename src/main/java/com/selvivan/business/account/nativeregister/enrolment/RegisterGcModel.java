/*
 * Declares the registration model contract: requestRegister sends the entered fields, and the
 * model reports loading, completion and a successful result through the RegisterCallback given to
 * setCallback, which must be set first.
 */
package com.selvivan.business.account.nativeregister.enrolment;

import com.selvivan.framework.http.ApiCallback;

import java.util.Map;
import rx.Observable;


public interface RegisterGcModel {
    // 请求注册
    void requestRegister(Map<String, String> params);

    void setCallback(RegisterCallback callback);

    interface RegisterCallback {
        void finishedRequest();

        void onRegisterSuccess(String result, Map<String, String> params, RegisterGcBean.Data bean);

        void addSubscriptionWrapper(Observable observable, ApiCallback apiCallback);

        void prepareRequest(boolean showLoading);
    }
}
