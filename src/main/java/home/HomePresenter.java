/*
 * The home screen presenter, which connects several data sources to one HomeView. Notice,
 * promotion and second-floor requests go through a HomeRequester created in the constructor, which
 * reports back through the HomeCallback methods. Order detail, fast check-out, account and member
 * card work use models or a presenter built lazily on first use, each with this class as its view
 * or callback. Most result callbacks forward to mView only when it is non-null, so results that
 * arrive after the view is gone are dropped. The survey, logout and login-error callbacks are
 * empty.
 */
package home;

import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.home.AccountCallback;
import com.selvivan.business.account.home.AccountModel;
import com.selvivan.business.account.home.SurveyBean;
import com.selvivan.business.account.home.bean.MemberCardBean;
import com.selvivan.business.account.login.bean.LoginError;
import com.selvivan.business.home.HomeNotice;
import com.selvivan.business.hotel.model.FastCheckOutModel;
import com.selvivan.business.hotel.model.OrderDetailModel;
import com.selvivan.business.hotel.model.OrderView;
import com.selvivan.business.main.home.bean.HomeKioskBean;
import com.selvivan.business.main.home.bean.HomePromotionBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.Map;

import app.membercard.MemberCardPresenter;
import app.membercard.MemberCardView;
import rx.Observable;

public class HomePresenter extends BasePresenter<HomeView> implements HomeCallback, MemberCardView, OrderView, AccountCallback {
    public MemberCardPresenter memberCardPresenter;
    public HomeRequester requester;
    public OrderDetailModel orderDetailModel;
    public FastCheckOutModel fastCheckOutModel;
    public AccountModel accountModel;
    public HomePresenter(HomeView view) {
        super(view);
        // setPresenter must run before any request, because HomeRequester calls back into the
        // presenter without a null check.
        requester = new HomeRequester();
        requester.setPresenter(this);
    }


    @Override
    public void onSurveyUnavailable() {

    }

    @Override
    public void onSurveyLoaded(SurveyBean.DataBean data) {

    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void showLoginError(int status, LoginError error) {

    }

    @Override
    public void onFastCheckOutSucceeded(String orderNo, String confirmationNo, String response) {
        if (mView != null) {
            mView.showFastCheckOutResult(orderNo, confirmationNo, response);
        }
    }

    @Override
    public void showPromotion(HomePromotionBean.PromotionData data) {
        if (mView != null) {
            mView.showPromotion(data);
        }
    }

    /**
     * Like fastCheckOut and loadAccount, this creates the model once and reuses it on later calls,
     * so one instance serves repeated queries.
     */
    public void queryOrderDetail(String orderNo, String confirmationNo) {
        if (orderDetailModel == null) {
            orderDetailModel = new OrderDetailModel();
            orderDetailModel.setView(this);
        }
        orderDetailModel.queryOrderDetail(orderNo, confirmationNo);
    }


    public void loadAccount() {
        if (accountModel == null) {
            accountModel = new AccountModel();
            accountModel.setCallback(this);
        }
        // The false argument is passed through to AccountModel unchanged.
        accountModel.fetchUserInfo(false);
    }

    public void fastCheckOut(String orderNo, String confirmationNo) {
        if (fastCheckOutModel == null) {
            fastCheckOutModel = new FastCheckOutModel();
            fastCheckOutModel.setView(this);
        }
        fastCheckOutModel.fastCheckOut(orderNo, confirmationNo);
    }

    public void requestSecondFloor() {
        requester.loadSecondFloor();
    }

    @Override
    public void addSubscriptionWrapper(Observable subscription, ApiCallback callback) {
        // Hands the request to BasePresenter.addSubscription, so requests made by HomeRequester
        // are tracked by this presenter.
        addSubscription(subscription, callback);
    }

    @Override
    public void showNotice(HomeNotice.DataBean data) {
        if (mView != null) {
            mView.showNotice(data);
        }
    }

    public void requestNotice() {
        requester.loadNotice();
    }

    public void requestPromotion(Map<String, Object> params) {
        requester.loadPromotion(params);
    }

    /**
     * The member card presenter is created on the first call with this presenter as its view;
     * later calls only reload the card.
     */
    public void loadMemberCard() {
        if (memberCardPresenter == null) {
            memberCardPresenter = new MemberCardPresenter(this);
        }
        memberCardPresenter.loadCard();
    }

    @Override
    public void finishedRequest() {
        if (mView != null) {
            mView.finishedRequest();
        }
    }

    @Override
    public void showSecondFloor(HomeKioskBean data) {
        if (mView != null) {
            mView.showSecondFloor(data);
        }
    }

    @Override
    public void onOrderDetailLoaded(String orderNo, String confirmationNo, String type, String json) {
        if (mView != null) {
            mView.showOrderDetail(orderNo, confirmationNo, type, json);
        }
    }

    @Override
    public void prepareRequest(boolean cancellable) {
        if (mView != null) {
            mView.prepareRequest(cancellable);
        }
    }

    @Override
    public void showMemberCard(MemberCardBean.MemberCardData data) {
        if (mView != null) {
            mView.showMemberCard(data);
        }
    }

    /**
     * Only gcInfo reaches the view. The result flag is not forwarded.
     */
    @Override
    public void showGcInfo(AccountBean.GcInfo gcInfo, boolean result) {
        if (mView != null) {
            mView.showGcInfo(gcInfo);
        }
    }
}
