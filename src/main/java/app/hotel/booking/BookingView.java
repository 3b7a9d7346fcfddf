/*
 * Callbacks that BookingRepository drives. The repository hands each request Observable and its
 * ApiCallback to addSubscriptionWrapper, brackets requests with prepareRequest and
 * finishedRequest, and reports outcomes through the show methods. The queryParamMap arguments
 * there are JSON strings, except in showPreCheck, which gets the raw map.
 */
package app.hotel.booking;

import com.selvivan.business.hoteldetail.PreCheckBean;
import com.selvivan.framework.http.ApiCallback;

import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public interface BookingView {

    void addSubscriptionWrapper(Observable value, ApiCallback callback);
    void prepareRequest(boolean showLoading);
    void finishedRequest();
    void showLoginRequired();
    void showHotelDetail(String result);
    void showVoucherInvalid(String voucherId, String roomMsg);
    void showContinueBooking(JSONObject data, String queryParamMap, String roomMsg);
    void showReservationData(JSONObject data, String queryParamMap);
    void showRoomMessage(String roomMsg);
    void showPreCheck(Map<String, Object> queryParamMap, String udeskGroup, PreCheckBean result);

}
