package com.selvivan.framework.mvp;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;

import app.presenter.PresenterRegistry;

import ul.d_2;
import ul.k_2;

public class BasePresenter<T> implements IPresenter<T> {
    protected T mView;

    protected ApiService mApiStores;
    protected dm.b_2 mCompositeSubscription;
    private PresenterRegistry subManager = null;
    private Object mTag = null;



    /**
     * getTag() is called from the constructor, so an override runs before subclass fields are
     * initialised and must not read them.
     */
    public BasePresenter() {

        subManager = PresenterRegistry.getInstance();

        String tag = getTag();
        mTag = tag;
        if(null != tag) {
            subManager.attach(tag, this);
        }
    }
    public BasePresenter(T view) {
        // The view and ApiService are set before this presenter is registered under its tag.
        attachView(view);

        subManager = PresenterRegistry.getInstance();

        String tag = getTag();
        mTag = tag;
        if(null != tag) {
            subManager.attach(tag, this);
        }
    }
    /**
     * This constructor never registers, so mTag stays null and detachView skips the registry.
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
        mApiStores = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }
    @Override
    public String getTag() {
        return null;
    }
    @Override
    public void detachView() {
        // Only presenters registered under a tag are removed from the registry.
        if(mTag != null)
            subManager.detach(mTag);
        mView = null;
        onUnSubscribe();
    }

    /**
     *RxJava取消订阅
     */
    public void onUnSubscribe() {
        // Unsubscribes only when c() returns true, while cancelEvents below calls b() whenever the
        // composite exists.
        if (mCompositeSubscription != null && mCompositeSubscription.c()) {
            mCompositeSubscription.b();
        }
    }
    @Override
    public final void cancelEvents() {
        // cancelEvents() is final. Subclasses hook cancelEvents(Object), which always receives
        // null from here.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.b();
        }
        cancelEvents(null);
    }

    public void cancelEvents(Object obj) {

    }
    public void addSubscription(d_2 requestObservable, ApiCallback subscriber) {
        // The composite is created on the first subscription, so it stays null until a request is
        // added.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new dm.b_2();
        }
        k_2 subscription = requestObservable
                .x(cm.a_2.c())
                .E(cm.a_2.c())
                .l(wl.a_2.b())
                .o()
                .b(subscriber.getRetryCallback())
                .o()
                .u(subscriber);
        mCompositeSubscription.a(subscription);
    }
    public void addSubscription(k_2 subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new dm.b_2();
        }
        mCompositeSubscription.a(subscriber);
    }
}
