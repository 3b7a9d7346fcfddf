/*
 * Callback the presenter uses to hand fetched points to the account home screen.
 */
package app.account.home;

import com.selvivan.business.account.AccountBean;

public interface AccountHomeView {

    // 显示点数
    void showPoints(AccountBean.Points points);
}
