package com.selvivan.business.account.home.voucher;

import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

/**
 * Contract the voucher presenter relies on: display a successful voucher payload, and subscribe a
 * request observable together with its callback.
 */
public interface PushVoucherView {
    void showVoucher(PushVoucherBean.PushVoucherData data);

    void addSubscriptionWrapper(Observable observable, ApiCallback callback);
}
