/*
 * Sends two requests, a member points query and a redeem, and turns their responses into calls on
 * the PointsMilesCallback. Each request is a map holding a service string and a query map. It is
 * posted through ApiService.postObservable and handed to callback.addSubscriptionWrapper together
 * with an ApiCallback. setCallback has to be called before either request, because every step,
 * including the dialogs, goes through callback. Redeem results are chosen by resultStatus; message
 * dialogs, logout and the move to the login screen are handled here, and the rest is left to the
 * callback.
 */
package com.selvivan.business.reward.pointsmiles.pointsmilesmain;

import android.content.Intent;

import com.selvivan.R;
import com.selvivan.business.account.login.LoginActivity;
import com.selvivan.business.reward.pointsmiles.success.RedeemMilesSuccessBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.StringUtils;

import app.core.AccountManager;

import java.util.HashMap;
import java.util.Map;

public class PointsMilesModel {


    /**
     * Null until setCallback; queryFfp and redeemMiles dereference it at once, so calling them
     * earlier throws NullPointerException.
     */
    public PointsMilesCallback callback = null;

    private static final String SERVICE = "redeemMilesService";

    public ApiService api = null;

    /**
     * Each model builds its own ApiService from the "json" Retrofit instance.
     */
    public PointsMilesModel() {
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    public void setCallback(PointsMilesCallback callback) {
        this.callback = callback;
    }

    /**
     * 查询积分信息
     *
     * @param ffpCode 会员号码
     */
    public void queryFfp(String ffpCode) {
        // For example, the service becomes "redeemMilesService.conversionMiles(searchFfpQuery)"
        // and the body becomes {"query": {"ffpCode": ffpCode}, "service": that string}.
        String service = SERVICE + ".conversionMiles(searchFfpQuery)";
        HashMap<String, Object> params = new HashMap<>();
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("ffpCode", ffpCode);
        params.put("query", queryMap);
        params.put("service", service);
        callback.addSubscriptionWrapper(api.postObservable(params), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                callback.showLoadingWithText(true, 2);
            }

            @Override
            public void showError(String msg) {
                callback.finishedRequest();
            }

            @Override
            public void onFinished() {
                callback.finishedRequest();
            }

            @Override
            public void onSuccess(String response) {
                // Each empty or unparsable step returns quietly and leaves the view as it is; only
                // a non-null Data reaches showPointsMiles.
                if (StringUtils.isBlank(response)) {
                    return;
                }
                PointsMilesBean pointsMilesBean = JsonUtils.fromJson(response, PointsMilesBean.class);
                if (pointsMilesBean == null) {
                    return;
                }
                PointsMilesBean.Data data = pointsMilesBean.getData();
                if (data == null) {
                    return;
                }
                callback.showPointsMiles(data);
            }
        });
    }

    /**
     * queryMap is sent as given under "query"; its keys are not checked here.
     */
    public void redeemMiles(Map<String, Object> queryMap) {
        String service = SERVICE + ".redeemMiles(redeemMilesQuery)";
        HashMap<String, Object> params = new HashMap<>();
        params.put("query", queryMap);
        params.put("service", service);
        callback.addSubscriptionWrapper(api.postObservable(params), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                callback.showLoadingWithText(true, 1);
            }

            @Override
            public void showError(String msg) {
                callback.finishedRequest();
                callback.showErrorToast(msg);
                callback.showRedeemFailed();
            }

            @Override
            public void onFinished() {
                callback.finishedRequest();
            }

            @Override
            public void onSuccess(String response) {
                if (StringUtils.isBlank(response)) {
                    return;
                }
                RedeemMilesSuccessBean bean = JsonUtils.fromJson(response, RedeemMilesSuccessBean.class);
                if (bean == null) {
                    return;
                }
                RedeemMilesSuccessBean.Data data = bean.getData();
                if (data == null) {
                    return;
                }
                String resultStatus = data.getResultStatus();
                String resultTips = data.getResultTips();

                if (StringUtils.isBlank(resultStatus)) {
                    return;
                }
                // POINTS_NOT_ENOUGH, FFP_NUMBER_INVALID, GC_FFP_INACTIVE, REDEEM_FAILED and any
                // unknown status show a dialog with resultTips and mark failure. RATIO_RISE,
                // REDEEM_SUCCESS, PWD_ERROR and START_POINTS_RISE go to their own handlers. A
                // blank status has already returned above with no feedback.
                switch (resultStatus) {
                    case "POINTS_NOT_ENOUGH":
                        showMessage(callback.getContext().getString(R.string.pointsmiles_tips_got), "", resultTips);
                        callback.showRedeemFailed();
                        break;
                    case "FFP_NUMBER_INVALID":
                        showMessage(callback.getContext().getString(R.string.pointsmiles_tips_got), "", resultTips);
                        callback.showRedeemFailed();
                        break;
                    case "GC_FFP_INACTIVE":
                        showMessage(callback.getContext().getString(R.string.pointsmiles_tips_got), "", resultTips);
                        callback.showRedeemFailed();
                        break;
                    case "RATIO_RISE":
                        RedeemMilesSuccessBean.RedeemMilesPointsRise redeemMilesPointsRise = data.getRedeemMilesPointsRise();
                        // A rise status without its details ends silently, with no dialog and no
                        // showRedeemFailed.
                        if (redeemMilesPointsRise == null) {
                            return;
                        }
                        callback.showPointsRise(redeemMilesPointsRise);
                        break;
                    case "REDEEM_SUCCESS":
                        callback.showRedeemSuccess(data);
                        break;
                    case "REDEEM_FAILED":
                        showMessage(callback.getContext().getString(R.string.pointsmiles_tips_got), "", resultTips);
                        callback.showRedeemFailed();
                        break;
                    case "PWD_ERROR":
                        checkLoginError(data);
                        break;
                    case "START_POINTS_RISE":
                        callback.showPointsRiseTips(resultTips);
                        break;
                    default:
                        showMessage(callback.getContext().getString(R.string.pointsmiles_tips_got), "", resultTips);
                        callback.showRedeemFailed();
                        break;

                }
            }
        });
    }

    /**
     * Worked cases: loginCount 0 with a message shows the login dialog and the toast; loginCount
     * -1 with status "1" shows only the dialog; loginCount 2 with status "0" shows only the toast.
     */
    public final void checkLoginError(RedeemMilesSuccessBean.Data data) {
        if (data == null) {
            return;
        }
        RedeemMilesSuccessBean.LoginError loginError = data.getLoginError();
        if (loginError == null) {
            return;
        }
        String status = loginError.getStatus();
        String msg = loginError.getMsg();
        int loginCount = loginError.getLoginCount();
        // 无剩余尝试次数或状态为 "1" 时需要重新登录
        if (loginCount == 0 || "1".equals(StringUtils.isBlank(status) ? "" : status)) {
            showLoginRequiredDialog(msg);
        }
        if (!StringUtils.isBlank(msg) && loginCount >= 0) {
            callback.showErrorToast(msg);
        }
    }

    /**
     * Logs out before it looks at msg or the context, so the account is logged out even when no
     * dialog can be shown.
     */
    public void showLoginRequiredDialog(String msg) {
        AccountManager.getInstance().logout();
        if (StringUtils.isBlank(msg)) {
            return;
        }
        if (callback.getContext() == null) {
            return;
        }
        // The dialog cannot be dismissed by back or an outside touch, so the confirm button is the
        // way out; it calls AppActivityManager.finishActivitiesOfClass for PointsMilesActivity and
        // then starts LoginActivity, while onCancel does nothing.
        MessageDialog dialog = new MessageDialog(callback.getContext(), "", callback.getContext().getString(R.string.confirm), "", msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                AppActivityManager.getInstance().finishActivitiesOfClass(PointsMilesActivity.class);
                callback.getContext().startActivity(new Intent(callback.getContext(), LoginActivity.class));
            }
        });
    }

    /**
     * Passes its three strings to MessageDialog after an empty first string; the callers here pass
     * an empty message and resultTips as msg.
     */
    public final void showMessage(String title, String message, String msg) {
        new MessageDialog(callback.getContext(), "", title, message, msg).show();
    }


}
