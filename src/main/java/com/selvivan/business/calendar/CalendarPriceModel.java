/*
 * Sends the calendar price query to the server and reports each step back through
 * CalendarPricePresenterView. The caller's parameters are wrapped under "query" together with a
 * service name and posted through a lazily created ApiService, and the subscription is handed to
 * the presenter. The callback then maps loading, error, finish and success onto the presenter's
 * methods.
 */
package com.selvivan.business.calendar;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import app.callbacks2.MapCallback;

public class CalendarPriceModel implements MapCallback {

    public CalendarPricePresenterView presenter;

    public ApiService apiService;

    public CalendarPriceModel(CalendarPricePresenterView presenter) {
        this.presenter = presenter;
    }

    /**
     * Always asks for a monitored request, so prepareRequest gets true and finishedRequest is
     * called on error or finish.
     */
    @Override
    public void onResult(Map<String, Object> param) {
        requestPrice(param, true);
    }

    /**
     * When monitor is false, prepareRequest gets false and finishedRequest is never called, but
     * the price result is still delivered.
     */
    public void requestPrice(Map<String, Object> param, boolean monitor) {
        if (apiService == null) {
            apiService = RetrofitFactory.getRetrofit("json").create(ApiService.class);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("query", param);
        map.put("service", "searchSuggestService.queryCalendarPrice(query)");
        getContract(this).addSubscriptionWrapper(apiService.postObservable(map), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                getContract(CalendarPriceModel.this).prepareRequest(monitor);
            }

            @Override
            public void showError(String msg) {
                // An error is reported as a null result, the same signal used below for a failed
                // status.
                getContract(CalendarPriceModel.this).responseCalendarPriceSuccess(null);
                if (monitor) {
                    getContract(CalendarPriceModel.this).finishedRequest();
                }
            }

            @Override
            public void onFinished() {
                if (monitor) {
                    getContract(CalendarPriceModel.this).finishedRequest();
                }
            }

            @Override
            public void onSuccess(String s) {
                CalendarPriceBean bean = JsonUtils.fromJson(s, CalendarPriceBean.class);
                // Only a parsed body with status 0 counts as success. A null parse result or any
                // other status yields null.
                if (bean != null && bean.getStatus() == 0) {
                    CalendarPriceBean.CalendarDate calendarDate = bean.getData();
                    getContract(CalendarPriceModel.this).responseCalendarPriceSuccess(calendarDate);
                } else {
                    getContract(CalendarPriceModel.this).responseCalendarPriceSuccess(null);
                }
            }
        });
    }

    public static CalendarPricePresenterView getContract(CalendarPriceModel model) {
        return model.presenter;
    }
}
