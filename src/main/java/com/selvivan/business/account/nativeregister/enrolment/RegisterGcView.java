/*
 * Screen-side contract the presenter calls to show or hide loading and to receive a successful
 * registration with its raw JSON, request params and parsed data.
 */
package com.selvivan.business.account.nativeregister.enrolment;

import com.selvivan.framework.mvp.ContextProvider;

import java.util.Map;

public interface RegisterGcView extends ContextProvider {
    void finishedRequest();

    void onRegisterSuccess(String result, Map<String, String> params, RegisterGcBean.Data bean);

    void prepareRequest(boolean showLoading);
}
