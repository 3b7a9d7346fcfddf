package com.selvivan.business.account.accountsetting;

import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.accountsetting.google.BindGoogleBean;
import com.selvivan.framework.mvp.ContextProvider;

/**
 * Callbacks through which the presenter delivers request state and results to the account settings
 * screen. Every method here is called from AccountSettingPresenter, each forwarding one model
 * callback.
 */
public interface AccountSettingView extends ContextProvider {

  void showGoogleBindResult(BindGoogleBean.GoogleData googleData);

  void showUserInfo(AccountBean.GcInfo gcInfo, String direction);

  void showWechatBindResult(BindWechatResp.Data user);

  void showEmptyUserInfo(AccountBean.GcInfo gcInfo);

  void finishedRequest();

  void showWechatUnbindResult(BindWechatResp.Data user);

  void showSafetyTipsResult(boolean success);

  void prepareRequest(boolean cancelable);

  void showGoogleUnbindResult(BindGoogleBean.GoogleData data);

  void showServiceResult(String service, boolean result);
}
