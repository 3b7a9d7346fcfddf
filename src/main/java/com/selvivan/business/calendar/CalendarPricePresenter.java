/*
 * Connects a CalendarPriceView to CalendarPriceModel. requestPrices creates the model on first use
 * and reuses it afterwards. The model's callbacks come back through the CalendarPricePresenterView
 * methods, and each one is forwarded unchanged to the view.
 */
package com.selvivan.business.calendar;

import androidx.annotation.Nullable;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.Map;

import app.callbacks2.MapCallback;

public class CalendarPricePresenter extends BasePresenter<CalendarPriceView> implements CalendarPricePresenterView {

    public MapCallback calendarModel;

    public CalendarPricePresenter(CalendarPriceView view) {
        super(view);
    }

    public void requestPrices(Map<String, Object> param) {
        if (calendarModel == null) {
            calendarModel = new CalendarPriceModel(this);
        }
        calendarModel.onResult(param);
    }

    @Override
    public void addSubscriptionWrapper(rx.Observable observable, ApiCallback callback) {
        addSubscription(observable, callback);
    }

    @Override
    public void finishedRequest() {
        mView.finishedRequest();
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        mView.prepareRequest(showLoading);
    }

    @Override
    public void responseCalendarPriceSuccess(@Nullable CalendarPriceBean.CalendarDate calendarDate) {
        mView.responseCalendarPriceSuccess(calendarDate);
    }
}
