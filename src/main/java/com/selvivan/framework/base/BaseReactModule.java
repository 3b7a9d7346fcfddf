/*
 * Base for React Native native modules: the constructor registers the module for host lifecycle
 * events, whose three callbacks are left empty for subclasses, and getName exposes the subclass's
 * getModulesName as the module name JS sees. Work runs through addSubscription, which subscribes
 * on an IO thread, delivers on the main thread and keeps each subscription in one shared composite
 * that onUnSubscribe or a dialog cancel clears.
 */
package com.selvivan.framework.base;

import android.content.Context;
import android.content.DialogInterface;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import app.rx.subscriptions.CompositeSubscription;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract  class BaseReactModule extends ReactContextBaseJavaModule implements LifecycleEventListener,
        DialogInterface.OnCancelListener {

        public CompositeSubscription mCompositeSubscription;
        /**
         * Holds the React application context passed to the constructor.
         */
        public Context mContext;
        public BaseReactModule(ReactApplicationContext reactContext) {
                super(reactContext);
                mContext = reactContext;
                reactContext.addLifecycleEventListener(this);
        }


        public void addSubscription(Observable<String> observable, Subscriber<String> subscriber) {
                // The composite is created on first use, so it stays null until the first
                // subscription, which is why both clearing methods check for null.
                if (mCompositeSubscription == null) {
                        mCompositeSubscription = new CompositeSubscription();
                }
                Subscription disposable = observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
                mCompositeSubscription.add(disposable);
        }

        @Override
        public String getName() {
                return getModulesName();
        }

        public abstract String getModulesName();

        @Override
        public void onHostResume() {

        }

        @Override
        public void onHostDestroy() {

        }

        @Override
        public void onHostPause() {

        }

        public void onUnSubscribe() {
                if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
                        mCompositeSubscription.clear();
                }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
                if (mCompositeSubscription != null) {
                        mCompositeSubscription.clear();
                }
        }
}
