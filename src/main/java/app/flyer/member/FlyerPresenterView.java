/*
 * Callbacks through which FlyerMemberModel reaches its presenter: subscribing a request observable
 * with its ApiCallback, marking the start and end of loading, and delivering the parsed members.
 */
package app.flyer.member;

import com.selvivan.business.account.myprofile.Flyer.FlyerMemberListBean;
import com.selvivan.framework.http.ApiCallback;

import java.util.List;

import rx.Observable;

public interface FlyerPresenterView {

    void addSubscriptionWrapper(Observable requestObservable, ApiCallback apiCallback);

    void finishedRequest();

    void prepareRequest(boolean prepared);

    void showFlyerMembers(List<FlyerMemberListBean> listBeans);
}
