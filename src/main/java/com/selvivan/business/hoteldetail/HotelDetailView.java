/*
 * Callback contract a hotel-detail presenter uses to drive its screen: start and end of loading,
 * login redirect, voucher and refresh dialogs, and delivery of detail JSON, booking info, discount
 * awards, room rates, pre-check results, experiment hotels and calendar prices. It extends
 * ContextProvider, so implementations also supply a context.
 */
package com.selvivan.business.hoteldetail;

import androidx.annotation.Nullable;

import com.selvivan.business.calendar.CalendarPriceBean;
import com.selvivan.business.hoteldetail.bean.DiscountAwardBean;
import com.selvivan.business.hoteldetail.bean.ExperimentHotelBean;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.Map;

import org.json.JSONObject;

public interface HotelDetailView extends ContextProvider {
    void prepareRequest(boolean showLoading);
    void finishedRequest();

    void goLogin();
    void onHotelDetailLoaded(String json);
    void showFreeVoucherDialog(String orderId, String message);
    void showRefreshDialog(String message);

    void onBookingInfoLoaded(JSONObject data, String queryJson);
    void onDiscountAwardLoaded(DiscountAwardBean.Data data);
    void onRoomRatesLoaded(JSONObject data, String queryJson, String roomMsg);

    void onPreCheckResult(Map<String, Object> params, String udeskGroup, PreCheckBean preCheckBean);

    void onExperimentHotelsLoaded(@Nullable ExperimentHotelBean.Data data);

    void responseCalendarPriceSuccess(@Nullable CalendarPriceBean.CalendarDate calendarPrice);
}
