/*
 * Sends one command that sets a single attribute on a single device of an order and reports the
 * parsed JSON reply to the view. The ApiService comes from the "json" Retrofit setup, built in the
 * constructor. operateDevice wraps the index and value into a one-element attribute list, nests it
 * in the query with orderNo and deviceId, and adds the remote service name. It then registers the
 * posted observable with the view, whose loading state the callback switches on and off.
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
import java.util.Map;

public class OperateDevicePresenter implements OperateDeviceContract {

    public OperateDeviceView view;

    public ApiService api = null;

    public OperateDevicePresenter(OperateDeviceView view) {
        this.view = view;
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    @Override
    public void operateDevice(String orderNo, String deviceId, String index, String value) {

        // The attribute is sent as a list, as in the batch request, but this list always holds
        // exactly one entry. For example, index "2" and value "1" become
        // [{"index":"2","value":"1"}].
        ArrayList<HashMap<String, String>> attributes = new ArrayList<>();
        HashMap<String, String> attribute = new HashMap<>(2);
        attribute.put("index", index);
        attribute.put("value", value);
        attributes.add(attribute);

        // The key here is the singular deviceId with a plain string, whereas the batch request
        // sends deviceIds as a list.
        HashMap<String, Object> hashMap = new HashMap<>(3);
        hashMap.put("orderNo", orderNo);
        hashMap.put("deviceId", deviceId);
        hashMap.put("attributes", attributes);

        Map<String, Object> mapdata = new HashMap<>(2);
        mapdata.put("query", hashMap);
        mapdata.put("service", "appIhpService.operateDevice(query)");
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
                // A blank reply or a null parse result returns with no outcome call on the view.
                if (StringFormatUtils.isBlank(s)) {
                    return;
                }

                //接口返回数值为空
                OperationDeviceResult result = JsonUtils.fromJson(s, OperationDeviceResult.class);
                if (result == null) {
                    return;
                }

                // Success needs status 0, non-null data and resultStatus "SUCCESS". Otherwise
                // onOperateDeviceFailure is called, possibly with null data.
                if (result.getStatus() == 0) {
                    final OperationDeviceResult.DataBean data = result.getData();
                    if (data != null && "SUCCESS".equals(data.getResultStatus())) {
                        view.onOperateDeviceSuccess(hashMap, data);
                    } else {
                        view.onOperateDeviceFailure(hashMap, data);
                    }

                } else {
                    view.onOperateDeviceFailure(hashMap, result.getData());
                }
            }
        });
    }
}
