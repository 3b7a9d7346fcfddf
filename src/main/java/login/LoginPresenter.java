/*
 * Mediates a login screen by sending requests through three helpers, each given this presenter as
 * its callback target, and forwarding their results to the attached LoginView. The login helper is
 * created and attached in the constructor, while the validation-code sender and the order
 * repository are created on the first call that needs them and then reused. Most callback methods
 * return without doing anything when mView is null, so results that arrive while no view is set
 * are dropped.
 */
package login;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.login.bean.LoginError;
import com.selvivan.business.regist.validate.ValidateCodeData;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.Map;

import login2.LoginPresenterImpl;

import order.OrderRepository;
import order.OrderListView;

import rx.Observable;

import validatecode.ValidateCodeContract;
import validatecode.ValidateCodeSender;

/**
 * LoginPresenter gets data from its helpers and passes it to the
 * {@link LoginView}.
 */
public class LoginPresenter extends BasePresenter<LoginView> implements login2.LoginPresenter
        .LoginView, ValidateCodeContract.Callback, OrderListView {

    /**
     * Performs the login request.
     */
    public final login2.LoginPresenter dataManager;

    /**
     * Sends validation codes, created on first use.
     */
    public ValidateCodeSender validateCodeSender;

    /**
     * Stays null until bindOrder first runs, then is kept for every later bind.
     */
    public OrderRepository orderRepository;

    /**
     * Construct a new {@link LoginPresenter} and instantiates {@link LoginPresenterImpl}
     */
    public LoginPresenter(LoginView loginView) {
        super(loginView);
        dataManager = new LoginPresenterImpl();
        // Registers this presenter as the login helper's view, so its results come back through
        // the overridden callback methods below.
        dataManager.attachView(this);
    }

    /**
     * Binds an order with the given params, creating the repository on first use.
     */
    public void bindOrder(Map<String, Object> params) {

        // The repository is built only once, with this presenter as its OrderListView, so its
        // query result returns through showOrderData.
        if (orderRepository == null) {
            orderRepository = new OrderRepository(this);
        }

        orderRepository.bindOrderQuery(params);
    }

    /**
     * Sends the login request with the given params.
     */
    public void sendRequest(Map<String, Object> paramsMap) {
        dataManager.login(paramsMap);
    }


    /**
     * Requests a validation code, creating the sender on first use.
     */
    public void sendValidateCode(String toAddress, String targetUrl, String type,
            String bizType) {
        // The sender is built only once, with this presenter as its callback, so a received code
        // returns through onValidateCodeReceived.
        if (validateCodeSender == null) {
            validateCodeSender = new ValidateCodeSender(this);
        }
        validateCodeSender.sendValidateCode(toAddress, targetUrl, type, bizType);
    }

    @Override
    public void showOrderData(@Nullable String response) {
        if (mView == null) {
            return;
        }
        mView.showBindSearchResult(response);
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        // Helpers that were given this presenter register their Observable through the base
        // class's subscription handling instead of managing it themselves.
        addSubscription(observable, callback);
    }

    @Override
    public void onValidateCodeReceived(@NonNull ValidateCodeData data) {
        if (mView == null) {
            return;
        }
        mView.showValidateCode(data);
    }

    @Override
    public void onLoginError(LoginError error) {
        if (mView == null) {
            return;
        }
        mView.showLoginError(error);
    }

    @Override
    public void finishedRequest() {
        if (null != mView) {
            mView.finishedRequest();
        }
    }

    /**
     * Unlike the other callback methods, this reads mView without a null check.
     */
    @Override
    public Context getContext() {
        return mView.getContext();
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        // With no view set, the loading state requested by showLoading is skipped rather than
        // deferred.
        if (null == mView) {
            return;
        }
        mView.prepareRequest(showLoading);
    }

    @Override
    public void onGcInfoLoaded(AccountBean.GcInfo gcInfo) {
        if (mView == null) {
            return;
        }
        mView.showGcInfo(gcInfo);
    }
}
