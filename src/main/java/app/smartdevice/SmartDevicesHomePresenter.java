/*
 * Loads the list of smart device services for an order and passes the parsed data, or an error, to
 * the view. The constructor builds the ApiService from the "json" Retrofit setup. fetchDevices
 * sends a query holding only orderNo under the fetchDevices service name and registers the
 * observable with the view. The callback switches the loading state and decides the outcome from
 * status and the presence of data alone.
 */
package app.smartdevice;

import com.selvivan.business.smart.telvario.bean.SmartDevicesHomeBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringFormatUtils;

import java.util.HashMap;
import java.util.Map;

public class SmartDevicesHomePresenter implements SmartDevicesHomeContract {

    public SmartDevicesHomeView view;

    public ApiService api = null;

    public SmartDevicesHomePresenter(SmartDevicesHomeView telvaRioView) {
        this.view = telvaRioView;
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    @Override
    public void fetchDevices(String orderNo) {
        // The map holds only orderNo and is handed back to the view in both outcome callbacks.
        final HashMap<String, Object> hashMap = new HashMap<>(2);
        hashMap.put("orderNo", orderNo);
        Map<String, Object> mapdata = new HashMap<>(2);
        mapdata.put("query", hashMap);
        mapdata.put("service", "appIhpService.fetchDevices(query)");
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
                if (StringFormatUtils.isBlank(s)) {
                    return;
                }
                SmartDevicesHomeBean bean = JsonUtils.fromJson(s, SmartDevicesHomeBean.class);
                // A null parse result is grouped with a non-zero status here, so it still reaches
                // onSmartDevicesHomeError with null. Unlike the other presenters, no resultStatus
                // is checked.
                if (bean != null && bean.getStatus() == 0) {
                    final SmartDevicesHomeBean.Data data = bean.getData();
                    if (data != null) {
                        view.onSmartDevicesHomeSuccess(hashMap, data);
                    } else {
                        // Data is always null in this branch.
                        view.onSmartDevicesHomeError(hashMap, data);
                    }
                } else {
                    // Null is passed because a null bean or a non-zero status leaves no data to
                    // report.
                    view.onSmartDevicesHomeError(hashMap, null);
                }
            }
        });
    }
}
