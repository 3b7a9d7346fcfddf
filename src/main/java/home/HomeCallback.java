/*
 * The channel HomeRequester uses to report results back to its owner. It carries parsed notice,
 * promotion and kiosk data plus an end-of-request signal, and it lets the owner register each
 * request's observable with its callback.
 */
package home;

import com.selvivan.business.home.HomeNotice;
import com.selvivan.business.main.home.bean.HomeKioskBean;
import com.selvivan.business.main.home.bean.HomePromotionBean;
import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

public interface HomeCallback {
   void showPromotion(HomePromotionBean.PromotionData data);
   void showNotice(HomeNotice.DataBean data);
   void finishedRequest();
   void showSecondFloor(HomeKioskBean data);
   /**
    * Subscribing is left to the implementer, so HomeRequester never manages subscriptions itself.
    */
   void addSubscriptionWrapper(Observable subscription, ApiCallback callback);
}
