/*
 * Callbacks MemberCardPresenter needs from its screen: loading state, request subscription,
 * request end, and showing card data.
 */
package app.membercard;

import com.selvivan.business.account.home.bean.MemberCardBean;
import com.selvivan.framework.http.ApiCallback;

import rx.Observable;

public interface MemberCardView {

    void prepareRequest(boolean showLoading);

    void addSubscriptionWrapper(Observable observable, ApiCallback<String> callback);

    void finishedRequest();

    void showMemberCard(MemberCardBean.MemberCardData data);
}
