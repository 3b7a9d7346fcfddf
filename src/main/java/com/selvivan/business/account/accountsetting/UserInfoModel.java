package com.selvivan.business.account.accountsetting;

import com.selvivan.business.account.AccountBean;
import com.selvivan.framework.mvp.MvpView;

public interface UserInfoModel {
    /**
     * unMask is sent to the server. direction is not sent and comes back unchanged in showUserInfo.
     */
    void fetchUserInfo(boolean unMask, String direction);

    interface UserInfoView extends MvpView {
        void showUserInfo(AccountBean.GcInfo gcInfo, String direction);
        /**
         * gcInfo is null when the response had no data.
         */
        void showEmptyUserInfo(AccountBean.GcInfo gcInfo);
    }
}
