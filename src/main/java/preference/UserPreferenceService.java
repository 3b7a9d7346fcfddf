/*
 * Sends the user's push, currency and recommendation preferences to the server and reports the
 * outcome through hooks that do nothing here. The query is built from PreferenceUtils values and
 * posted on the io scheduler. The callback runs on the Android main thread, where a reply is
 * turned into a BaseModel for onCommitResult and a failure goes to onCommitFailed.
 */
package preference;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.mvp.BaseModel;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserPreferenceService {
    public UserPreferenceService() {
    }

    public void commitDefaultPreferences() {
        // Commits with allow set to true; commitPreferences hands that flag to the ApiCallback
        // constructor.
        this.commitPreferences(true);
    }

    public void commitPreferences(boolean allow) {
        ApiService serverService = RetrofitFactory.getRetrofit("json").create(ApiService.class);
        Map<String, Object> query = new HashMap();
        // receivePush is sent as the string "true" or "false", while recommendOpen is sent as a
        // Boolean.
        query.put("receivePush", this.getReceivePushFlag());
        query.put("currency", PreferenceUtils.getInstance().getString("default_currency"));
        query.put("recommendOpen", Boolean.valueOf(this.isRecommendOpen()));
        Map<String, Object> map = new HashMap();
        map.put("query", query);
        map.put("service", "gcService.commitUserPreference(userPreferenceQuery)");
        serverService.postObservable(map).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<String>(allow) {
            @Override
            public void showLoading() {
            }

            @Override
            public void showError(String error) {
                UserPreferenceService.this.onCommitFailed();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String data) {
                BaseModel baseModel = JsonUtils.fromJson(data, BaseModel.class);
                UserPreferenceService.this.onCommitResult(baseModel);
            }
        });
    }

    /**
     * These hooks are empty here; a subclass overrides them to react to the committed result or to
     * a failure.
     */
    public void onCommitResult(BaseModel baseModel) {
    }

    public void onCommitFailed() {
    }

    public String getReceivePushFlag() {
        // An unset "allow" preference counts as true, and so does an unset "allow_recommend"
        // below.
        return String.valueOf(PreferenceUtils.getInstance().getBoolean("allow", true));
    }

    public boolean isRecommendOpen() {
        return PreferenceUtils.getInstance().getBoolean("allow_recommend", true);
    }
}
