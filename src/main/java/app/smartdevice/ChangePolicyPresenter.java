/*
 * Sends one request to change the policy of a room under an order and reports the parsed JSON
 * reply to the view as success or failure. The ApiService is built once in the constructor from
 * the "json" Retrofit setup. Each changeRoomPolicy call builds a flat string query, names the
 * remote service, and registers the posted observable with the view. The callback sets the loading
 * state on showLoading and clears it on showError and onFinished.
 */
package app.smartdevice;

import com.selvivan.business.smart.telvario.bean.ChangePolicyResult;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringFormatUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangePolicyPresenter implements ChangePolicyContract {

    public ChangePolicyView view;

    public ApiService api = null;

    public ChangePolicyPresenter(ChangePolicyView view) {
        this.view = view;
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    @Override
    public void changeRoomPolicy(String orderNo, String roomId, String policyId) {
        // All three values are strings, so the query and the map handed back to the view are a
        // HashMap<String, String>, unlike the Object maps of the device presenters.
        HashMap<String, String> hashMap = new HashMap<>(3);
        hashMap.put("orderNo", orderNo);
        hashMap.put("roomId", roomId);
        hashMap.put("policyId", policyId);

        Map<String, Object> mapdata = new HashMap<>(2);
        mapdata.put("query", hashMap);
        mapdata.put("service", "appIhpService.changeRoomPolicy(query)");
        view.addSubscriptionWrapper(api.postObservable(mapdata), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                view.prepareRequest(true);
            }

            @Override
            public void showError(String s) {
                view.finishedRequest();
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String s) {
                // An empty reply or a null parse result ends the callback with no outcome call on
                // the view.
                if (StringFormatUtils.isBlank(s)) {
                    return;
                }

                //接口返回数值为空
                ChangePolicyResult result = JsonUtils.fromJson(s, ChangePolicyResult.class);
                if (result == null) {
                    return;
                }
                // Unlike the device presenters, this one never reads the top-level status; only
                // data and its resultStatus decide. Data with resultStatus "SUCCESS" reaches
                // onChangePolicySuccess. Missing data reaches onChangePolicyFailure with null.
                final ChangePolicyResult.DataBean data = result.getData();
                if (data != null && "SUCCESS".equals(data.getResultStatus())) {
                    view.onChangePolicySuccess(hashMap, data);
                } else {
                    view.onChangePolicyFailure(hashMap, data);
                }
            }
        });
    }
}
