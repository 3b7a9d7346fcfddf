/*
 * Receives parsed login-email response data, in addition to the MvpView callbacks.
 */
package app.account.email;

import com.selvivan.business.account.accountsetting.email.bean.ModifyEmailBean;
import com.selvivan.framework.mvp.MvpView;

public interface ModifyEmailView extends MvpView {
    void onEmailModified(ModifyEmailBean.Data data);
}
