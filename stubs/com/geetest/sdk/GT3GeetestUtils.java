// Stand-in for the Geetest captcha SDK (com.geetest.sdk.GT3GeetestUtils): runs a captcha flow. The Geetest service
// is not reachable here: starting the custom flow asks the app for the challenge (onButtonClick), and loading it
// (getGeetest) then fails with error "_201" (network), reported on the main thread.
package com.geetest.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GT3GeetestUtils {
    static final String ERROR_NETWORK = "_201";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GT3ConfigBean configBean;
    private boolean destroyed;

    public GT3GeetestUtils(Context context) {
    }

    public void init(GT3ConfigBean configBean) {
        this.configBean = configBean;
    }

    /** The app's button was pressed: the app gets the challenge and calls getGeetest. */
    public void startCustomFlow() {
        if (configBean != null && configBean.getListener() != null) {
            configBean.getListener().onButtonClick();
        }
    }

    public void getGeetest() {
        final GT3ConfigBean bean = configBean;
        mainHandler.post(() -> {
            if (!destroyed && bean != null && bean.getListener() != null) {
                bean.getListener().onFailed(new GT3ErrorBean(ERROR_NETWORK, "Geetest service not reachable"));
            }
        });
    }

    /** No dialog is ever shown here. */
    public void dismissGeetestDialog() {
    }

    public void destory() {
        destroyed = true;
        configBean = null;
    }
}
