/*
 * Sends Google bind and unbind requests through a JSON Retrofit service and reports the results to
 * the view. Each call builds a request map holding a service name and a query map. It hands the
 * resulting observable and a callback to the view, which subscribes it. The callback shows
 * loading, ends loading on error or finish, and forwards only a parsed reply that has status 0 and
 * non-null data.
 */
package com.selvivan.business.account.accountsetting.google;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class GoogleBindPresenter implements GoogleBindContract {
    public final GoogleBindContract.GoogleBindView view;

    public final ApiService api;

    public GoogleBindPresenter(GoogleBindContract.GoogleBindView view) {
        this.view = view;
        // Created once per presenter, and every request goes through postObservable on this
        // instance.
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    @Override
    public void unbindGoogle() {
        // Unbind needs no parameters, so the query map stays empty but is still sent under the
        // query key.
        Map<String, Object> query = new HashMap<>(1);
        Map<String, Object> request = new HashMap<>(2);
        request.put("query", query);
        request.put("service", "gcService.unBindGoogle()");
        view.addSubscriptionWrapper(api.postObservable(request), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                view.prepareRequest(true);
            }

            @Override
            public void showError(String errorMsg) {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String json) {
                BindGoogleBean bindGoogleBean = JsonUtils.fromJson(json, BindGoogleBean.class);
                // A failed parse, a non-zero status or missing data all end silently here, and the
                // view gets no success callback.
                if (bindGoogleBean == null
                        || bindGoogleBean.getStatus() != 0
                        || bindGoogleBean.getData() == null) {
                    return;
                }
                view.onUnbindSuccess(bindGoogleBean.getData());
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }
        });
    }

    @Override
    public void bindGoogle(String token) {
        Map<String, Object> query = new HashMap<>(1);
        // The token is the only query field sent for binding.
        query.put("token", token);
        Map<String, Object> request = new HashMap<>(2);
        request.put("query", query);
        request.put("service", "gcService.bindGoogle(BindGoogleQuery bindGoogleQuery)");
        view.addSubscriptionWrapper(api.postObservable(request), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                view.prepareRequest(true);
            }

            @Override
            public void showError(String errorMsg) {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String json) {
                BindGoogleBean bindGoogleBean = JsonUtils.fromJson(json, BindGoogleBean.class);
                if (bindGoogleBean == null
                        || bindGoogleBean.getStatus() != 0
                        || bindGoogleBean.getData() == null) {
                    return;
                }
                view.onBindSuccess(bindGoogleBean.getData());
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }
        });
    }
}
