package com.selvivan.business.account.accountsetting;

import com.selvivan.framework.mvp.MvpView;

/**
 * Contract for one safety tips request, whose outcome reaches SafetyTipsView as a boolean.
 */
public interface SafetyTipsModel {

  void checkSafetyTips(String operation);

  interface SafetyTipsView extends MvpView {
    void showSafetyTipsResult(boolean success);
  }
}
