/*
 * Defines the contract between the login presenter and its screen: the view is attached first,
 * then login is called. The presenter reports request progress, login errors and the loaded
 * account info back through the view.
 */
package login2;

import android.content.Context;

import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.login.bean.LoginError;
import com.selvivan.framework.http.ApiCallback;

import java.util.Map;
import rx.Observable;

public interface LoginPresenter {

    interface LoginView {
        void prepareRequest(boolean showLoading);

        void finishedRequest();

        void addSubscriptionWrapper(Observable requestObservable, ApiCallback apiCallback);

        void onLoginError(LoginError loginError);

        Context getContext();

        void onGcInfoLoaded(AccountBean.GcInfo gcInfo);
    }

    void attachView(LoginView view);

    void login(Map<String, Object> loginParams);
}
