package com.selvivan.business.account.accountsetting;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the WeChat bind and unbind requests, which differ only in the service string, the query
 * contents and which view callback gets the result. Each builds a body of query plus service,
 * posts it through the view's addSubscriptionWrapper and parses a non-blank reply into
 * BindWechatResp. Loading is signalled with showServiceResult(service, true) rather than
 * prepareRequest, so the view learns which service began.
 */
public class WechatBindModelImpl implements WechatBindModel {
    public ApiService apiService = null;
    public WechatBindView view;

    public WechatBindModelImpl(WechatBindView view) {
        this.view = view;
        this.apiService = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    @Override
    public void unbindWechat() {
        // Unbinding takes no parameters, so query is sent as an empty map and the service string
        // has no argument.
        Map<String, Object> param = new HashMap<>(1);
        Map<String, Object> body = new HashMap<>(2);
        body.put("query", param);
        String service = "gcService.unBindWeChat()";
        body.put("service", service);
        view.addSubscriptionWrapper(apiService.postObservable(body), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                // The callback captures service, so the view is told exactly which call started.
                // The error and finish callbacks both end with finishedRequest.
                view.showServiceResult(service, true);
            }

            @Override
            public void showError(String msg) {
                view.finishedRequest();
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String result) {
                if (StringUtils.isBlank(result)) {
                    return;
                }
                BindWechatResp resp = JsonUtils.fromJson(result, BindWechatResp.class);
                // The result is shown only for status 0 with non-null data. A blank reply, a null
                // parse, another status or null data leave the view with no result call.
                if (resp != null && resp.getStatus() == 0) {
                    BindWechatResp.Data data = resp.getData();
                    if (data == null) {
                       return;
                    }
                    view.showWechatUnbindResult(data);
                }
            }
        });
    }

    @Override
    public void bindWechat(String code) {
        Map<String, Object> param = new HashMap<>(1);
        // code is put into the query as given; HashMap accepts a null value, so a null code is
        // sent as is.
        param.put("code", code);
        Map<String, Object> body = new HashMap<>(2);
        body.put("query", param);
        String service = "gcService.bindWeChat(query)";
        body.put("service", service);
        view.addSubscriptionWrapper(apiService.postObservable(body), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                view.showServiceResult(service, true);
            }

            @Override
            public void showError(String msg) {
                view.finishedRequest();
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String result) {
                if (StringUtils.isBlank(result)) {
                    return;
                }
                BindWechatResp resp = JsonUtils.fromJson(result, BindWechatResp.class);
                // Same checks as unbinding: only status 0 with non-null data reaches
                // showWechatBindResult.
                if (resp != null && resp.getStatus() == 0) {
                    BindWechatResp.Data data = resp.getData();
                    if (data == null) {
                        return;
                    }
                    view.showWechatBindResult(data);
                }
            }
        });
    }
}
