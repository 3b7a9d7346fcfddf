/*
 * Contract the check-in model uses to reach its host. It hands requests to addSubscriptionWrapper,
 * asks for a Context, brackets each request with prepareRequest and finishedRequest, and reports
 * parsed results through the show methods.
 */
package app.checkin;

import android.content.Context;

import com.selvivan.business.hotel.checkinsuccess.bean.AllOnlineProgressBean;
import com.selvivan.business.hotel.checkinsuccess.bean.HandleEidResultBean;
import com.selvivan.framework.http.ApiCallback;
import rx.Observable;


public interface CheckInCallback {
    void showHandleResult(HandleEidResultBean.Data data);

    void showFastCheckInResult(AllOnlineProgressBean bean);

    void addSubscriptionWrapper(Observable observable, ApiCallback callback);

    Context getContext();

    void showHandleFailure(HandleEidResultBean.Data data);

    void finishedRequest();

    void prepareRequest(boolean showLoading);
}
