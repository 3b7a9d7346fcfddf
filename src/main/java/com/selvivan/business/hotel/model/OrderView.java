/*
 * Callback contract shared by the order models: they route each request through
 * addSubscriptionWrapper, bracket it with prepareRequest and finishedRequest, and deliver results
 * through the two result methods.
 */
package com.selvivan.business.hotel.model;

import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

public interface OrderView {
    /**
     * 准备开始请求
     * @param isFullLoading
     */
    void prepareRequest(boolean isFullLoading);

    /**
     * 完成请求
     */
    void finishedRequest();

    void addSubscriptionWrapper(Observable apiObservable,
                                ApiCallback callback);

    /**
     * type is UPCOMING, INHOUSE or DETAIL when called from OrderDetailModel.
     */
    void onOrderDetailLoaded(String orderNo, String confirmationNo, String type, String json);

    /**
     * 快速退房的响应
     * @param orderNo
     * @param confirmationNo
     * @param response
     */
    void onFastCheckOutSucceeded(String orderNo, String confirmationNo, String response);
}
