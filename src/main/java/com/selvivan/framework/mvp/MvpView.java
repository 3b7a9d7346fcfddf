package com.selvivan.framework.mvp;

import android.content.Context;

import com.selvivan.framework.http.ApiCallback;

import ul.d_2;

/**
 * MVP架构的顶层接口
 */

public interface MvpView {

    Context getContext();

    void prepareRequest(boolean laod);

    void finishedRequest();//结束

    /**
     * Takes the same argument types as BasePresenter.addSubscription(d_2, ApiCallback).
     */
    void addSubscriptionWrapper(d_2 requestObservable, ApiCallback subscriber);

}
