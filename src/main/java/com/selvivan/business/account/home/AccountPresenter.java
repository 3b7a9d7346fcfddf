package com.selvivan.business.account.home;

import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.home.bean.MemberCardBean;
import com.selvivan.business.account.home.voucher.PushVoucherBean;
import com.selvivan.business.account.home.voucher.PushVoucherView;
import com.selvivan.business.account.home.voucher.VoucherPresenter;
import com.selvivan.business.account.login.bean.LoginError;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import app.account.membercard.MemberCardPresenter;
import app.account.membercard.MemberCardPresenterImpl;
import app.account.membercard.MemberCardView;
import app.core.AccountManager;
import rx.Observable;

/**
 * Serves the account tab: the member's account info and questionnaire (AccountModel), the member
 * card (MemberCardPresenterImpl), the registration voucher popup (VoucherPresenter) and signing
 * out. Results arriving while no view is attached are dropped.
 */
public class AccountPresenter extends BasePresenter<AccountView>
        implements AccountCallback, MemberCardView, PushVoucherView {
    public final AccountModel accountModel;
    public MemberCardPresenter cardPresenter;
    public VoucherPresenter voucherPresenter;

    public AccountPresenter(AccountView view) {
        super(view);
        accountModel = new AccountModel();
        accountModel.setCallback(this);
    }

    /**
     * @param refresh true shows the loading state (a refresh the user asked for)
     */
    public void loadUserInfo(boolean refresh) {
        if (mView != null) {
            mView.prepareRequest(refresh);
        }
        accountModel.fetchUserInfo(refresh);
    }

    public void loadQuestionnaire() {
        accountModel.fetchQuestionnaire();
    }

    /**
     * Loads the member card to show with its QR code.
     */
    public void initSession() {
        if (cardPresenter == null) {
            cardPresenter = new MemberCardPresenterImpl(this);
        }
        cardPresenter.requestMemberCard(true);
    }

    public void loadVouchers() {
        if (voucherPresenter == null) {
            voucherPresenter = new VoucherPresenter(this);
        }
        voucherPresenter.loadVoucher();
    }

    /**
     * Signing out is local: the session is cleared and the view told.
     */
    public void logout() {
        AccountManager.getInstance().logout();
        onLogoutSuccess();
    }

    @Override
    public void cancelEvents(Object obj) {
        accountModel.cancelEvents();
    }

    @Override
    public void showGcInfo(AccountBean.GcInfo gcInfo, boolean fresh) {
        if (mView != null) {
            mView.finishedRequest();
            mView.renderGcInfo(gcInfo, fresh);
        }
    }

    @Override
    public void showLoginError(int status, LoginError error) {
        if (mView != null) {
            mView.finishedRequest();
            mView.showLoginError(status, error);
        }
    }

    @Override
    public void onSurveyLoaded(SurveyBean.DataBean data) {
        if (mView != null) {
            mView.onSurveyLoaded(data);
        }
    }

    @Override
    public void onSurveyUnavailable() {
        if (mView != null) {
            mView.onSurveyUnavailable();
        }
    }

    @Override
    public void onLogoutSuccess() {
        if (mView != null) {
            mView.onLogoutSuccess();
        }
    }

    @Override
    public void onMemberCardLoaded(MemberCardBean.MemberCardData data) {
        if (mView != null) {
            mView.renderMemberCard(data);
        }
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        if (mView != null) {
            mView.prepareRequest(showLoading);
        }
    }

    @Override
    public void finishedRequest() {
        if (mView != null) {
            mView.finishedRequest();
        }
    }

    @Override
    public void showVoucher(PushVoucherBean.PushVoucherData data) {
        if (mView != null) {
            mView.renderPushVoucher(data);
        }
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        addSubscription(observable, callback);
    }
}
