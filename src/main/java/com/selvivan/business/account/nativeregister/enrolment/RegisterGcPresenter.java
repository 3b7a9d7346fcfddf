/*
 * Connects RegisterGcView to RegisterGcModelImpl. The constructor creates the model and registers
 * itself as its callback, so requestRegister can be used at once. Each callback is forwarded
 * unchanged to the view, except addSubscriptionWrapper, which hands the observable and ApiCallback
 * to the base presenter's addSubscription.
 */
package com.selvivan.business.account.nativeregister.enrolment;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.Map;
import rx.Observable;


public class RegisterGcPresenter extends BasePresenter<RegisterGcView> implements RegisterGcModel.RegisterCallback {
    public RegisterGcModel model;

    public RegisterGcPresenter(RegisterGcView view) {
        super(view);
        model = new RegisterGcModelImpl();
        model.setCallback(this);
    }

    public void requestRegister(Map<String, String> params) {
        model.requestRegister(params);
    }

    @Override
    public void finishedRequest() {
        mView.finishedRequest();
    }

    @Override
    public void onRegisterSuccess(String result, Map<String, String> params, RegisterGcBean.Data bean) {
        mView.onRegisterSuccess(result, params, bean);
    }

    @Override
    public void addSubscriptionWrapper(Observable subscribe, ApiCallback apiCallback) {
        addSubscription(subscribe, apiCallback);
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        mView.prepareRequest(showLoading);
    }
}
