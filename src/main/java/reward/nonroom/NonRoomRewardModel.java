/*
 * Posts two redeem-points requests through the "json" Retrofit ApiService and reports through the
 * NonRoomRewardContract given to setCallback. Each request is a map holding a "service" name and a
 * "query" map. The request Observable is passed to the callback's addSubscriptionWrapper together
 * with an ApiCallback. Loading start maps to prepareRequest(true), and both showError and
 * onFinished map to finishedRequest. Results reach the callback only when the response status is 0
 * and the payload is present.
 */
package reward.nonroom;

import com.selvivan.business.reward.entrance.nonroom.award.bean.NonRoomBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class NonRoomRewardModel {

    /**
     * Null until setCallback runs; both request methods and their ApiCallbacks use it without a
     * null check.
     */
    public NonRoomRewardContract callback = null;

    public ApiService api = null;

    public NonRoomRewardModel() {
        // The service is created once per model, in the constructor.
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    public void setCallback(NonRoomRewardContract callback) {
        this.callback = callback;
    }

    /**
     * Every argument goes into the query map as given, nulls included. destination is the hotel
     * code or the search key, sent as "dest"; quantity and totalPoints go as "num" and "points".
     */
    public void searchVouchers(String queryType, String destination, String quantity, String totalPoints
            , String voucherName, String voucherCode,String voucherType, String cancelPolicy) {
        Map<String, String> query = new HashMap<>();
        query.put("type", queryType);
        query.put("dest", destination);
        query.put("num", quantity);
        query.put("points", totalPoints);
        query.put("voucherName", voucherName);
        query.put("voucherCode", voucherCode);
        query.put("voucherType", voucherType);
        query.put("cancellationPolicy", cancelPolicy);
        Map<String, Object> params = new HashMap<>();
        params.put("query", query);
        params.put("service", "redeemPointsService.voucherSearch(voucherSearchQuery)");
        // The Observable is not subscribed here; it is handed to the callback together with the
        // ApiCallback below.
        Observable observable = api.postObservable(params);
        callback.addSubscriptionWrapper(observable, new ApiCallback<String>() {
            @Override
            public void showLoading() {
                callback.prepareRequest(true);
            }

            @Override
            public void showError(String msg) {
                callback.finishedRequest();
            }

            @Override
            public void onFinished() {
                callback.finishedRequest();
            }

            @Override
            public void onSuccess(String result) {
                // A blank body ends here with no result callback.
                if (StringUtils.isBlank(result)){
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt returns 0 when "status" is absent, so a body such as {"data":{}}
                    // counts as success. A body such as {"status":1} reaches no callback.
                    int status = jsonObject.optInt("status");
                    if (status == 0) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            callback.onSuccess(data);
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, so the view never gets onSuccess for this
                    // response.
                    e.printStackTrace();
                }

            }
        });
    }


    public void fetchNonRoomAwards() {
        Map<String, Object> allParams  = new HashMap<>();
        // getNonRoomRewards takes no arguments, but an empty "query" map is still sent.
        Map<String, Object> query = new HashMap<>();
        allParams.put("query", query);
        allParams.put("service", "redeemPointsService.getNonRoomRewards()");
        Observable observable = api.postObservable(allParams);
        callback.addSubscriptionWrapper(observable, new ApiCallback<String>() {
            @Override
            public void showLoading() {
                callback.prepareRequest(true);
            }

            @Override
            public void showError(String msg) {
                callback.finishedRequest();
            }

            @Override
            public void onFinished() {
                callback.finishedRequest();
            }

            @Override
            public void onSuccess(String result) {
                NonRoomBean nonRoomBean = JsonUtils.fromJson(result, NonRoomBean.class);
                // A null bean, a non-zero status, null data or an empty award list each ends the
                // handler here. In those cases the view gets no showNonRoomAwards, only the finish
                // signals.
                if (nonRoomBean == null || nonRoomBean.getStatus() != 0){
                    return;
                }
                NonRoomBean.Data data = nonRoomBean.getData();
                if (data == null){
                    return;
                }
                if (CollectionUtils.isEmpty(data.getNonRoomAwards())){
                    return;
                }
                callback.showNonRoomAwards(data);
            }
        });
    }
}
