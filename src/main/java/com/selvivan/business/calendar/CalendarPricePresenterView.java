/*
 * Callbacks the price model uses to reach its presenter; they mirror CalendarPriceView and add
 * subscription registration.
 */
package com.selvivan.business.calendar;

import androidx.annotation.Nullable;

import com.selvivan.framework.http.ApiCallback;

public interface CalendarPricePresenterView {
    /**
     * 开始请求日历价格数据
     *
     * @param showLoading 为 true 时显示加载框；模型此时也在请求结束后回调 finishedRequest
     */
    void prepareRequest(boolean showLoading);

    /**
     * 完成请求
     */
    void finishedRequest();

    /**
     * 请求返回日历价格数据
     * null代表请求异常
     */
    void responseCalendarPriceSuccess(@Nullable CalendarPriceBean.CalendarDate calendarDate);

    /**
     * Hands the model's request observable and its callback to the presenter to subscribe.
     */
    void addSubscriptionWrapper(rx.Observable observable, ApiCallback callback);
}
