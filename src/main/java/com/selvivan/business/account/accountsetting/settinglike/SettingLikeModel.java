/*
 * Builds the two service requests behind the preferences screen and hands each, with its handler,
 * to the callback for subscription. Both post a map that names a service and carries a query; the
 * fetch handler parses the reply and passes the data on, while the submit handler closes the
 * screen after a successful save. Loading, error and finish events are routed to the callback's
 * dialog methods.
 */
package com.selvivan.business.account.accountsetting.settinglike;

import com.selvivan.R;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class SettingLikeModel {
	public ApiService api = null;

	public SettingLikeCallback presenter = null;

	public SettingLikeModel(){
		api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
	}

	public void submitPreferences(List<LikeCommitBean> preferences, Map<String, Object> basicInfo){
		// The body is {query: {preferences: [...], basicInfo: {...}}, service: ...}; the list and
		// the map are put in by reference.
		HashMap<String, Object> qurey = new HashMap<>();
		qurey.put("preferences", preferences);
		qurey.put("basicInfo", basicInfo);
		HashMap<String, Object> params = new HashMap<>();
		params.put("query", qurey);
		params.put("service", "gcService.updateGCContactPreferences(updateGCInfoQuery)");
		Observable subscriber = api.postObservable(params);
		presenter.addSubscriptionWrapper(subscriber, new ApiCallback<String>() {
			@Override
			public void showLoading() {
				presenter.prepareRequest(true);
			}

			@Override
			public void onResult(Object result) {
				super.onResult(result);
			}

			@Override
			public void showError(String msg) {
				presenter.finishedRequest();
			}

			@Override
			public void onFinished() {
				presenter.finishedRequest();
			}

			@Override
			public void onSuccess(String result) {
				// A reply counts as a save only when its status field is 0, with a missing status
				// read as -1; an unparsable body is only printed.
				try {
					JSONObject jsonObject = new JSONObject(result);
					int status = jsonObject.optInt("status", -1);
					if (status == 0) {
						presenter.finishedRequest();
						ToastUtils.showShortRes(R.string.save_success);
						// Closing every open SettingLikeActivity ends the flow after the success
						// toast.
						AppActivityManager.getInstance().finishActivitiesOfClass(SettingLikeActivity.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void fetchPreferences() {
		HashMap<String, Object> params = new HashMap<>();
		HashMap<String, Object> query = new HashMap<>();
		params.put("query", query);
		params.put("service", "gcService.fetchGCContactPreference()");
		Observable subscriber = api.postObservable(params);
		presenter.addSubscriptionWrapper(subscriber, new ApiCallback<String>() {

			@Override
			public void showLoading() {
				presenter.prepareRequest(true);
			}
			@Override
			public void showError(String msg) {
				presenter.finishedRequest();
			}

			@Override
			public void onFinished() {
				presenter.finishedRequest();
			}

			@Override
			public void onSuccess(String result) {
				// The screen is updated only when the parsed status is 0 and data is present;
				// otherwise nothing further happens here.
				SettingLikeBean response = JsonUtils.fromJson(result, SettingLikeBean.class);
				int status = response.getStatus();
				if (status == 0) {
					SettingLikeBean.Data data = response.getData();
					if (data != null) {
						presenter.onDataLoaded(data);
					}
				}
			}
		});
	}

	public void setPresenter(SettingLikeCallback presenter){
		this.presenter = presenter;
	}
}
