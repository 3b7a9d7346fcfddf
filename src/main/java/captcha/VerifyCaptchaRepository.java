/*
 * Checks a captcha by posting to the remote mfaService.issueTicket method. verifyCaptcha builds
 * the query and picks the login type from the last argument. It then gives the observable to the
 * callback's addSubscriptionWrapper. The reply handler stores the access ticket in the
 * AccountManager singleton, then reports PASS or rejection back to the callback.
 */
package captcha;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selvivan.business.account.verify.bean.VerifyCaptchaResult;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.RegexUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import app.core.AccountManager;
import rx.Observable;

public class VerifyCaptchaRepository implements VerifyCaptchaApi {
    public ApiService api = null;
    public VerifyCaptchaCallback callback;

    public VerifyCaptchaRepository(@NonNull VerifyCaptchaCallback cbk) {
        this.callback = cbk;
        // One ApiService per repository, built from the "json" Retrofit configuration.
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    @Override
    public void verifyCaptcha(String type, final String validateCode, final String validateId, final String phoneOrEmail) {
        // Holds at most four keys: type, validateCode, validateId and gcMemberId.
        HashMap<String, String> assembleParam = new HashMap<>(4);
        assembleParam.put("type", type);
        assembleParam.put("validateCode", validateCode);
        assembleParam.put("validateId", validateId);
        // A null or blank value sends no gcMemberId and keeps the caller's type.
        if (!StringUtils.isBlank(phoneOrEmail)) {
            assembleParam.put("gcMemberId", phoneOrEmail);
            // an e-mail address as member id switches to the e-mail login type
            if (RegexUtils.isEmail(phoneOrEmail)) {
                assembleParam.put("type", "LOGIN_EMAIL");
            }
        }

        // The server reads the remote method name from "service" and its argument from "query".
        final Map<String, Object> params = new HashMap<>(2);
        params.put("query", assembleParam);
        params.put("service", "mfaService.issueTicket(query)");
        Observable<String> observable = api.postObservable(params);
        // The request starts only when the callback's subscription handling subscribes to the
        // observable.
        callback.addSubscriptionWrapper(observable, new ApiCallback<String>() {
            @Override
            public void showLoading() {
                callback.prepareRequest(true);
            }

            @Override
            public void onSuccess(String object) {
                // A blank body returns with no result callback.
                if (StringUtils.isBlank(object)) {
                    return;
                }
                VerifyCaptchaResult result = JsonUtils.fromJson(object, VerifyCaptchaResult.class);
                // An unparsable body or any status other than 0 produces no result callback
                // either.
                if (result != null && result.getStatus() == 0) {
                    VerifyCaptchaResult.DataBean data = result.getData();
                    if (data == null) {
                        return;
                    }
                    // The ticket is passed to setAccessTicket before the status is checked, on
                    // both the PASS and the rejected path.
                    String statusCode = data.getStatusCode();
                    String accessTicket = data.getAccessTicket();
                    AccountManager.getInstance().setAccessTicket(accessTicket);
                    // Only the exact string PASS counts, so a null, empty or any other status code
                    // goes to onVerifyCaptchaRejected.
                    if (!TextUtils.isEmpty(statusCode) && statusCode.equals("PASS")) {
                        callback.onVerifyCaptchaSucceeded(data.getErrMsg(), validateCode, validateId);
                    } else {
                        callback.onVerifyCaptchaRejected(data);
                    }
                }
            }

            // An error and a normal finish both end the loading state the same way.
            @Override
            public void showError(String errMsg) {
                callback.finishedRequest();
            }

            @Override
            public void onFinished() {
                callback.finishedRequest();
            }
        });
    }
}
