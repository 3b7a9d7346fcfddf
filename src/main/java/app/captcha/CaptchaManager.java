/*
 * Routes a server captcha challenge to one of two flows and reports the outcome through
 * CaptchaResultListener. dispatchCaptcha reads "type": "geetest" runs the Geetest SDK custom flow,
 * "image" shows a CaptchaDialog, and any other or blank type is ignored. On success either flow
 * hands over a params map made of the type plus a per-type sub-map, and it signals end and
 * cancellation with onCaptchaFinished and onCaptchaCancelled. The manager is also the CaptchaView
 * of its CaptchaPresenter, so refreshed images come back through onCaptchaData into the open
 * dialog. Most flow endings call reset, which drops the listener, helpers and context.
 */
package app.captcha;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.geetest.sdk.utils.GT3ServiceNode;
import com.selvivan.R;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaManager implements CaptchaView {
    Context context;
    GT3GeetestUtils geetestUtils;
    CaptchaDialog dialog;
    CaptchaPresenter presenter;
    CaptchaResultListener successListener;
    /**
     * Set just before startCustomFlow, and cleared when the Geetest listener reports a result, a
     * close, onSuccess or a failure; read by isCaptchaActive.
     */
    private boolean verifying = false;

    public CaptchaManager(Context context) {
        this.context = context;
        this.geetestUtils = new GT3GeetestUtils(context);
        // The presenter gets this manager as its view, so image refresh responses arrive in
        // onCaptchaData.
        this.presenter = new CaptchaPresenter(this);
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Example: {"type":"image","image":{"token":"t","imgStr":"<base64>"}} opens the image dialog.
     * The JSONException comes from parsing the nested geetest imgStr in startGeetest.
     */
    public void dispatchCaptcha(JSONObject jsonData) throws JSONException {
        String type = jsonData.optString("type");
        if (StringFormatUtils.isBlank(type)) return;

        switch (type) {
            case "geetest":
                startGeetest(type, jsonData);
                break;

            case "image":
                showImageCaptcha(type, jsonData);
                break;

            default:
                break;
        }
    }

    /**
     * 释放极验组件
     */
    public void releaseGeetest() {
        if (geetestUtils != null) {
            geetestUtils.dismissGeetestDialog();
            geetestUtils.destory();
            // Nulling the field makes a second call a no-op and makes isCaptchaActive false for
            // the Geetest side.
            geetestUtils = null;
        }
    }

    /**
     * 关闭弹层
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            // Dismissing fires the listener installed in showImageCaptcha, which calls
            // onCaptchaFinished and then reset.
            dialog.dismiss();
        }
    }

    public boolean isCaptchaActive() {
        // True while a Geetest flow has not reported back, or while the image dialog is on screen.
        return (geetestUtils != null && verifying) || (dialog != null && dialog.isShowing());
    }

    /**
     * 回收资源
     */
    public void reset() {
        // Only references are dropped here; nothing is dismissed or destroyed, so callers do that
        // first, as onDialogResult and the dialog's dismiss path do.
        if (presenter != null) {
            presenter.onUnSubscribe();
            presenter = null;
        }

        // Later callbacks then find a null listener and skip it. The constructor is the only place
        // context, presenter and the Geetest helper get set.
        this.successListener = null;
        this.geetestUtils = null;
        this.dialog = null;
        this.context = null;
    }

    /**
     * Reads geetest.token and geetest.imgStr. imgStr is itself a JSON string, parsed here but
     * given to the SDK only when onButtonClick fires. The token is captured for the result params.
     */
    private void startGeetest(final String type, JSONObject jsonData) throws JSONException {
        JSONObject gtJson = jsonData.optJSONObject("geetest");
        final String token = gtJson.optString("token");
        String gtStr = gtJson.optString("imgStr");

        JSONObject apiJson = new JSONObject(gtStr);
        final GT3ConfigBean gt3ConfigBean = new GT3ConfigBean();
        gt3ConfigBean.setPattern(1);
        gt3ConfigBean.setLang(LocaleUtils.getCurrentLanguage());
        gt3ConfigBean.setTimeout(15000);
        gt3ConfigBean.setWebviewTimeout(10000);
        gt3ConfigBean.setGt3ServiceNode(GT3ServiceNode.NODE_IPV6);
        gt3ConfigBean.setListener(new GT3Listener() {
            @Override
            public void onReceiveCaptchaCode(int status) {
            }

            @Override
            public void onDialogResult(String result) {
                // Clears the flag and closes and destroys the SDK UI before the result is parsed.
                verifying = false;
                geetestUtils.dismissGeetestDialog();
                geetestUtils.destory();
                try {
                    JSONObject jsonRes = new JSONObject(result);
                    Map<String, Object> params = new HashMap<>();
                    Map<String, Object> gtParams = new HashMap<>();
                    // Builds
                    // {"type":"geetest","geetest":{"challenge","validate","seccode","token"}}. If
                    // any of the three result keys is missing, getString throws and
                    // onCaptchaVerified is skipped.
                    gtParams.put("challenge", jsonRes.getString("geetest_challenge"));
                    gtParams.put("validate", jsonRes.getString("geetest_validate"));
                    gtParams.put("seccode", jsonRes.getString("geetest_seccode"));
                    gtParams.put("token", token);
                    params.put("type", type);
                    params.put("geetest", gtParams);

                    if (successListener != null) {
                        successListener.onCaptchaVerified(params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs whether or not parsing succeeded, so the caller always gets an end signal,
                // followed by reset.
                if (successListener != null) {
                    successListener.onCaptchaFinished();
                }

                reset();
            }

            @Override
            public void onDialogReady(String s) {

            }

            @Override
            public void onStatistics(String s) {
            }

            @Override
            public void onClosed(int i) {
                // The user closed the SDK dialog, so the listener is told finished and then
                // cancelled before reset.
                verifying = false;
                if (successListener != null) {
                    successListener.onCaptchaFinished();
                    successListener.onCaptchaCancelled();
                }
                reset();
            }

            @Override
            public void onSuccess(String s) {
                verifying = false;
                LogUtils.log("GT3BaseListener-->onSuccess-->" + s);

                // A non-empty reply whose status is not "success" (for example {"status":"fail"})
                // dismisses the SDK dialog, and so does an empty reply. {"status":"success"}
                // leaves it open. A reply without a status key throws, is logged, and leaves the
                // dialog as is.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (!"success".equals(jsonObject.getString("status"))) {
                            geetestUtils.dismissGeetestDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    geetestUtils.dismissGeetestDialog();
                }
            }

            @Override
            public void onFailed(GT3ErrorBean gt3ErrorBean) {
                LogUtils.log("GT3BaseListener-->onFailed-->" + gt3ErrorBean.toString());
                verifying = false;
                // The listener hears finished and cancelled, and the error code is reported to the
                // server through the presenter, before the code is inspected.
                if (successListener != null) {
                    successListener.onCaptchaFinished();
                    successListener.onCaptchaCancelled();
                }

                String errCode = gt3ErrorBean.errorCode;
                if (presenter != null) {
                    presenter.reportCaptchaFailure("geetest", errCode);
                }

                // For "_01" and "_12" the method returns early with no toast and no reset, so the
                // listener and presenter are kept. Any other code, blank included, shows the
                // no_access toast and resets.
                if (!StringFormatUtils.isBlank(errCode)
                        && (errCode.equals("_01") || errCode.equals("_12"))) {
                    return;
                }

                ToastUtils.show(R.string.no_access);
                reset();
            }

            @Override
            public void onButtonClick() {
                // apiJson is supplied only at button click, and getGeetest then starts the SDK
                // request with it.
                gt3ConfigBean.setApi1Json(apiJson);
                geetestUtils.getGeetest();
            }
        });
        this.geetestUtils.init(gt3ConfigBean);
        // The flag is set between init and startCustomFlow, so isCaptchaActive is already true
        // when the flow begins.
        this.verifying = true;
        this.geetestUtils.startCustomFlow();
    }

    private void showImageCaptcha(final String type, JSONObject jsonData) {
        JSONObject imgJson = jsonData.optJSONObject("image");
        final String token = imgJson.optString("token");
        String imgStr = imgJson.optString("imgStr");
        // An existing dialog is reused, and a new one is created only after reset has cleared the
        // field. Back and outside touches are disabled, so the close button or dismissDialog is
        // the way out.
        if (dialog == null) dialog = new CaptchaDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.showCaptcha(token, imgStr);

        // Replaced on every call. A dismissal reports finished and then resets the manager.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (successListener != null) successListener.onCaptchaFinished();
                reset();
            }
        });
        dialog.setListener(new CaptchaDialog.CaptchaDialogListener() {
            @Override
            public void onRefresh() {
                // Asks for a new image without a loading indicator; the response lands in
                // onCaptchaData.
                presenter.requestVerifyCode("image", false);
            }

            @Override
            public void onSubmit(String code, String token) {
                // Sends {"type":"image","image":{"inputCode":code,"token":token}}. The token is
                // the dialog's current one, which after a refresh differs from the one in the
                // original JSON.
                Map<String, Object> params = new HashMap<>();
                Map<String, Object> imgParams = new HashMap<>();
                imgParams.put("inputCode", code);
                imgParams.put("token", token);
                params.put("type", type);
                params.put("image", imgParams);

                if (successListener != null) {
                    successListener.onCaptchaVerified(params);
                }
            }

            @Override
            public void onClose() {
                // Only cancellation is reported here; the finished signal comes from the dismiss
                // listener.
                if (successListener != null) {
                    successListener.onCaptchaCancelled();
                }
            }
        });

        dialog.show();
    }

    public void showImageError(String msg) {
        // Shows the message and clears the input, then requests a fresh image so the next try gets
        // a new image and token. The dialog and presenter must still be set, so this must run
        // before reset.
        dialog.showError(msg);
        presenter.requestVerifyCode("image", false);
    }

    public void setOnCaptchaSuccessListener(CaptchaResultListener listener) {
        this.successListener = listener;
    }

    @Override
    public void finishedRequest() {

    }

    @Override
    public void onCaptchaData(String resultJson) {
        try {
            // Expects {"data":{"token":...,"responseStr":...}}, with responseStr decoded as the
            // Base64 image. Missing keys throw, get logged, and leave the dialog unchanged.
            JSONObject jsonData = new JSONObject(resultJson).getJSONObject("data");
            if (jsonData != null) {
                String token = jsonData.getString("token");
                String responseStr = jsonData.getString("responseStr");
                // After reset the dialog is null and the refreshed image is dropped.
                if (dialog != null) {
                    dialog.showCaptcha(token, responseStr);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void prepareRequest(boolean showLoading) {

    }
}
