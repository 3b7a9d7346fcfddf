/*
 * Fetches the airline list from the server and hands the result to its callback. queryPreferences
 * posts a service request through the JSON ApiService and gives the observable to the callback to
 * subscribe. The ApiCallback then reports loading, finish and parsed data back. setCallback must
 * be called before queryPreferences, which the presenter does in its constructor.
 */
package com.selvivan.business.reward.pointsmiles.flyprogramme;

import android.util.ArrayMap;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringFormatUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取选择航司列表model
 */
public class AirlineSelectListModel {
    public AirlineSelectListCallback callback = null;
    public ApiService apiService = null;



    public AirlineSelectListModel() {

        // Built once per model with the json Retrofit setup.
        apiService = RetrofitFactory.getRetrofit("json")
                .create(ApiService.class);
    }

    public void setCallback(AirlineSelectListCallback callback) {
        this.callback = callback;
    }

    // 获取联动航司列表数据
    public void queryPreferences() {
        Map<String, Object> query = new HashMap<>();
        // The body names the server method in service and sends an empty query map.
        query.put("query", new ArrayMap<String, Object>());
        query.put("service", "redeemMilesService.queryGcFfpPreferences()");

        callback.addSubscriptionWrapper(
                apiService.postObservable(query), new ApiCallback<String>() {

                    @Override
                    public void showLoading() {
                        callback.prepareRequest(true);
                    }

                    @Override
                    public void showError(String message) {
                        callback.finishedRequest();
                    }

                    @Override
                    public void onFinished() {
                        callback.finishedRequest();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // A blank body is ignored without calling showData, which leaves the
                        // screen as it was.
                        if (StringFormatUtils.isBlank(result)) {
                            return;
                        }
                        AirlineSelectListBean baseBean = JsonUtils.fromJson(result, AirlineSelectListBean.class);
                        // Status 0 counts as success. Other statuses and a null data part are
                        // dropped silently.
                        if (baseBean != null && baseBean.getStatus() == 0) {
                            AirlineSelectListBean.Data data = baseBean.getData();
                            if (data != null) {
                                callback.showData(data);
                            }
                        }
                    }
                });
    }

}
