package com.selvivan.business.account.home;

import com.selvivan.MyApplication;
import com.selvivan.business.account.AccountBean;
import com.selvivan.business.account.login.bean.LoginError;
import com.selvivan.framework.data.DataModelSubject;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.FileIOUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the member's account info (gcService.fetchUserInfo). The result goes to the callback, if
 * one is set, and the member's points go through the data tunnel as way {@link #WAY_POINTS}.
 */
public class AccountModel extends DataModelSubject {

    public static final int WAY_POINTS = 1000;

    private static final String ACCOUNT_INFO_FILE = "account_info";

    private final ApiService apiService = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    private AccountCallback callback;

    public void setCallback(AccountCallback callback) {
        this.callback = callback;
    }

    /**
     * Always asks the server (the tab draws the copy saved by the last load itself, while this one
     * runs); the result is saved for the next time.
     *
     * @param refresh whether the user asked for it (the presenter shows the loading state then)
     */
    public void fetchUserInfo(boolean refresh) {
        Map<String, Object> query = new HashMap<>(1);
        query.put("useNew2faVerification", true);
        Map<String, Object> body = new HashMap<>(2);
        body.put("query", query);
        body.put("service", "gcService.fetchUserInfo(query)");
        addSubscription(apiService.postObservable(body), new ApiCallback<String>() {
            @Override
            public void showLoading() {
            }

            @Override
            public void showError(String message) {
                // No answer came, so there is no status to report.
                if (callback != null) {
                    callback.showLoginError(-1, new LoginError(message));
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                if (StringUtils.isBlank(result)) {
                    return;
                }
                AccountBean bean = JsonUtils.fromJson(result, AccountBean.class);
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() != 0) {
                    if (callback != null) {
                        callback.showLoginError(bean.getStatus(), new LoginError(bean.getMessage()));
                    }
                    return;
                }
                AccountBean.Data data = bean.getData();
                AccountBean.GcInfo gcInfo = data == null ? null : data.getGcInfo();
                if (gcInfo == null) {
                    return;
                }
                FileIOUtils.saveObject(MyApplication.getAppContext(), ACCOUNT_INFO_FILE, gcInfo);
                deliver(gcInfo, true);
            }
        });
    }

    /**
     * Asks whether a questionnaire is open for the member; its link goes to onSurveyLoaded, and
     * any failure or a reply without data to onSurveyUnavailable.
     */
    public void fetchQuestionnaire() {
        Map<String, Object> body = new HashMap<>(2);
        body.put("query", new HashMap<String, Object>());
        body.put("service", "gcService.queryQuestionnaire(query)");
        addSubscription(apiService.postObservable(body), new ApiCallback<String>() {
            @Override
            public void showLoading() {
            }

            @Override
            public void showError(String message) {
                if (callback != null) {
                    callback.onSurveyUnavailable();
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                if (callback == null) {
                    return;
                }
                SurveyBean bean = JsonUtils.fromJson(result, SurveyBean.class);
                if (bean == null || bean.getStatus() != 0 || bean.getData() == null) {
                    callback.onSurveyUnavailable();
                    return;
                }
                callback.onSurveyLoaded(bean.getData());
            }
        });
    }

    private void deliver(AccountBean.GcInfo gcInfo, boolean fresh) {
        if (callback != null) {
            callback.showGcInfo(gcInfo, fresh);
        }
        if (gcInfo.getPoints() != null) {
            mTunnelSubject.setChanged();
            mTunnelSubject.notifyObservers(gcInfo.getPoints(), WAY_POINTS);
        }
    }
}
