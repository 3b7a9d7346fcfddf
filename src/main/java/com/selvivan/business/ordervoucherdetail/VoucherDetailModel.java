/*
 * Contract between the voucher presenter and its data layer. The presenter registers itself
 * through setCallback before calling queryVoucherDetail. The model reports loading, the result and
 * completion back through ModelCallback and passes its request to addSubscriptionWrapper.
 */
package com.selvivan.business.ordervoucherdetail;

import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

public interface VoucherDetailModel {
    void setCallback(ModelCallback callback);

    void queryVoucherDetail(String confirmationNo);

    interface ModelCallback {
        void showVoucherDetail(VoucherDetailBean.Data data);

        void prepareRequest(boolean showLoading);

        void finishedRequest();

        void addSubscriptionWrapper(Observable request, ApiCallback callback);
    }
}
