/*
 * Gives a model two jobs. It forwards tunnel observer registration to an owned DataTunnelSubject.
 * It also runs Rx observables on an IO thread, hands their results to an ApiCallback on the
 * Android main thread, and keeps every resulting Subscription in one CompositeSubscription.
 * cancelEvents or onUnSubscribe later unsubscribes everything collected so far.
 */
package com.selvivan.framework.data;

import androidx.annotation.Keep;

import com.selvivan.framework.data.tunnel.DataTunnel;
import com.selvivan.framework.data.tunnel.DataTunnelSubject;
import com.selvivan.framework.http.ApiCallback;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;


@Keep
public class DataModelSubject implements DataTunnel {
    /**
     * Owns the observer list; the three DataTunnel methods here only delegate to it.
     */
    protected DataTunnelSubject mTunnelSubject;
    protected CompositeSubscription mCompositeSubscription;

    public DataModelSubject() {
        mTunnelSubject = new DataTunnelSubject();
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void establishDataTunnel(TunnelObserver observer) {
        mTunnelSubject.establishDataTunnel(observer);
    }

    @Override
    public void clear() {
        mTunnelSubject.clear();
    }

    @Override
    public void disconnectDataTunnel(TunnelObserver observer) {
        mTunnelSubject.disconnectDataTunnel(observer);
    }

    /**
     * The raw Observable type leaves the element type unchecked. doOnUnsubscribe runs the
     * callback's retry action when the chain is unsubscribed, including when cancelEvents clears
     * the composite.
     */
    public void addSubscription(Observable observable, ApiCallback callback) {
        // Build the request chain, hand its result to the callback and keep the subscription
        Subscription disposable = observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .doOnUnsubscribe(callback.getRetryCallback())
                .onBackpressureBuffer()
                .subscribe(callback);
        // Adding to the composite is what lets cancelEvents stop this request later.
        // CompositeSubscription.clear unsubscribes its members but leaves the composite open for
        // further adds.
        mCompositeSubscription.add(disposable);
    }

    public void cancelEvents() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
    }

    /**
     * Unlike cancelEvents, this clears only when there are subscriptions.
     */
    public void onUnSubscribe() {
        if (mCompositeSubscription != null) {
            if (mCompositeSubscription.hasSubscriptions()) {
                mCompositeSubscription.clear();
            }
        }
    }
}
