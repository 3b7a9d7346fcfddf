/*
 * Lets the model report request progress and results back to the presenter, and hand it requests
 * to subscribe, without depending on the presenter type.
 */
package com.selvivan.business.reward.pointsmiles.flyprogramme;

import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

public interface AirlineSelectListCallback {

    void showData(AirlineSelectListBean.Data data);


    void addSubscriptionWrapper(Observable observable, ApiCallback callback);


    void finishedRequest();

    void prepareRequest(boolean isLoadingShow);
}
