/*
 * Builds two server calls, each a map with a "service" name and a "query" map. The failure report
 * is a fire-and-forget Retrofit Call. The verify-code request is an Observable subscribed through
 * the handler, whose callbacks also report progress and results.
 */
package app.captcha;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaptchaRepository {
    ApiService api = null;
    CaptchaRequestHandler handler = null;

    public CaptchaRepository() {
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    /**
     * Example body:
     * {"service":"mobileDataCollectService.captchaNotAccess(captchaCollect)","query":{"type":"geetest","captchaErrorCode":"_01"}}.
     * Both callbacks are empty, so the response and any failure are ignored.
     */
    public void reportCaptchaNotAccess(String type, String code) {
        Map<String, Object> query = new HashMap<>();
        query.put("type", type);
        query.put("captchaErrorCode", code);

        Map<String, Object> params = new HashMap<>();
        params.put("query", query);
        params.put("service", "mobileDataCollectService.captchaNotAccess(captchaCollect)");

        api.postCall(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * showLoading is passed unchanged to handler.prepareRequest when loading starts.
     */
    public void requestVerifyCode(String type, boolean showLoading) {
        // For type "image" the query is {"loginVerifyType":"image"}; setHandler must have been
        // called first.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> query = new HashMap<>();
        query.put("loginVerifyType", type);
        params.put("query", query);
        params.put("service", "loginService.createLoginVerifyCode(loginVerifyCodeQuery)");

        handler.addSubscriptionWrapper(api.postObservable(params), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                handler.prepareRequest(showLoading);
            }

            @Override
            public void showError(String errorMsg) {
                // Both error and finish end in finishedRequest, and the error text is not passed
                // on.
                handler.finishedRequest();
            }

            @Override
            public void onFinished() {
                handler.finishedRequest();
            }

            @Override
            public void onSuccess(String result) {
                // A null result is skipped; otherwise the raw JSON string goes to the handler
                // unparsed.
                if (result != null) {
                    handler.onCaptchaData(result);
                }
            }
        });
    }

    public void setHandler(CaptchaRequestHandler handler) {
        this.handler = handler;
    }
}
