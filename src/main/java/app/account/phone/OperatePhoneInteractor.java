package app.account.phone;

import com.selvivan.business.account.accountsetting.mobile.bean.OperatePhoneResult;
import com.selvivan.framework.mvp.MvpView;

public interface OperatePhoneInteractor {
    /**
     * The fifth argument is sent to the server as validateId.
     */
    void operatePhone(String action,String loginPhone, String loginPhoneArea, String validateCode, String tiket,boolean recordDataPoints);

    public interface OperatePhoneView extends MvpView {
        void onOperateSucceeded(OperatePhoneResult.DataBean bean);
        void onOperateFailed(OperatePhoneResult.DataBean bean);
    }
}
