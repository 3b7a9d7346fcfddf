/*
 * Sends a captcha by posting to the remote mfaService.sendValidateCode method. sendCaptcha builds
 * a query map from its arguments and wraps it in a service envelope. It then gives the resulting
 * observable to the callback's addSubscriptionWrapper, so the callback decides when the request
 * runs. The ApiCallback parses the reply and chooses between the succeeded and failed callbacks.
 * That same query map is passed to both, so the caller sees the fields that were sent.
 */
package captcha;

import android.text.TextUtils;

import com.selvivan.business.account.verify.bean.SendCaptchaResult;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ApiService;
import com.selvivan.framework.http.RetrofitFactory;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class SendCaptchaRepository implements SendCaptchaApi {
    public ApiService api = null;
    public SendCaptchaCallback callback;

    public SendCaptchaRepository(SendCaptchaCallback cbk) {
        this.callback = cbk;
        // Built once per repository with the "json" Retrofit configuration; every request from
        // this instance reuses it.
        api = RetrofitFactory.getRetrofit("json").create(ApiService.class);
    }

    @Override
    public void sendCaptcha(final String type, final String action, final String phoneArea, final String toAddress,
            final String service, final String gcMemberId) {
        // 3 is only the initial capacity; the map can hold six keys and grows as needed.
        final Map<String, String> bizData = new HashMap<>(3);
        bizData.put("type", type);
        // Optional fields are left out, not sent empty. action and phoneArea use isEmpty, so a
        // whitespace-only value is still sent, while gcMemberId uses isBlank and drops it.
        if (!TextUtils.isEmpty(action)) {
            bizData.put("action", action);
        }
        if (!TextUtils.isEmpty(phoneArea)) {
            bizData.put("phoneArea", phoneArea);
        }
        // toAddress and service are always put, even when null.
        bizData.put("toAddress", toAddress);
        bizData.put("service", service);
        if (!StringUtils.isBlank(gcMemberId)) {
            bizData.put("gcMemberId", gcMemberId);
        }
        // The server expects the remote method name under "service" and its argument under
        // "query", which is the map built above.
        final Map<String, Object> params = new HashMap<>();
        params.put("query", bizData);
        params.put("service", "mfaService.sendValidateCode(query)");
        Observable<String> observable = api.postObservable(params);
        // Nothing is sent here; the request starts whenever the callback's subscription handling
        // subscribes to the observable.
        callback.addSubscriptionWrapper(observable, new ApiCallback<String>() {

            @Override
            public void showLoading() {
                callback.prepareRequest(true);
            }

            @Override
            public void onSuccess(String object) {
                // A blank body ends silently: the caller gets neither the succeeded nor the failed
                // callback.
                if (StringUtils.isBlank(object)) {
                    return;
                }
                SendCaptchaResult result = JsonUtils.fromJson(object, SendCaptchaResult.class);
                // null from an unparsable body or any status other than 0 also falls through with
                // no result callback.
                if (result != null && result.getStatus() == 0) {
                    SendCaptchaResult.DataBean data = result.getData();
                    if (data == null) {
                        return;
                    }
                    // Comparing from the literal side keeps a null statusCode on the failed branch
                    // instead of throwing.
                    if ("SUCCESS".equals(data.getStatusCode())) {
                        callback.onSendCaptchaSucceeded(bizData, data);
                    } else {
                        callback.onSendCaptchaFailed(bizData, data);
                    }
                }
            }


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
