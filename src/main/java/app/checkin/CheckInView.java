/*
 * Screen-side contract the check-in presenter forwards to. It covers result display, failure
 * display, and the start and end of loading, plus a Context inherited from ContextProvider.
 */
package app.checkin;

import com.selvivan.business.hotel.checkinsuccess.bean.AllOnlineProgressBean;
import com.selvivan.business.hotel.checkinsuccess.bean.HandleEidResultBean;
import com.selvivan.framework.mvp.ContextProvider;

public interface CheckInView extends ContextProvider {
    void showHandleResult(HandleEidResultBean.Data data);

    void showFastCheckInResult(AllOnlineProgressBean bean);

    void showHandleFailure(HandleEidResultBean.Data data);

    void finishedRequest();

    void prepareRequest(boolean showLoading);
}
