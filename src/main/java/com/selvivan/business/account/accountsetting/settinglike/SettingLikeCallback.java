/*
 * Lets the model report loaded data, register its requests and drive the loading dialog without
 * depending on the presenter's class.
 */
package com.selvivan.business.account.accountsetting.settinglike;

import com.selvivan.framework.http.ApiCallback;
import rx.Observable;

public interface SettingLikeCallback {

	void onDataLoaded(SettingLikeBean.Data data);

	public void addSubscriptionWrapper(Observable subscriber, ApiCallback apiCallback);

	public void finishedRequest();

	public void prepareRequest(boolean showDialog);

}
