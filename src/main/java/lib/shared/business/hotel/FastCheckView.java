package lib.shared.business.hotel;

import com.selvivan.business.account.login.bean.LoginError;
import com.selvivan.business.hotel.model.FastCheckPackage;
import com.selvivan.framework.mvp.ContextProvider;

/**
 * The express check-in / check-out screen as its presenter reports to it: the order loaded (code 0), the
 * check-out validated (code 1), a redemption's page, a session that is no longer signed in, and the request's
 * start and end.
 */
public interface FastCheckView extends ContextProvider {
    void showLoading(boolean show);

    void finishLoading();

    void onFastCheckPackageLoaded(FastCheckPackage fastCheckPackage);

    void onFastCheckPackageRefreshed(FastCheckPackage fastCheckPackage);

    void onLoginError(int errorCode, LoginError error);

    void prepareRequest(boolean show);

    void finishedRequest();

    default void onPackageLoaded(FastCheckPackage fastCheckPackage) {
    }

    default void onPackageValidated(FastCheckPackage fastCheckPackage) {
    }

    default void onCheckOutUrlLoaded(String checkOutUrl) {
    }
}
