package com.selvivan.business.account.accountsetting;

import app.core.ThreadPoolManager;
import com.selvivan.MyApplication;
import com.selvivan.business.account.AccountBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the account profile with one gcService.fetchUserInfo post and, when the reply carries a
 * profile, both shows it and writes it to local storage. The query holds unMask as given, plus
 * useNew2faVerification, which is always true. direction is not sent; it is only passed back to
 * showUserInfo.
 */
public class UserInfoModelImpl implements UserInfoModel {

  public ApiService apiService = null;
  public UserInfoView view;

  public UserInfoModelImpl(UserInfoView view) {
    this.view = view;
    this.apiService = RetrofitFactory.getRetrofit("json").create(ApiService.class);
  }

  @Override
  public void fetchUserInfo(boolean unMask, String direction) {
    Map<String, Object> param = new HashMap<>(1);
    param.put("unMask", unMask);
    param.put("useNew2faVerification", true);
    Map<String, Object> body = new HashMap<>(2);
    body.put("query", param);
    body.put("service", "gcService.fetchUserInfo(query)");
    view.addSubscriptionWrapper(apiService.postObservable(body), new ApiCallback<String>() {
      @Override
      public void showLoading() {
        view.prepareRequest(true);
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
        AccountBean bean = JsonUtils.fromJson(result, AccountBean.class);
        // An outer status of 0 marks success. With no data the view gets showEmptyUserInfo(null),
        // but a reply with data and no gcInfo makes no view call at all.
        if (bean != null && bean.getStatus() == 0) {
          AccountBean.Data data = bean.getData();
          if (data == null) {
            view.showEmptyUserInfo(null);
            return;
          }
          AccountBean.GcInfo gcInfo = data.getGcInfo();
          if (gcInfo == null) {
            return;
          }
          // The save runs on the secondary pool and is not awaited, so showUserInfo runs at once
          // and the file may still be being written while the screen uses the same gcInfo.
          ThreadPoolManager.getSecondaryPool().execute(() -> saveUserInfo(gcInfo));
          view.showUserInfo(gcInfo, direction);
        }
      }
    });
  }

  private static void saveUserInfo(AccountBean.GcInfo gcInfo) {
    FileIOUtils.saveObject(MyApplication.getAppContext(), "account_info", gcInfo);
  }

}
