package com.selvivan.business.specialcode;

import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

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
    void addSubscriptionWrapper(Observable observable, ApiCallback callback);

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
