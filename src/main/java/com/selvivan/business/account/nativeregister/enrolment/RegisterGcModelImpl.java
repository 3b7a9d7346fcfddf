/*
 * Sends a registration request through ApiService and turns the network callbacks into
 * RegisterCallback calls. The form fields are nested under "query" next to a fixed "service" name,
 * and the subscription is handed to the callback's owner rather than kept here. setCallback must
 * run before requestRegister, because every callback path dereferences mRegisterCallback.
 */
package com.selvivan.business.account.nativeregister.enrolment;

import android.text.TextUtils;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterGcModelImpl implements RegisterGcModel {
    public ApiService apiService = null;
    public RegisterCallback mRegisterCallback;

    public RegisterGcModelImpl() {
        apiService = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    @Override
    public void requestRegister(Map<String, String> params) {
        Map<String, Object> param = new HashMap<>();
        param.put("query", params);
        param.put("service", "gcService.register(gcRegisterQuery)");
        // 构建 body 请求参数
        mRegisterCallback.addSubscriptionWrapper(apiService.postObservable(param), new ApiCallback<String>() {

            @Override
            public void showLoading() {
                mRegisterCallback.prepareRequest(true);
            }

            // An error only ends the loading state; no failure message is passed on.
            @Override
            public void showError(String message) {
                mRegisterCallback.finishedRequest();
            }

            @Override
            public void onFinished() {
                mRegisterCallback.finishedRequest();
            }

            // Success is reported only when the body is non-blank, parses with status 0 and
            // carries a non-empty register code; any other response returns without calling
            // onRegisterSuccess.
            @Override
            public void onSuccess(String jsonStr) {
                if (StringUtils.isBlank(jsonStr)) return;
                RegisterGcBean result = JsonUtils.fromJson(jsonStr, RegisterGcBean.class);
                if (result == null || result.getStatus() != 0) return;

                RegisterGcBean.Data data = result.getData();
                if (data == null || TextUtils.isEmpty(data.getRegisterCode())) return;
                // The original params map is passed back alongside the raw JSON and the parsed
                // data.
                mRegisterCallback.onRegisterSuccess(jsonStr, params, data);
            }
        });
    }

    @Override
    public void setCallback(RegisterCallback callback) {
        mRegisterCallback = callback;
    }
}
