/*
 * Builds and posts the request that e-mails the redemption confirmation to an address the user
 * typed, and reports progress back through a RedeemMilesListener. The presenter creates the model,
 * sets itself as the listener, and forwards sendEmail here. The model hands the Observable to the
 * listener to subscribe, so loading and finish signals reach the activity's dialog.
 */
package com.selvivan.business.reward.pointsmiles.success;

import android.text.TextUtils;

import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemMilesModel {

    /**
     * Must be set through setListener before sendOtherEmail runs, because that method dereferences
     * it with no null check; the presenter sets it in its constructor.
     */
    public RedeemMilesListener listener = null;

    public ApiService api = null;

    public RedeemMilesModel() {
        // Built once per model from the retrofit factory and reused for every request.
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    public void setListener( RedeemMilesListener listener) {
        this.listener = listener;
    }


    /**
     * input other email address to get redeem success email
     * @param emailAddress
     */
    public void sendOtherEmail(String emailAddress, RedeemMilesSuccessBean.AirMilesDetail airMilesDetail) {
        // With no detail there is nothing to e-mail, so no request is made and no loading callback
        // fires; the activity passes null here when its bound data had no AirMilesDetail.
        if(airMilesDetail==null){
            return;
        }
        Map<String,Object> map=new HashMap<>();
        Map<String, Object> mapQuery = new HashMap<>();
        mapQuery.put("consumePoints", airMilesDetail.getGcAwardPoints());
        mapQuery.put("convertibilityDistance",airMilesDetail.getConvertibilityDistance());
        mapQuery.put("ffpCode",airMilesDetail.getFfpCode());
        mapQuery.put("ffpGcId",airMilesDetail.getFfpGcId());
        mapQuery.put("ffpName",airMilesDetail.getFfpName());
        mapQuery.put("otherEmail",emailAddress);
        mapQuery.put("emailId",airMilesDetail.getEmailId());

        // The body nests the query map under "query" next to the "service" name string, and this
        // outer map is what postObservable sends.
        map.put("query",mapQuery);
        map.put("service","redeemMilesService.sendOtherEmail(redeemMilesQuery)");

        listener.addSubscriptionWrapper(api.postObservable(map), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                listener.prepareRequest(true);
            }

            @Override
            public void showError( String error ) {
                // An empty error message still dismisses loading; only the toast is skipped.
                if(!TextUtils.isEmpty(error)){
                    ToastUtils.showShort(error);
                }
                listener.finishedRequest();
            }

            @Override
            public void onFinished() {
                listener.finishedRequest();
            }

            @Override
            public void onSuccess( String result ) {
                if(!TextUtils.isEmpty(result)){
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                        // Only a non-empty data.resultTips is shown to the user; malformed JSON is
                        // printed to the log and otherwise ignored.
                        JSONObject jsonObjectData=json.optJSONObject("data");
                        if(jsonObjectData!=null){
                            String resultTips=jsonObjectData.optString("resultTips");
                            if(!TextUtils.isEmpty(resultTips)){
                                ToastUtils.showShort(resultTips);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }



}
