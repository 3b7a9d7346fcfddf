/*
 * Declares what the verification screen must handle: loading start and end, code sent, verify
 * passed or failed, and a server-given resend wait; RegisterVerifyActivity implements it.
 */
package com.selvivan.business.account.nativeregister.verify;

import com.selvivan.framework.mvp.ContextProvider;

import java.util.Map;

public interface RegisterVerifyView extends ContextProvider {
    void prepareRequest(boolean b);

    void finishedRequest();

    void onCodeSent(Map<String, String> params);

    void onVerifyPassed(Map<String, String> params);

    void onVerifyFailed(RegisterVerifyBean.Data data);

    void onResendCountdown(Map<String, String> params, RegisterVerifyBean.Data data);
}
