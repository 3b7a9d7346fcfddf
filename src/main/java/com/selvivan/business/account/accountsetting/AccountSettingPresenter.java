/*
 * Sits between the account settings screen and four request models. It passes the screen's calls
 * into the models and, as the listener each model reports to, hands every result straight on to
 * the AccountSettingView held in mView. The user info, WeChat and safety tips models are made in
 * the constructor with this presenter as their view. The Google model is only created on the first
 * bind or unbind. Models start their requests through addSubscriptionWrapper, which hands them to
 * BasePresenter.addSubscription.
 */
package com.selvivan.business.account.accountsetting;

import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.accountsetting.google.BindGoogleBean;
import com.selvivan.business.account.accountsetting.google.GoogleBindContract;
import com.selvivan.business.account.accountsetting.google.GoogleBindPresenter;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import rx.Observable;

public class AccountSettingPresenter extends BasePresenter<AccountSettingView> implements UserInfoModel.UserInfoView, WechatBindModel.WechatBindView, SafetyTipsModel.SafetyTipsView, GoogleBindContract.GoogleBindView{
  public UserInfoModel userInfoModel;
  public WechatBindModel wechatBindModel;
  public SafetyTipsModel safetyTipsModel;
  /**
   * Null until bindGoogle or unbindGoogle first runs; both create it the same way and reuse it
   * after that.
   */
  public GoogleBindContract googleBindModel;

  public AccountSettingPresenter(AccountSettingView view) {
    super(view);
    userInfoModel = new UserInfoModelImpl(this);
    wechatBindModel = new WechatBindModelImpl(this);
    safetyTipsModel = new SafetyTipsModelImpl(this);
  }

  public void bindGoogle(String code) {
    if (googleBindModel == null) {
      googleBindModel = new GoogleBindPresenter(this);
    }
    googleBindModel.bindGoogle(code);
  }

  public void bindWechat(String code) {
    wechatBindModel.bindWechat(code);
  }

  public void fetchUserInfo(boolean unMask, String direction) {
    userInfoModel.fetchUserInfo(unMask, direction);
  }

  public void checkSafetyTips(String operation) {
    safetyTipsModel.checkSafetyTips(operation);
  }

  @Override
  public void addSubscriptionWrapper(Observable observable, ApiCallback apiCallback) {
    addSubscription(observable, apiCallback);
  }

  public void unbindGoogle() {
    if (googleBindModel == null) {
      googleBindModel = new GoogleBindPresenter(this);
    }
    googleBindModel.unbindGoogle();
  }

  @Override
  public void onBindSuccess(BindGoogleBean.GoogleData googleData) {
    mView.showGoogleBindResult(googleData);
  }

  @Override
  public void onUnbindSuccess(BindGoogleBean.GoogleData googleData) {
    mView.showGoogleUnbindResult(googleData);
  }

  public void unbindWechat() {
    wechatBindModel.unbindWechat();
  }

  @Override
  public void finishedRequest() {
    mView.finishedRequest();
  }

  @Override
  public void showEmptyUserInfo(AccountBean.GcInfo gcInfo) {
    mView.showEmptyUserInfo(gcInfo);
  }

  @Override
  public void showWechatUnbindResult(BindWechatResp.Data data) {
    mView.showWechatUnbindResult(data);
  }

  @Override
  public void showSafetyTipsResult(boolean success) {
    mView.showSafetyTipsResult(success);
  }

  @Override
  public void prepareRequest(boolean cancelable) {
    mView.prepareRequest(cancelable);
  }

  @Override
  public void showWechatBindResult(BindWechatResp.Data user) {
    mView.showWechatBindResult(user);
  }

  @Override
  public void showUserInfo(AccountBean.GcInfo gcInfo, String direction) {
    mView.showUserInfo(gcInfo, direction);
  }

  @Override
  public void showServiceResult(String service, boolean result) {
    mView.showServiceResult(service, result);
  }
}
