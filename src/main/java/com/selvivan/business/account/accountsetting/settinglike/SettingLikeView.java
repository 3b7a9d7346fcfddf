/*
 * What the presenter needs from the screen: rendering loaded data and showing or hiding the
 * loading dialog.
 */
package com.selvivan.business.account.accountsetting.settinglike;

import com.selvivan.framework.mvp.ContextProvider;

public interface SettingLikeView extends ContextProvider {

	void showData(SettingLikeBean.Data data);


    public void finishedRequest();

    public void prepareRequest(boolean showDialog);
}
