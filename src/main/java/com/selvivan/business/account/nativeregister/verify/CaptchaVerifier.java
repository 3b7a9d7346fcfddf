/*
 * Sends a captcha and checks a captcha the user entered, both through a remote service call, and
 * reports each outcome to a RegisterVerifyCallback. The constructor creates the ApiService from
 * the "json" Retrofit instance. The view starts null and both request methods use it to subscribe
 * and to report, so setView must be called before any request. Each request wraps the caller's
 * query map together with a "service" string naming the remote method. Each response is parsed
 * into a RegisterVerifyBean and routed by its status and data code, while prepareRequest and
 * finishedRequest bracket the call for loading state.
 */
package com.selvivan.business.account.nativeregister.verify;

import android.text.TextUtils;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class CaptchaVerifier {

    public RegisterVerifyCallback view = null;
    public ApiService api = null;

    public CaptchaVerifier() {
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    public void setView(RegisterVerifyCallback view) {
        this.view = view;
    }

    public void sendCaptcha(Map<String, String> query) {
        Map<String, Object> map = new HashMap<>();
        map.put("query", query);
        // The service field names the remote method to run; the query map travels unchanged beside
        // it under "query".
        map.put("service", "sendCaptchaProviderService." + "sendCaptcha(query)");
        Observable<String> observable = api.postObservable(map);
        view.addSubscriptionWrapper(observable, new ApiCallback<String>() {
            @Override
            public void showLoading() {
                view.prepareRequest(true);
            }

            @Override
            public void showError(String errStr) {
                // A failed request only ends the loading state; nothing is shown to the user and
                // no result callback fires.
                view.finishedRequest();
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String res) {
                // A blank body ends handling silently, with no callback and no message.
                if (StringUtils.isBlank(res)) {
                    return ;
                }
                RegisterVerifyBean bean = JsonUtils.fromJson(res, RegisterVerifyBean.class);
                // A bean that fails to parse, or any status other than 0, is dropped without
                // telling the view.
                if (bean != null && bean.getStatus() == 0) {
                    RegisterVerifyBean.Data data = bean.getData();
                    if (data != null) {
                        String code = data.getCode();
                        if (!TextUtils.isEmpty(code)) {
                            // "SUCCESS" reports the code as sent. "MIN_FAILED" starts the resend
                            // countdown and then also reaches the default branch, so the server
                            // message is toasted too. Any other code only toasts the message.
                            switch (code) {
                                case "SUCCESS":
                                    view.onCodeSent(query);
                                    break;
                                case "MIN_FAILED":
                                    view.onResendCountdown(query, data);
                                    // falls through to also show the server message
                                default:
                                    ToastUtils.showShort(data.getMsg());
                                    break;
                            }
                        } else {
                            // With an empty or null code the switch is skipped, which also keeps a
                            // null out of the string switch, and the server message is toasted as
                            // is.
                            ToastUtils.showShort(data.getMsg());
                        }
                    }
                }
            }
        });
    }

    public void verifyCaptcha(Map<String, String> query) {
        Map<String, Object> map = new HashMap<>();
        map.put("query", query);
        map.put("service", "sendCaptchaProviderService." + "verifyCaptcha(query)");
        // The whole request map, including the user's query values, is written to the log before
        // posting.
        LogUtils.log(JsonUtils.toJsonWithNulls(map));
        Observable<String> observable = api.postObservable(map);
        view.addSubscriptionWrapper(observable, new ApiCallback<String>() {
            @Override
            public void showLoading() {
                view.prepareRequest(true);
            }

            @Override
            public void showError(String errStr) {
                view.finishedRequest();
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String res) {
                if (StringUtils.isBlank(res)) {
                    return ;
                }
                RegisterVerifyBean bean = JsonUtils.fromJson(res, RegisterVerifyBean.class);
                if (bean != null && bean.getStatus() == 0) {
                    RegisterVerifyBean.Data data = bean.getData();
                    if (data != null) {
                        String code = data.getCode();
                        // Only an exact "SUCCESS" passes. An empty, null or any other code goes to
                        // onVerifyFailed with the full data, so the view decides what to show.
                        if (!TextUtils.isEmpty(code) && code.equals("SUCCESS")) {
                            view.onVerifyPassed(query);
                        } else {
                            view.onVerifyFailed(data);
                        }
                    }
                }
            }
        });
    }


}
