package com.selvivan.framework.data;

import androidx.annotation.Keep;

import com.selvivan.framework.data.tunnel.DataTunnel;
import com.selvivan.framework.data.tunnel.DataTunnelSubject;
import com.selvivan.framework.http.ApiCallback;

import ul.d_2;
import ul.k_2;

@Keep
public class DataModelSubject implements DataTunnel {
    protected DataTunnelSubject mTunnelSubject;
    protected dm.b_2 mCompositeSubscription;

    public DataModelSubject() {
        mTunnelSubject = new DataTunnelSubject();
        mCompositeSubscription = new dm.b_2();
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
     * Every disposable is added to mCompositeSubscription, so cancelEvents or onUnSubscribe can
     * later act on all pending requests together.
     */
    public void addSubscription(d_2 observable, ApiCallback callback) {
        // Build the request chain, hand its result to the callback and keep the subscription
        k_2 disposable = observable
                .x(cm.a_2.c())
                .E(cm.a_2.c())
                .l(wl.a_2.b())
                .o()
                .b(callback.getRetryCallback())
                .o()
                .u(callback);
        mCompositeSubscription.a(disposable);
    }

    public void cancelEvents() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.b();
        }
    }

    /**
     * Unlike cancelEvents, this calls b() only when c() returns true.
     */
    public void onUnSubscribe() {
        if (mCompositeSubscription != null) {
            if (mCompositeSubscription.c()) {
                mCompositeSubscription.b();
            }
        }
    }
}
