package com.selvivan.framework.mvp;

import android.content.Context;

import com.selvivan.framework.http.ApiCallback;
import rx.Observable;


/**
 * MVP架构的顶层接口
 */

public interface MvpView {

    Context getContext();

    void prepareRequest(boolean showLoading);

    void finishedRequest();//结束

    /**
     * Takes the same argument types as BasePresenter.addSubscription(Observable, ApiCallback).
     */
    void addSubscriptionWrapper(Observable requestObservable, ApiCallback subscriber);

}
