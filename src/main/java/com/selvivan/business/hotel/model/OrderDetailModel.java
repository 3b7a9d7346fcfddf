/*
 * Loads an order's details and hands the section matching the order's state to an OrderView. The
 * service is built in the constructor, but setView must be called before queryOrderDetail, because
 * requests and callbacks go through the view. Loading is requested without the full-loading flag,
 * and both error and completion end it.
 */
package com.selvivan.business.hotel.model;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailModel {

    public OrderView view = null;

    public ApiService api = null;

    public OrderDetailModel() {
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    public void setView(OrderView view) {
        this.view = view;
    }

    // ------------------------------------ 处理 ------------------------------------

    public void queryOrderDetail(String orderNo, String confirmationNo) {

        Map<String, String> requestParams = new HashMap<>();

        requestParams.put("confirmationNo", confirmationNo);
        requestParams.put("orderId", orderNo);
        requestParams.put("currency", PreferenceUtils.getInstance().getString("default_currency"));
        requestParams.put("requireDetail", "0");

        // Unlike the fast check-out request, the parameters are nested one level deeper: query
        // holds {param: {...}}.
        Map<String, Map<String, String>> map = new HashMap<>();
        map.put("param", requestParams);

        Map<String, Object> body = new HashMap<>();
        body.put("query", map);
        body.put("service", "orderService.queryOrderDetail(param)");

        view.addSubscriptionWrapper(api.postObservable(body), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                view.prepareRequest(false);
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

                    // A missing status reads as -1; any non-zero status, or a missing data object
                    // below, ends without calling the view.
                    int status = jo.optInt("status", -1);
                    if (status != 0) {
                        return;
                    }

                    jo = jo.optJSONObject("data");
                    if (jo == null) {
                        return;
                    }

                    String type = jo.optString("type");
                    String detail = null;
                    // type picks the field holding the detail; for example
                    // {"type":"INHOUSE","inHouseOrder":{...}} yields the inHouseOrder value as
                    // text. optString returns an empty string, not null, for a missing type, and
                    // any other type leaves detail null.
                    switch (type) {
                        case "UPCOMING":
                            detail = jo.optString("upcomingOrder");
                            break;

                        case "INHOUSE":
                            detail = jo.optString("inHouseOrder");
                            break;

                        case "DETAIL":
                            detail = jo.optString("detail");
                            break;
                    }

                    // Unknown types and missing or empty fields both end here without calling the
                    // view.
                    if (StringUtils.isBlank(detail)) {
                        return;
                    }

                    // The type goes along with the detail text, which holds one of the three
                    // sections chosen above.
                    view.onOrderDetailLoaded(orderNo, confirmationNo, type, detail);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
