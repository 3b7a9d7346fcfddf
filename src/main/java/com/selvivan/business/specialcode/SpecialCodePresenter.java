/*
 * Connects SpecialCodeView to SpecialCodeModelImpl: the model is built with this presenter as its
 * callback, loadSpecialCodes starts the request, and each callback event is forwarded to the view.
 */
package com.selvivan.business.specialcode;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import rx.Observable;

public class SpecialCodePresenter extends BasePresenter<SpecialCodeView> implements SpecialCodeCallback {
    public SpecialCodeModel model;

    public SpecialCodePresenter(SpecialCodeView view) {
        super(view);
        model = new SpecialCodeModelImpl(this);
    }

    @Override
    public void onCorporateDataLoaded(CorporateBean.Data data) {
        // Every forward checks mView first, so events that arrive while mView is null are dropped
        // silently.
        if (mView != null) {
            mView.showCorporateData(data);
        }
    }

    public void loadSpecialCodes() {
        model.loadSpecialCodes();
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        // The model only sees the SpecialCodeCallback interface, so this hands its request on to
        // BasePresenter.addSubscription.
        addSubscription(observable, callback);
    }

    @Override
    public void finishedRequest() {
        if (mView != null) {
            mView.finishedRequest();
        }
    }

    @Override
    public void prepareRequest(boolean isDialogEnable) {
        if (mView != null) {
            mView.prepareRequest(isDialogEnable);
        }
    }
}
