/*
 * Sends one login-email operation to the server and applies its result. operateLoginEmail packs
 * its arguments into a query map, wraps it with the service name, and hands the post observable to
 * the view for subscription. The callback reports loading state to the view. On a SUCCESS status
 * it updates the stored account data before passing the response data on.
 */
package app.account.email;

import app.core.AccountManager;

import com.selvivan.business.account.accountsetting.email.bean.ModifyEmailBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginEmailRequest {

    public ApiService api = null;
    /**
     * Receives the subscription, loading and result callbacks, and is set once in the constructor.
     */
    public ModifyEmailView view = null;

    public LoginEmailRequest(ModifyEmailView view){
        this.api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
        this.view = view;
    }

    /**
     * loginEmail is final so the anonymous callback can read it and store it in AccountManager
     * after a success.
     */
    public void operateLoginEmail(String action , final String loginEmail, String validateCode, String validateId, boolean recordDataPoints) {
        Map<String, Object> query = new HashMap<>();
        query.put("action", action);
        query.put("loginEmail", loginEmail);
        query.put("validateCode", validateCode);
        query.put("validateId", validateId);
        query.put("recordDataPoints", recordDataPoints);

        Map<String, Object> baseRequest = new HashMap<>();
        baseRequest.put("query", query);
        baseRequest.put("service", "gcService.operateLoginEmail(query)");

        view.addSubscriptionWrapper(api.postObservable(baseRequest), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                view.prepareRequest(true);
            }

            @Override
            public void showError(String error) {
                view.finishedRequest();
            }

            @Override
            public void onFinished() {
                view.finishedRequest();
            }

            @Override
            public void onSuccess(String s) {
                // A blank body ends handling here without calling onEmailModified, so only the
                // loading signals reach the view.
                if (StringUtils.isBlank(s)) {
                    return;
                }
                ModifyEmailBean bean = JsonUtils.fromJson(s, ModifyEmailBean.class);
                if (bean != null) {
                    ModifyEmailBean.Data data = bean.getData();
                    if (data != null) {
                        String statusCode = data.getStatusCode();
                        String accessTicket = data.getAccessTicket();
                        // Account state changes only for SUCCESS, but onEmailModified below runs
                        // for any non-null data. The view must therefore check statusCode itself.
                        // For example, any other status leaves the stored email untouched yet
                        // still reaches the view.
                        if ("SUCCESS".equals(statusCode)) {
                            AccountManager.getInstance().updateLoginEmail(loginEmail);
                            AccountManager.getInstance().setEmailVerifyStatus("VERIFIED");
                            AccountManager.getInstance().setAccessTicket(accessTicket);
                        }
                        view.onEmailModified(data);
                    }
                }
            }
        });
    }
}
