/*
 * Posts one exposure record to the server. saveExposure nests the caller's map under "query" and
 * names the remote service in "service". It sends the result through an API client built on first
 * use and registers the subscription with the presenter base class.
 */
package app.exposure;

import androidx.annotation.Nullable;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ExposureReporter extends BasePresenter<ExposureTracker> {
    public ApiService exposureApi;

    public void saveExposure(Map<String, Object> query) {
        // The client is created lazily and kept, so later calls reuse it.
        if (exposureApi == null) {
            exposureApi = RetrofitFactory.getRetrofit("json").create(ApiService.class);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("query", query);
        params.put("service", "exposureService.saveExposure(query)");
        // The overrides here are all empty, so this class does nothing with the response, errors
        // or loading state.
        addSubscription(exposureApi.postObservable(params), new ApiCallback<String>(true) {
            @Override
            public void showLoading() {

            }

            @Override
            public void showError(@Nullable String msg) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String data) {

            }
        });
    }
}
