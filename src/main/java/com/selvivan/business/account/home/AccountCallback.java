package com.selvivan.business.account.home;

import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.login.bean.LoginError;

/**
 * What AccountModel reports to the screen that asked for the account.
 */
public interface AccountCallback {

    /**
     * @param fresh true when the info comes from the server, false when read from the saved copy
     */
    void showGcInfo(AccountBean.GcInfo gcInfo, boolean fresh);

    void showLoginError(int status, LoginError error);

    void onSurveyLoaded(SurveyBean.DataBean data);

    void onSurveyUnavailable();

    void onLogoutSuccess();
}
