/*
 * Links the screen and the model: it creates the model, registers itself as the model's callback,
 * forwards fetch and submit calls down, and passes results and loading events back up to the view.
 */
package com.selvivan.business.account.accountsetting.settinglike;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;
import rx.Observable;

import java.util.List;
import java.util.Map;

public class SettingLikePresenter extends BasePresenter<SettingLikeView> implements SettingLikeCallback {
	public SettingLikeModel model = null;

	public SettingLikePresenter(SettingLikeView view){
		super(view);
		// The model must get its callback before any fetch or submit, since its request handlers
		// call back through it.
		model = new SettingLikeModel();
		model.setPresenter(this);
	}

	@Override
	public void onDataLoaded(SettingLikeBean.Data data) {
		mView.showData(data);
	}

	public void submitPreferences(List<LikeCommitBean> preferences, Map<String, Object> basicInfo){
		model.submitPreferences(preferences,basicInfo);
	}

	public void fetchPreferences() {
		model.fetchPreferences();
	}

	@Override
	public void addSubscriptionWrapper(Observable subscriber, ApiCallback apiCallback) {
		addSubscription(subscriber, apiCallback);
	}

	@Override
	public void finishedRequest() {
		mView.finishedRequest();
	}

	@Override
	public void prepareRequest(boolean showDialog) {
		mView.prepareRequest(showDialog);
	}
}
