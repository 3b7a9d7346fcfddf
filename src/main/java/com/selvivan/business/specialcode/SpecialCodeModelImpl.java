/*
 * Requests the corporate special-code list from the server and passes the parsed result back
 * through a SpecialCodeCallback. That callback both runs the subscription, through
 * addSubscriptionWrapper, and receives the loading, finished and data events that the anonymous
 * ApiCallback relays.
 */
package com.selvivan.business.specialcode;

import androidx.annotation.Nullable;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class SpecialCodeModelImpl implements SpecialCodeModel {
    public SpecialCodeCallback presenter;
    public final ApiService api;

    /**
     * 构造器
     *
     * @param presenter 用于回传请求状态与数据的 presenter
     */
    public SpecialCodeModelImpl(SpecialCodeCallback presenter) {
        this.presenter = presenter;
        // One ApiService is created per instance from the "json" Retrofit setup and reused by
        // every loadSpecialCodes call.
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    @Override
    public void loadSpecialCodes() {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("query", new Object());
        mParams.put("service", "corporateEmailService.corporateSpecialCodeList(query)");
        presenter.addSubscriptionWrapper(api.postObservable(mParams), new ApiCallback<String>(true) {
            @Override
            public void showLoading() {
                presenter.prepareRequest(true);
            }

            @Override
            public void showError(@Nullable String jsonString) {
                presenter.finishedRequest();
            }

            @Override
            public void onFinished() {
                presenter.finishedRequest();
            }

            @Override
            public void onSuccess(String jsonString) {
                CorporateBean bean = JsonUtils.fromJson(jsonString, CorporateBean.class);
                // Data reaches the presenter only when parsing gives a bean, its status is 0 and
                // its data is present; any other reply is dropped here without notifying the view.
                if (bean != null && bean.getStatus() == 0 && bean.getData() != null) {
                    presenter.onCorporateDataLoaded(bean.getData());
                }
            }
        });
    }

}
