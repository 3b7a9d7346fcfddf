/*
 * Requests the experiment hotel codes from the backend and reports the result to an
 * ExperimentView. The view receives the response data on success and null on any failure. The view
 * also hosts the subscription: the fetcher gives it the request Observable and an ApiCallback, and
 * the outcome comes back through showExperimentData.
 */
package app.hotel.booking;

import androidx.annotation.Nullable;

import com.selvivan.business.hoteldetail.bean.ExperimentHotelBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class ExperimentHotelFetcher {

    public final ApiService api;
    public final ExperimentView callback;

    public ExperimentHotelFetcher(ExperimentView callback) {
        this.callback = callback;
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    public void fetchExperimentCodes() {
        Map<String, Object> query = new HashMap<>();
        // An empty object is sent as the inner query because the service call takes no arguments.
        query.put("query", new Object());

        Map<String, Object> params = new HashMap<>();
        params.put("query", query);
        params.put("service", "configService.queryExperimentHotelCodes()");

        callback.addSubscriptionWrapper(api.postObservable(params), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                callback.prepareRequest(true);
            }

            @Override
            public void showError(@Nullable String msg) {
                // An error is reported the same way as an unusable response, as null data.
                callback.showExperimentData(null);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                ExperimentHotelBean experimentHotelBean = JsonUtils.gson().fromJson(result, ExperimentHotelBean.class);
                // A null bean, a non-zero status or null data all collapse to null, so the view
                // gets a single failure signal.
                if (null != experimentHotelBean && experimentHotelBean.getStatus() == 0 && experimentHotelBean.getData() != null) {
                    callback.showExperimentData(experimentHotelBean.getData());
                } else {
                    callback.showExperimentData(null);
                }
            }
        });
    }
}
