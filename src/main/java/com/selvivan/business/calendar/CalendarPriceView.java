package com.selvivan.business.calendar;

import androidx.annotation.Nullable;

/**
 * Implemented by the screen. CalendarPricePresenter forwards each model callback to it unchanged.
 */
public interface CalendarPriceView {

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

}
