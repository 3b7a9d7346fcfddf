/*
 * Fetches the GcFfp preferences from the JSON API and hands them to a FlyerPresenterView as a list
 * of FlyerMemberListBean. The request is a map that names the remote service and carries an empty
 * query. It is posted through ApiService and subscribed by the presenter, which also receives the
 * loading and finished callbacks.
 */
package app.flyer.member;

import com.selvivan.business.account.myprofile.Flyer.FlyerMemberListBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlyerMemberModel {
    /**
     * Must be set before fetchGcFfpPreferences, which calls addSubscriptionWrapper on it directly.
     * The loading, finish and error callbacks check it for null, but onSuccess does not.
     */
    public FlyerPresenterView listener = null;


    public ApiService api = null;

    public FlyerMemberModel() {
        // Each model builds its own ApiService from the "json" Retrofit instance.
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    public void fetchGcFfpPreferences() {
        HashMap<String, Object> query = new HashMap<>();

        HashMap<String, Object> param = new HashMap<>();
        param.put("service", "redeemMilesService.queryGcFfpPreferences()");
        param.put("query", query);

        listener.addSubscriptionWrapper(api.postObservable(param), new ApiCallback<String>() {

            @Override
            public void showLoading() {
                if (listener != null) {
                    listener.prepareRequest(true);
                }
            }

            @Override
            public void onFinished() {
                if (listener != null) {
                    listener.finishedRequest();
                }
            }

            @Override
            public void showError(String error) {
                // An error only ends the loading state; nothing about it is shown to the listener.
                if (listener != null) {
                    listener.finishedRequest();
                }
            }

            @Override
            public void onSuccess(String json) {
                if (json != null) {
                    try {
                        // getJSONObject and getJSONArray throw JSONException instead of returning
                        // null when a key is missing, so a response without data or gcFfpInfos
                        // ends in the catch and the listener is not called.
                        JSONObject jsonObject = new org.json.JSONObject(json).getJSONObject("data");
                        if (jsonObject != null) {
                            List<FlyerMemberListBean> listBeans = new ArrayList<>();
                            JSONArray gcFfpInfos = jsonObject.getJSONArray("gcFfpInfos");
                            if (gcFfpInfos != null) {
                                for (int i = 0; i < gcFfpInfos.length(); i++) {
                                    // Each element is parsed again from its string form.
                                    // convertible, ffpGcId, ffpCode and ffpName are required, and
                                    // one missing field in any element abandons the whole list.
                                    // numberPref and text fall back to empty strings through
                                    // optString.
                                    JSONObject ffpInfo = new org.json.JSONObject(gcFfpInfos.get(i).toString());

                                    FlyerMemberListBean bean = new FlyerMemberListBean();
                                    boolean convertible = ffpInfo.getBoolean("convertible");
                                    String ffpGcId = ffpInfo.getString("ffpGcId");
                                    String ffpCode = ffpInfo.getString("ffpCode");
                                    String ffpName = ffpInfo.getString("ffpName");
                                    String numberPref = ffpInfo.optString("numberPref");
                                    String text = ffpInfo.optString("text");
                                    bean.setConvertible(convertible);
                                    bean.setFfpCode(ffpCode);
                                    bean.setFfpGcId(ffpGcId);
                                    bean.setFfpName(ffpName);
                                    bean.setNumberPref(numberPref);
                                    bean.setText(text);
                                    listBeans.add(bean);
                                }
                            }
                            listener.showFlyerMembers(listBeans);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    public void setListener(FlyerPresenterView listener) {
        this.listener = listener;
    }
}
