/*
 * Screen side of the flyer member list: it shows or ends the loading state and displays the
 * members that were fetched.
 */
package app.flyer.member;

import com.selvivan.business.account.myprofile.Flyer.FlyerMemberListBean;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.List;

public interface FlyerMemberView extends ContextProvider {

    void finishedRequest();

    void prepareRequest(boolean prepared);

    void showFlyerMembers(List<FlyerMemberListBean> listBeans);
}
