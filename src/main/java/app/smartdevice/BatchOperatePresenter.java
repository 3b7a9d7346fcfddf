/*
 * Applies one attribute list to several devices of an order in a single request, then turns the
 * JSON reply into a success or failure call on the view. The constructor builds an ApiService from
 * the "json" Retrofit setup and keeps the view. Each batchOperateDevices call builds a query map
 * and wraps it with a service name. It then registers the posted observable with the view through
 * addSubscriptionWrapper. The callback switches the view's loading state on and off and picks the
 * outcome from status and resultStatus.
 */
package app.smartdevice;

import com.selvivan.business.smart.telvario.bean.OperationDeviceResult;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchOperatePresenter implements BatchOperateContract {

    public BatchOperateView view;

    public ApiService api = null;

    public BatchOperatePresenter(BatchOperateView view) {
        this.view = view;
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    @Override
    public void batchOperateDevices(String orderNo, List<String> deviceIds, ArrayList<HashMap<String, String>> arrayList) {
        // This map is also passed back in both outcome callbacks. For example, orderNo "A1",
        // deviceIds ["d1","d2"] and attributes [{index "1", value "0"}] produce a query carrying
        // those three keys.
        HashMap<String, Object> hashMap = new HashMap<>(3);
        hashMap.put("orderNo", orderNo);
        hashMap.put("deviceIds", deviceIds);
        hashMap.put("attributes", arrayList);

        // The body has two keys: "query" holds the parameters and "service" names the remote call
        // they are meant for.
        Map<String, Object> mapdata = new HashMap<>(2);
        mapdata.put("query", hashMap);
        mapdata.put("service", "appIhpService.batchOperateDevice(query)");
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
                // A blank reply, or one that parses to null just below, returns here without
                // calling either outcome method on the view.
                if (StringFormatUtils.isBlank(s)) {
                    return;
                }

                //接口返回数值为空
                OperationDeviceResult result = JsonUtils.fromJson(s, OperationDeviceResult.class);
                if (result == null) {
                    return;
                }

                // Success needs status 0, non-null data and resultStatus "SUCCESS". Any other
                // status, or status 0 with missing data or another resultStatus, goes to
                // onOperateFailure, possibly with null data.
                if (result.getStatus() == 0) {
                    final OperationDeviceResult.DataBean data = result.getData();
                    if (data != null && "SUCCESS".equals(data.getResultStatus())) {
                        view.onOperateSuccess(hashMap, data);
                    } else {
                        view.onOperateFailure(hashMap, data);
                    }

                } else {
                    view.onOperateFailure(hashMap, result.getData());
                }
            }
        });
    }
}
