/*
 * The screen-side contract for the home page. It receives each kind of home content and
 * request-state signals from HomePresenter. It extends ContextProvider, so the view also supplies
 * a context.
 */
package home;

import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.home.bean.MemberCardBean;
import com.selvivan.business.home.HomeNotice;
import com.selvivan.business.main.home.bean.HomeKioskBean;
import com.selvivan.business.main.home.bean.HomePromotionBean;
import com.selvivan.framework.mvp.ContextProvider;

public interface HomeView extends ContextProvider {

    void showPromotion(HomePromotionBean.PromotionData data);

    void showNotice(HomeNotice.DataBean data);

    /**
     * Called by HomePresenter after second-floor and promotion requests finish or fail.
     */
    void finishedRequest();

    void showSecondFloor(HomeKioskBean data);

    /**
     * json is the order section string for the given type, unparsed.
     */
    void showOrderDetail(String orderNo, String confirmationNo, String type, String json);

    /**
     * Forwarded from the order models through HomePresenter before a request starts, along with
     * whether that request may be cancelled.
     */
    void prepareRequest(boolean cancellable);

    void showMemberCard(MemberCardBean.MemberCardData data);

    /**
     * Receives the order and confirmation numbers with the raw response string from the fast
     * check-out model.
     */
    void showFastCheckOutResult(String orderNo, String confirmationNo, String response);

    void showGcInfo(AccountBean.GcInfo gcInfo);


}
