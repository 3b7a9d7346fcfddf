/*
 * Builds backend requests for hotel detail, reservation, reservation pre-check and reservation
 * modification, posts them through one ApiService, and passes the outcomes to a BookingView. Each
 * request is a map holding a "service" string that names the backend method and a "query" payload.
 * Responses arrive through ApiCallback hooks that also drive the view's loading state. setView
 * must be called before any request method, because each one calls view.addSubscriptionWrapper.
 * preCheckReservation can chain into reserve, and the shared continuePending flag keeps the
 * loading indicator up across both calls.
 */
package app.hotel.booking;

import com.selvivan.business.hoteldetail.BookingModel;
import com.selvivan.business.hoteldetail.PreCheckBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.util.ToastUtils;

import app.core.AccountManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一管理和预定有关的api请求
 */
public class BookingRepository {

    /**
     * Created in the constructor from the "json" Retrofit instance and shared by every request
     * method.
     */
    public ApiService api = null;
    /**
     * Stays null until setView is called, so any request made before then fails on its first view
     * call.
     */
    public BookingView view = null;

    /**
     * 为true时，预检请求结束时不隐藏进度，交由随后的预定请求处理
     */
    public boolean continuePending = false;

    public BookingRepository() {
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    public void setView(BookingView view){
        this.view = view;
    }

    /**
     * The caller's map is nested twice, as {query: {query: request}}, and the response string is
     * passed to showHotelDetail without parsing.
     */
    public void queryHotelDetail(Map<String, Object> request) {
        Map<String, Object> query = new HashMap<>();
        query.put("query", request);
        Map<String, Object> params = new HashMap<>();
        params.put("query", query);
        params.put("service", "hotelDetailService.queryHotelDetail(query)");
        view.addSubscriptionWrapper(api.postObservable(params), new ApiCallback<String>() {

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
            public void onSuccess(String result) {
                view.showHotelDetail(result);
            }
        });
    }

    /**
     * The payload is nested as {query: {reservationQuery: ...}}. queryParamMap is kept because it
     * is later serialised with nulls and handed to the view so the booking can be resubmitted.
     */
    public void reserve(Map<String, Object> reservationQuery, String udeskGroup) {
        Map<String, Object> queryParamMap = new HashMap<>();
        queryParamMap.put("reservationQuery", reservationQuery);
        Map<String, Object> params = new HashMap<>();
        params.put("query", queryParamMap);
        params.put("service", "hotelOrderService.reservation(reservationQuery)");
        view.addSubscriptionWrapper(api.postObservable(params), new ApiCallback<String>() {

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
            public void onSuccess(String result) {
                BookingModel reservationBean = JsonUtils.fromJson(result, BookingModel.class);
                // A status of 16004 sends the user to login before the response body is inspected.
                if (reservationBean.getStatus() == 16004) {
                    view.showLoginRequired();
                    return;
                }

                BookingModel.Data data = reservationBean.getData();
                // A response without data or without a reservation ends here with no view update
                // beyond the loading hooks.
                if (data == null) {
                    return;
                }
                BookingModel.Reservation reservation = data.getReservation();
                if (reservation == null) {
                    return;
                }

                // The raw result is parsed a second time so the view gets the untyped "data"
                // object, with deviceCountryCode and udeskGroup added only when they are not
                // blank.
                try {
                    // 解析返回json
                    JSONObject jsonObject = new JSONObject(result).getJSONObject("data");
                    //添加国家码
                    String deviceCountryCode = LocaleUtils.getChannel();
                    if (!StringUtils.isBlank(deviceCountryCode)) {
                        jsonObject.put("deviceCountryCode", deviceCountryCode);
                    }
                    if (!StringUtils.isBlank(udeskGroup)) {
                        jsonObject.put("udeskGroup", udeskGroup);
                    }

                    // 判断预定状态
                    BookingModel.RoomStatus roomStatus = reservation.getRoomStatus();
                    // Without a room status the reservation goes straight to the view with the
                    // serialised request.
                    if (roomStatus == null) {
                        view.showReservationData(jsonObject, JsonUtils.toJsonWithNulls(queryParamMap));
                    } else {
                        String roomStatusCode = roomStatus.getRoomStatusCode();
                        // The code is compared case-insensitively. extendData is parsed as JSON to
                        // read voucherOrderId, so malformed extendData lands in the JSONException
                        // handler and nothing is shown.
                        if (!StringUtils.isBlank(roomStatusCode) && roomStatusCode.equalsIgnoreCase("INVALID_PREPAID_VOUCHER")) {
                            // 当前保存的Voucher无效
                            String content = roomStatus.getExtendData();
                            JSONObject json = new JSONObject(content);
                            String voucherId = json.optString("voucherOrderId");
                            String msg = roomStatus.getText();
                            view.showVoucherInvalid(voucherId, msg);
                        } else if (roomStatus.getContinueBook()) {
                            reservationQuery.put("roomNum", roomStatus.getRoomNum());
                            queryParamMap.put("reservationQuery", reservationQuery);
                            String queryParamJson = JsonUtils.toJsonWithNulls(queryParamMap);
                            String msg = roomStatus.getText();
                            view.showContinueBooking(jsonObject, queryParamJson, msg);
                        } else {
                            view.showRoomMessage(roomStatus.getText());
                        }

                    }
                } catch (JSONException e) {
                    // A JSON failure is only printed, and no show method is called.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike reserve, reservationQuery is sent directly as "query" without a reservationQuery
     * wrapper.
     */
    public void preCheckReservation(Map<String, Object> reservationQuery, String udeskGroup) {
        Map<String, Object> params = new HashMap<>();
        params.put("query", reservationQuery);
        params.put("service", "hotelOrderService.reservationPreCheck(reservationQuery)");
        view.addSubscriptionWrapper(api.postObservable(params), new ApiCallback<String>() {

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
                // When onSuccess has chained into reserve, this finish keeps the loader visible
                // and clears the flag, and reserve's own onFinished hides it later. This only
                // works if onFinished runs after onSuccess has set the flag.
                if (!continuePending) {
                    view.finishedRequest();
                } else {
                    continuePending = false;
                }
            }

            @Override
            public void onSuccess(String result) {
                PreCheckBean preCheckBean = JsonUtils.fromJson(result, PreCheckBean.class);
                if (preCheckBean.getStatus() == 16004) {
                    view.showLoginRequired();
                    return;
                }

                PreCheckBean.Data data = preCheckBean.getData();
                if (data == null) {
                    return;
                }

                // A null or unrecognised actionType matches neither branch and goes straight to
                // showPreCheck.
                String actionType = data.getActionType();
                if ("LOGIN_REQUIRED".equals(actionType)) {
                    String msg = data.getBizText();
                    // The server's bizText is shown as a toast only when it is not blank, and the
                    // view is not given the pre-check result.
                    if (!StringUtils.isBlank(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    view.showLoginRequired();
                    return;
                } else if ("CONTINUE_RESERVATION".equals(actionType)) {
                    // Setting the flag before reserve stops this request's onFinished from hiding
                    // the loader. Execution then falls through, so showPreCheck is called while
                    // the reservation request is still in flight.
                    continuePending = true;
                    // 继续调用预定方法
                    reserve(reservationQuery, udeskGroup);
                }

                view.showPreCheck(reservationQuery, udeskGroup, preCheckBean);
            }
        });
    }

    /**
     * The caller's params map is sent directly as "query". queryParamMap is used only for what the
     * view receives.
     */
    public void modifyReservation(Map<String, Object> params, Map<String, Object> queryParamMap) {
        Map<String, Object> query = new HashMap<>();
        query.put("query", params);
        query.put("service", "hotelOrderService.modifyReservation(modifyReservationQuery)");
        view.addSubscriptionWrapper(api.postObservable(query), new ApiCallback<String>() {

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
            public void onSuccess(String result) {
                try {
                    JSONObject responseObj = new JSONObject(result);
                    // optInt yields 0 when status is missing, so such a response goes through the
                    // login check below like a success.
                    int status = responseObj.optInt("status");
                    // 未登录时即使status为0也需要登录
                    boolean isLogin = AccountManager.getInstance().getUserEnv().isLogin();
                    // Example: a response with status 0 while the user is logged out still shows
                    // the login prompt, and 16004 shows it whatever the login state.
                    if (status == 16004 || (status == 0 && !isLogin)) {
                        view.showLoginRequired();
                        return;
                    }

                    // 解析返回json
                    JSONObject jsonObject = responseObj.getJSONObject("data");
                    //添加国家码
                    String deviceCountryCode = LocaleUtils.getChannel();
                    if (!StringUtils.isBlank(deviceCountryCode)) {
                        jsonObject.put("deviceCountryCode", deviceCountryCode);
                    }

                    JSONObject modifyReservation = jsonObject.optJSONObject("modifyReservation");
                    // If modifyReservation is absent, no show method is called.
                    if (modifyReservation != null) {
                        JSONObject roomStatus = modifyReservation.optJSONObject("roomStatus");
                        if (roomStatus == null) {
                            view.showReservationData(jsonObject, JsonUtils.toJsonWithNulls(queryParamMap));
                        } else {
                            boolean continueBook = roomStatus.optBoolean("continueBook");
                            String msg = roomStatus.optString("text");
                            if (continueBook) {
                                int roomNum = roomStatus.optInt("roomNum");
                                // Unlike reserve, roomNum is put at the top level of
                                // queryParamMap, not inside a nested reservationQuery. A missing
                                // roomNum becomes 0.
                                queryParamMap.put("roomNum", roomNum);
                                String queryParamJson = JsonUtils.toJsonWithNulls(queryParamMap);
                                view.showContinueBooking(jsonObject, queryParamJson, msg);
                            } else {
                                view.showRoomMessage(msg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
