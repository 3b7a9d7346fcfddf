/*
 * Callbacks the model uses to run its request through the presenter's subscriptions and to show or
 * hide loading.
 */
package com.selvivan.business.reward.pointsmiles.success;

import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

/**
 * Description : Redeem Miles
 */
public interface RedeemMilesListener {
    void addSubscriptionWrapper(Observable observable, ApiCallback apiSubscribe);

    void finishedRequest();

    void prepareRequest(boolean isShowDialog);
}
