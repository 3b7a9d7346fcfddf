/*
 * Builds the check-in service requests and turns their JSON replies into calls on a
 * CheckInCallback. handleEidResult and fastCheckIn each wrap their parameters as {"query": ...,
 * "service": ...}, post them with the shared ApiService, and pass the Observable to the callback,
 * which owns the subscription. Reply handlers read the callback field each time they fire, through
 * getCallback, so setCallback must be called before any request. The callback's Context is used
 * for strings, dialogs and tracking.
 */
package app.checkin;

import android.content.Context;

import com.selvivan.R;
import com.selvivan.business.hotel.checkinsuccess.bean.AllOnlineProgressBean;
import com.selvivan.business.hotel.checkinsuccess.bean.HandleEidResultBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.util.ToastUtils;

import app.core2.AppHelper;
import dialog.ActionDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckInModel {
    /**
     * Created once in the constructor from the "json" Retrofit instance; both request methods post
     * through it.
     */
    public ApiService api = null;
    /**
     * Set by the owning presenter and cleared to null on detach; every handler below dereferences
     * it, so it must be non-null while a request is in flight.
     */
    public CheckInCallback callback;

    public CheckInModel() {
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    /**
     * Shows the retry dialog for a CALL_EID_ERROR reply. The tertiary (try again) button resends
     * the same params map through handleEidResult, which can loop back here if the error repeats.
     * The secondary (cancel) button adds no action of its own.
     */
    public final void showConfirmDialog(final Map<String, String> map, String message) {
        ActionDialog dialog = new ActionDialog(callback.getContext());
        dialog.setOnClickListener(new ActionDialog.ClickListener() {
            @Override
            public void onSecondaryClick() {

            }

            @Override
            public void onTertiaryClick() {
                handleEidResult(map);
            }
        });
        dialog.setContentText(message)
                .setTertiaryText(callback.getContext().getString(R.string.text_try_again))
                .setSecondaryText(callback.getContext().getString(R.string.text_cancel))
                .setTitleText(callback.getContext().getString(R.string.check_in_failure_title))
                .show();
    }

    /**
     * Posts the EID result for check-in and sorts the reply by its retStatus. The loading
     * indicator is always requested (prepareRequest(true)). Both error and finish end with
     * finishedRequest.
     */
    public void handleEidResult(Map<String, String> params) {
        Map<String, Object> q = new HashMap<>();
        q.put("query", params);
        q.put("service", "checkInService.handleEidResult(query)");

        callback.addSubscriptionWrapper(api.postObservable(q), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                getCallback(CheckInModel.this).prepareRequest(true);
            }

            @Override
            public void showError(String msg) {
                getCallback(CheckInModel.this).finishedRequest();
            }

            @Override
            public void onFinished() {
                getCallback(CheckInModel.this).finishedRequest();
            }

            @Override
            public void onSuccess(String result) {
                // The reply is dropped without any UI call when it does not parse, when status is
                // non-zero, when data is null, or when retStatus is blank.
                HandleEidResultBean bean = JsonUtils.fromJson(result, HandleEidResultBean.class);
                if (bean == null)
                    return;
                HandleEidResultBean.Data data = bean.getData();
                if (bean.getStatus() == 0 && data != null) {
                    String retStatus = data.getRetStatus();
                    if (StringFormatUtils.isBlank(retStatus))
                        return;
                    // Only SUCCESS gets the checked-in title and the success event. Every other
                    // branch tracks pure_checkin_fail. The four mismatch or invalid statuses still
                    // use showHandleResult with a failure title. The three unsupported statuses go
                    // to showHandleFailure instead. Unknown statuses only toast the server
                    // message.
                    switch (retStatus) {
                        case "SUCCESS":
                            data.setRetTitle(getCallback(CheckInModel.this).getContext().getString(R.string.hotel_confirm_room_book_checked_in));
                            getCallback(CheckInModel.this).showHandleResult(data);
                            AppHelper.getInstance().trackEvent(getCallback(CheckInModel.this).getContext(), "pure_checkin_success");
                            break;
                        case "GUEST_NAME_NOT_SAME":
                        case "EID_INFO_INVALID":
                        case "ALREADY_HANDLED_EID":
                        case "EID_RESULT_NOT_SUCCESS":
                            data.setRetTitle(getCallback(CheckInModel.this).getContext().getString(R.string.check_in_failure_title));
                            getCallback(CheckInModel.this).showHandleResult(data);
                            AppHelper.getInstance().trackEvent(getCallback(CheckInModel.this).getContext(), "pure_checkin_fail");
                            break;
                        case "HOTEL_UN_SUPPORT":
                        case "ROOM_TYPE_UN_SUPPORT":
                        case "ORDER_STATUS_UN_SUPPORT":
                            data.setRetTitle(getCallback(CheckInModel.this).getContext().getString(R.string.check_in_failure_title));
                            getCallback(CheckInModel.this).showHandleFailure(data);
                            AppHelper.getInstance().trackEvent(getCallback(CheckInModel.this).getContext(), "pure_checkin_fail");
                            break;
                        case "CALL_EID_ERROR":
                            CheckInModel.this.showConfirmDialog(params, data.getRetMessage());
                            AppHelper.getInstance().trackEvent(getCallback(CheckInModel.this).getContext(), "pure_checkin_fail");
                            break;
                        default:
                            ToastUtils.showShort(data.getRetMessage());
                            AppHelper.getInstance().trackEvent(getCallback(CheckInModel.this).getContext(), "pure_checkin_fail");
                    }
                }
            }
        });
    }

    /**
     * Requests fast check-in for an order. The query carries the order number and the currency
     * stored under the default_currency preference. showLoading is captured so the caller decides
     * whether the loading indicator appears.
     */
    public void fastCheckIn(String orderNo, final boolean showLoading) {
        Map<String, Object> q = new HashMap<>();
        Map<String, Object> par = new HashMap<>();
        par.put("orderNo", orderNo);
        par.put("currency", PreferenceUtils.getInstance().getString("default_currency"));
        q.put("query", par);
        q.put("service", "checkInService.fastCheckedIn(param)");

        callback.addSubscriptionWrapper(api.postObservable(q), new ApiCallback<String>() {

            @Override
            public void showLoading() {
                getCallback(CheckInModel.this).prepareRequest(showLoading);
            }

            // onResult, showError and onFinished all route to finishedRequest, so the view may get
            // that signal more than once for one request.
            @Override
            public void onResult(Object result) {
                getCallback(CheckInModel.this).finishedRequest();
            }

            @Override
            public void showError(String msg) {
                getCallback(CheckInModel.this).finishedRequest();
            }

            @Override
            public void onFinished() {
                getCallback(CheckInModel.this).finishedRequest();
            }

            @Override
            public void onSuccess(String result) {
                // The typed bean is parsed first. The raw reply is then re-read with org.json to
                // build a billJson string from data.creditCard, and it is set on the bean before
                // display.
                AllOnlineProgressBean bean = JsonUtils.fromJson(result, AllOnlineProgressBean.class);
                if (bean != null && bean.getStatus() == 0 && bean.getData() != null) {
                    // 解析 billJson.
                    try {
                        JSONObject creditCard = new JSONObject(result).optJSONObject("data").optJSONObject("creditCard");
                        if (creditCard != null) {
                            // billJson has the shape {"tips": content, "amounts": [{"title":
                            // title, "details": [...]}]}. For example, a creditCard with payMethod
                            // "X" and a roomPrice gives two details: the payment-method entry,
                            // then the room-rates entry.
                            JSONObject billJson = new JSONObject();
                            billJson.putOpt("tips", creditCard.optString("content"));

                            JSONArray amounts = new JSONArray();
                            JSONObject amount = new JSONObject();
                            amount.putOpt("title", creditCard.optString("title"));
                            String payMethod = creditCard.optString("payMethod");
                            JSONObject preAuthPrice = creditCard.optJSONObject("preAuthPrice");
                            JSONObject roomPrice = creditCard.optJSONObject("roomPrice");
                            JSONObject incidentalPrice = creditCard.optJSONObject("incidentalPrice");
                            JSONArray details = new JSONArray();
                            Context context = getCallback(CheckInModel.this).getContext();
                            // With no Context the method returns here, so showFastCheckInResult is
                            // not called for this reply.
                            if (context == null) {
                                return;
                            }
                            // Details are appended in a fixed order: payment method, incidental
                            // charges, room rates, pre-authorisation. Each is added only when its
                            // source field is present. The payment-method entry builds its own
                            // hotel object, with payMethod under "currency" and a fixed amount
                            // string. The others copy the "hotel" object from their price.
                            if (!StringFormatUtils.isBlank(payMethod)) {
                                JSONObject payMethodObj = new JSONObject();
                                payMethodObj.putOpt("name", context.getString(R.string.text_payment_method));
                                JSONObject hotel = new JSONObject();
                                hotel.put("currency", payMethod);
                                hotel.put("amount", "defult");
                                payMethodObj.putOpt("hotel", hotel);
                                details.put(payMethodObj);
                            }
                            if (incidentalPrice != null) {
                                JSONObject extChar = new JSONObject();
                                extChar.putOpt("name", context.getString(R.string.text_incidental_charges));
                                JSONObject hotel = incidentalPrice.optJSONObject("hotel");
                                extChar.putOpt("hotel", hotel);
                                details.put(extChar);
                            }
                            if (roomPrice != null) {
                                JSONObject rmCharge = new JSONObject();
                                rmCharge.putOpt("name", context.getString(R.string.text_room_rates));
                                JSONObject hotel = roomPrice.optJSONObject("hotel");
                                rmCharge.putOpt("hotel", hotel);
                                details.put(rmCharge);
                            }
                            if (preAuthPrice != null) {
                                JSONObject preAuth = new JSONObject();
                                preAuth.putOpt("name", context.getString(R.string.text_pre_auth));
                                JSONObject hotel = preAuthPrice.optJSONObject("hotel");
                                preAuth.putOpt("hotel", hotel);
                                details.put(preAuth);
                            }
                            amount.putOpt("details", details);
                            amounts.put(amount);
                            billJson.putOpt("amounts", amounts);
                            // Without a creditCard object, billJson is never set and the bean is
                            // shown as parsed.
                            bean.setBillJson(billJson.toString());
                        }
                    } catch (JSONException e) {
                        // A JSONException is only logged. The bean is still shown, without
                        // billJson if the failure came before setBillJson.
                        e.printStackTrace();
                    }

                    getCallback(CheckInModel.this).showFastCheckInResult(bean);
                }
            }
        });
    }

    /**
     * Static accessor used inside the anonymous callbacks, so they read the model's current
     * callback at the moment they run.
     */
    public static CheckInCallback getCallback(CheckInModel model) {
        return model.callback;
    }

    public void setCallback(CheckInCallback callback) {
        this.callback = callback;
    }
}
