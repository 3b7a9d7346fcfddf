/*
 * Screen callbacks for a loaded member card and for the start and end of its request.
 */
package app.account.membercard;

import com.selvivan.business.account.home.bean.MemberCardBean;

public interface MemberCardView {

    void onMemberCardLoaded(MemberCardBean.MemberCardData data);

    void prepareRequest(boolean showLoading);

    void finishedRequest();

}
