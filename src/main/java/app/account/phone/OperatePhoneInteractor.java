/*
 * Declares how a login-phone operation is submitted and the two callbacks that hand the parsed
 * result back to the view: one for success and one for failure.
 */
package app.account.phone;

import com.selvivan.business.account.accountsetting.mobile.bean.OperatePhoneResult;
import com.selvivan.framework.mvp.MvpView;

public interface OperatePhoneInteractor {
    void operatePhone(String action,String loginPhone, String loginPhoneArea, String validateCode, String validateId,boolean recordDataPoints);

    public interface OperatePhoneView extends MvpView {
        void onOperateSucceeded(OperatePhoneResult.DataBean bean);
        void onOperateFailed(OperatePhoneResult.DataBean bean);
    }
}
