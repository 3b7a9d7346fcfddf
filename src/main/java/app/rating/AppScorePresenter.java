/*
 * Sends an app rating choice to the appScoreService as a fire-and-forget request. Every
 * ApiCallback hook is empty, so success, errors and loading produce no feedback.
 */
package app.rating;

import androidx.annotation.Nullable;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;
import rx.Observable;


public class AppScorePresenter extends BasePresenter<Object> {
    public ApiService api;

    public void commitScore(String scoreType, String pageType) {
        if (this.api == null) {
            // The ApiService is built lazily on the first commitScore and reused afterwards.
            this.api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
        }
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> query = new HashMap<>();
        query.put("scoreType", scoreType);
        query.put("pageType", pageType);
        params.put("query", query);
        // The body has the shape {"query": {"scoreType", "pageType"}, "service": ...}. RateDialog
        // passes its window type as pageType.
        params.put("service", "appScoreService.commitAppScore(appScoreQuery)");

        addSubscriptionWrapper(api.postObservable(params), new ApiCallback<String>(true) {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void showLoading() {

            }

            @Override
            public void showError(@Nullable String msg) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Thin private bridge to BasePresenter.addSubscription, which manages the request's
     * subscription.
     */
    private void addSubscriptionWrapper(Observable obv, ApiCallback cb) {
        addSubscription(obv, cb);
    }
}
