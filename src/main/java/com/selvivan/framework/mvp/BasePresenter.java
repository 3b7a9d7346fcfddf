/*
 * Base presenter holding the view, an ApiService from RetrofitFactory and a lazily made
 * CompositeSubscription. Constructors without a base URL register the presenter with
 * PresenterRegistry under getTag(). detachView removes that entry, drops the view and clears
 * subscriptions, while cancelEvents clears them without detaching.
 */
package com.selvivan.framework.mvp;

import android.content.Context;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;

import app.presenter.PresenterRegistry;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T> implements IPresenter<T> {
    protected T mView;

    protected ApiService mApiStores;
    protected CompositeSubscription mCompositeSubscription;
    private PresenterRegistry subManager = null;
    private Object mTag = null;



    public BasePresenter() {

        subManager = PresenterRegistry.getInstance();

        // getTag is called from the constructor, so a subclass override runs before the subclass's
        // own fields are initialised. With the default null tag nothing is registered.
        String tag = getTag();
        mTag = tag;
        if(null != tag) {
            subManager.attach(tag, this);
        }
    }
    public BasePresenter(T view) {
        attachView(view);

        subManager = PresenterRegistry.getInstance();

        String tag = getTag();
        mTag = tag;
        if(null != tag) {
            subManager.attach(tag, this);
        }
    }
    /**
     * This constructor skips the registry entirely, so subManager and mTag stay null and
     * detachView never touches PresenterRegistry.
     */
    public BasePresenter(T view, String apiBaseUrl) {
        attachView(view, apiBaseUrl);
    }

    public void attachView(T view, String apiBaseUrl) {
        mView = view;
        mApiStores = RetrofitFactory.getRetrofit(apiBaseUrl).create(ApiService.class);
    }

    @Override
    public void attachView(T view) {
        mView = view;
        // Passes the fixed "json" argument to RetrofitFactory.getRetrofit, while the two-argument
        // overload takes a caller-supplied base URL instead.
        mApiStores = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }
    /**
     * The attached view's context, or null while no view that provides one is attached.
     */
    public Context getContext() {
        return mView instanceof ContextProvider ? ((ContextProvider) mView).getContext() : null;
    }

    @Override
    public String getTag() {
        return null;
    }
    @Override
    public void detachView() {
        if(mTag != null)
            subManager.detach(mTag);
        mView = null;
        onUnSubscribe();
    }

    /**
     *RxJava取消订阅
     */
    public void onUnSubscribe() {
        // Clears only when there are subscriptions, while cancelEvents below clears whenever the
        // composite exists.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            // clear unsubscribes the members but, unlike unsubscribe, leaves the composite usable,
            // so later addSubscription calls still take effect.
            mCompositeSubscription.clear();
        }
    }
    @Override
    public final void cancelEvents() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
        // The overridable cancelEvents(Object) hook runs after the clear, here with a null
        // argument.
        cancelEvents(null);
    }

    public void cancelEvents(Object obj) {

    }
    public void addSubscription(Observable requestObservable, ApiCallback subscriber) {
        // Created lazily, so a presenter that never subscribes has a null composite and both
        // cancel paths skip the clear.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // Work runs and is unsubscribed on the io scheduler, and results reach the subscriber on
        // the Android main thread. The subscriber's retry callback runs whenever the chain is
        // unsubscribed, for example when the composite is cleared.
        Subscription subscription = requestObservable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .doOnUnsubscribe(subscriber.getRetryCallback())
                .onBackpressureBuffer()
                .subscribe(subscriber);
        mCompositeSubscription.add(subscription);
    }
    public void addSubscription(Subscription subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscriber);
    }
}
