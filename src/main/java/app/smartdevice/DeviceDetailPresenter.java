/*
 * Fetches the details of one device type in a room for an order and hands the parsed reply to the
 * view for display or for the error path. The constructor creates the ApiService from the "json"
 * Retrofit setup. fetchDeviceDetail builds a four-key string query, wraps it with the remote
 * service name, and registers the posted observable with the view. The callback drives the loading
 * indicator and chooses between showDeviceDetail and showDeviceDetailError.
 */
package app.smartdevice;

import com.selvivan.business.smart.telvario.bean.DeviceDetailResult;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringFormatUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceDetailPresenter implements DeviceDetailContract {

    public DeviceDetailView view;

    public ApiService api = null;

    public DeviceDetailPresenter(DeviceDetailView view) {
        this.view = view;
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    @Override
    public void fetchDeviceDetail(String orderNo, String branchId, String roomId, String deviceType) {
        // Four string keys are sent: orderNo, branchId, roomId and deviceType. Unlike the other
        // presenters, this map is never passed back to the view.
        final HashMap<String, String> hashMap = new HashMap<>(4);
        hashMap.put("orderNo", orderNo);
        hashMap.put("branchId", branchId);
        hashMap.put("roomId", roomId);
        hashMap.put("deviceType", deviceType);
        Map<String, Object> mapdata = new HashMap<>(2);
        mapdata.put("query", hashMap);
        mapdata.put("service", "appIhpService.fetchDeviceDetail(query)");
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
                // This checks that the reply is not blank instead of returning early. A blank
                // reply or a null parse result produces no view call.
                if (!StringFormatUtils.isBlank(s)) {

                    //接口返回数值为空
                    DeviceDetailResult result = JsonUtils.fromJson(s, DeviceDetailResult.class);
                    if (result == null) {
                        return;
                    }

                    // Details are shown only for status 0 with non-null data whose resultStatus is
                    // "SUCCESS". Every other case, including a non-zero status, goes to
                    // showDeviceDetailError, possibly with null.
                    if (result.getStatus() == 0) {
                        final DeviceDetailResult.DataBean data = result.getData();
                        if (data != null && "SUCCESS".equals(data.getResultStatus())) {
                            view.showDeviceDetail(data);
                        } else {
                            view.showDeviceDetailError(data);
                        }

                    } else {
                        view.showDeviceDetailError(result.getData());
                    }
                }
            }
        });
    }
}
