/*
 * Implemented by the caller of DiscountAwardRequester, which drives loading state, delivers award
 * data and subscribes requests through it.
 */
package app.quanerix;

import com.selvivan.business.hoteldetail.bean.DiscountAwardBean;
import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

public interface DiscountAwardView {
    void prepareRequest(boolean isShow);

    void finishedRequest();

    void showDiscountAward(DiscountAwardBean.Data data);

    void addSubscriptionWrapper(Observable observable, ApiCallback apiCallback);
}
