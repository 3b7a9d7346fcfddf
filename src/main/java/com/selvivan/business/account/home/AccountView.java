package com.selvivan.business.account.home;

import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.home.bean.MemberCardBean;
import com.selvivan.business.account.home.voucher.PushVoucherBean;
import com.selvivan.business.account.login.bean.LoginError;

/**
 * The account tab as AccountPresenter sees it.
 */
public interface AccountView {

    void prepareRequest(boolean isRefresh);

    void finishedRequest();

    /**
     * @param saveCache true when the info comes from the server, false when read from the saved copy
     */
    void renderGcInfo(AccountBean.GcInfo gcInfo, boolean saveCache);

    void showLoginError(int errorCode, LoginError error);

    void renderMemberCard(MemberCardBean.MemberCardData memberCard);

    void renderPushVoucher(PushVoucherBean.PushVoucherData dataPopup);

    void onSurveyLoaded(SurveyBean.DataBean dataBean);

    void onSurveyUnavailable();

    void onLogoutSuccess();

    void openFamilyList();
}
