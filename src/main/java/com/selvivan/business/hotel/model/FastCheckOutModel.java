/*
 * Sends a fast check-out request for an order and reports the outcome to an OrderView. setView
 * must be called first, since the request and every callback go through the view; the API service
 * is built on the first call and reused. Loading is requested with the full-loading flag set, and
 * both the error and finished callbacks end it.
 */
package com.selvivan.business.hotel.model;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FastCheckOutModel {

    public OrderView view = null;

    public ApiService api;

    public void setView(OrderView view) {
        this.view = view;
    }

    // ------------------------------------ 处理 ------------------------------------

    public void fastCheckOut(String orderNo, String confirmationNo) {

        if (api == null) {
            // Created lazily and kept for later calls.
            api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
        }

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("channel", "App");
        requestParams.put("orderNo", orderNo);
        // confirmationNo is not sent; it is only handed back in the success callback.
        requestParams.put("currency", PreferenceUtils.getInstance().getString("default_currency"));

        Map<String, Object> body = new HashMap<>();
        body.put("query", requestParams);
        body.put("service", "checkOutService.fastCheckOut(param)");

        view.addSubscriptionWrapper(api.postObservable(body), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                view.prepareRequest(true);
            }

            @Override
            public void showError(String msg) {
                view.finishedRequest();
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String json) {

                try {
                    JSONObject jo = new JSONObject(json);

                    // A missing status reads as -1, so only an explicit 0 with a data object
                    // counts as success; any other response ends silently, and the raw response
                    // text, not data, is passed on.
                    int status = jo.optInt("status", -1);
                    if (status != 0) {
                        return;
                    }

                    JSONObject data = jo.optJSONObject("data");
                    if (data == null) {
                        return;
                    }

                    view.onFastCheckOutSucceeded(orderNo, confirmationNo, json);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
