package th;

import androidx.annotation.Nullable;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.view.score.bean.PromoterScoreBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the promoter-score question for the view, and sends the user's score or the "remind me
 * later" close to the gateway.
 */
public class ScorePresenter extends BasePresenter<ScoreView> {
    private static final String SERVICE_QUERY = "npsService.queryScoreInfo(query)";
    private static final String SERVICE_SUBMIT = "npsService.submitScore(query)";
    private static final String SERVICE_CLOSE_REMIND = "npsService.closeRemind(query)";

    private ApiService api;

    public ScorePresenter(ScoreView view) {
        super(view);
    }

    /** Asks for the question; a status-0 answer with data is rendered. */
    public void fetchScoreInfo(Map<String, Object> query) {
        post(SERVICE_QUERY, query, new Callback() {
            @Override
            public void onSuccess(String json) {
                PromoterScoreBean bean = JsonUtils.fromJson(json, PromoterScoreBean.class);
                if (bean != null && bean.getStatus() == 0 && bean.getData() != null && mView != null) {
                    mView.render(bean.getData());
                }
            }
        });
    }

    public void postScore(Map<String, Object> query) {
        post(SERVICE_SUBMIT, query, new Callback());
    }

    public void postCloseRemind(Map<String, Object> query) {
        post(SERVICE_CLOSE_REMIND, query, new Callback());
    }

    private void post(String service, Map<String, Object> query, Callback callback) {
        if (api == null) {
            api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("service", service);
        params.put("query", query);
        addSubscription(api.postObservable(params), callback);
    }

    /** No loading state and no error shown: the survey stays hidden when a call fails. */
    private static class Callback extends ApiCallback<String> {
        Callback() {
            super(true);
        }

        @Override
        public void onSuccess(String json) {
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void showError(@Nullable String message) {
        }

        @Override
        public void onFinished() {
        }
    }
}
