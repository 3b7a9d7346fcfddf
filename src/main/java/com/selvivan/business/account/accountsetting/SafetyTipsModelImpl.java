package com.selvivan.business.account.accountsetting;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts one safety tips query for an operation and reports back only when the server confirms it.
 * The body is a query map holding operation, plus the service string
 * gcService.opSafetyTips(query). It is sent through the view's addSubscriptionWrapper so that the
 * presenter registers it. The loading callback maps to prepareRequest(true), and both the error
 * and the finish callbacks map to finishedRequest.
 */
public class SafetyTipsModelImpl implements SafetyTipsModel {
  public SafetyTipsModel.SafetyTipsView view;
  public ApiService apiService;

  public SafetyTipsModelImpl(SafetyTipsModel.SafetyTipsView view) {
    this.view = view;
    this.apiService = RetrofitFactory.getRetrofit("json").create(ApiService.class);
  }

  @Override
  public void checkSafetyTips(String operation) {
    Map<String, Object> url = new HashMap<>(1);
    url.put("operation", operation);
    Map<String, Object> body = new HashMap<>(2);
    body.put("query", url);
    body.put("service", "gcService.opSafetyTips(query)");
    view.addSubscriptionWrapper(apiService.postObservable(body), new ApiCallback<String>() {
      @Override
      public void showLoading() {
        SafetyTipsModelImpl.this.view.prepareRequest(true);
      }

      @Override
      public void showError(String msg) {
        SafetyTipsModelImpl.this.view.finishedRequest();
      }

      @Override
      public void onFinished() {
        SafetyTipsModelImpl.this.view.finishedRequest();
      }

      @Override
      public void onSuccess(String result) {
        if (StringUtils.isBlank(result)) {
          return;
        }
        PwdTipsOperationBean bean = JsonUtils.fromJson(result, PwdTipsOperationBean.class);
        if (bean != null && bean.getStatus() == 0) {
          PwdTipsOperationBean.Data data = bean.getData();
          if (data != null && "SUCCESS".equals(data.getStatusCode())) {
            SafetyTipsModelImpl.this.view.showSafetyTipsResult(true);
          }
        }
      }
    });
  }
}
