/*
 * Requests a member card; implemented by MemberCardPresenterImpl.
 */
package app.account.membercard;

public interface MemberCardPresenter {

    void requestMemberCard(boolean isLoadCardList);

}
