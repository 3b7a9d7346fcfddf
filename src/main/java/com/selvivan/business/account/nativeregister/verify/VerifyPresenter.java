/*
 * Connects a RegisterVerifyView to a CaptchaVerifier. The presenter owns the verifier and
 * registers itself as its callback in the constructor. It forwards sendCaptcha and verifyCaptcha
 * calls to the verifier. Every result and loading-state callback from the verifier is relayed to
 * the view held as mView, and request subscriptions go through BasePresenter.addSubscription.
 */
package com.selvivan.business.account.nativeregister.verify;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.Map;

import rx.Observable;

public class VerifyPresenter extends BasePresenter<RegisterVerifyView> implements RegisterVerifyCallback {
    public CaptchaVerifier verifier = null;

    public VerifyPresenter(RegisterVerifyView view) {
        super(view);
        verifier = new CaptchaVerifier();
        // Registering before any request meets the verifier's need for a non-null callback.
        verifier.setView(this);
    }

    @Override
    public void onCodeSent(Map<String, String> query) {
        ((RegisterVerifyView)mView).onCodeSent(query);
    }

    @Override
    public void onVerifyPassed(Map<String, String> query) {
        ((RegisterVerifyView)mView).onVerifyPassed(query);
    }

    @Override
    public void onVerifyFailed(RegisterVerifyBean.Data data) {
        mView.onVerifyFailed(data);
    }

    @Override
    public void onResendCountdown(Map<String, String> query, RegisterVerifyBean.Data data) {
        ((RegisterVerifyView)mView).onResendCountdown(query,data);
    }

    public void sendCaptcha(Map<String, String> query) {
        verifier.sendCaptcha(query);
    }

    public void verifyCaptcha(Map<String, String> query) {
        verifier.verifyCaptcha(query);
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        // The verifier cannot reach the protected presenter machinery itself, so it hands the
        // observable and callback back here to subscribe.
        addSubscription(observable, callback);
    }

    @Override
    public void finishedRequest() {
        mView.finishedRequest();
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        mView.prepareRequest(showLoading);
    }
}
