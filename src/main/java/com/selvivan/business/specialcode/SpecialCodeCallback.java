package com.selvivan.business.specialcode;

import com.selvivan.framework.http.ApiCallback;

import request.RequestObservable;

/**
 * Special code callback.
 */
public interface SpecialCodeCallback {

    /**
     * CorporateBean Callback.
     *
     * @param data the data
     */
    void onCorporateDataLoaded(CorporateBean.Data data);

    /**
     * Add subscription wrapper.
     *
     * @param observable the observable
     * @param callback   the callback
     */
    void addSubscriptionWrapper(RequestObservable observable, ApiCallback callback);

    /**
     * finishedRequest.
     */
    void finishedRequest();

    /**
     * prepareRequest.
     *
     * @param isDialogEnable is Dialog Enable
     */
    void prepareRequest(boolean isDialogEnable);
}
