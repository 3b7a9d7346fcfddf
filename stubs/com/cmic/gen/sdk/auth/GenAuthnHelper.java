// Stand-in for the China Mobile one-tap login SDK (com.cmic.gen.sdk.auth.GenAuthnHelper): no operator gateway is
// reachable here, so nobody is signed in: loginAuth answers (on the main thread) resultCode 200010, "no SIM card
// recognised", and no login page opens.
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.cmic.gen.sdk.view.GenLoginPageInListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GenAuthnHelper {
    static final String RESULT_NO_SIM = "200010";

    private static GenAuthnHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GenAuthThemeConfig authThemeConfig;
    private GenLoginPageInListener pageInListener;

    private GenAuthnHelper() {
    }

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GenAuthnHelper();
        }
        return instance;
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
        this.authThemeConfig = config;
    }

    public void setPageInListener(GenLoginPageInListener listener) {
        this.pageInListener = listener;
    }

    public void loginAuth(String appId, String appKey, final GenTokenListener listener, final int requestCode) {
        final JSONObject result = new JSONObject();
        try {
            result.put("resultCode", RESULT_NO_SIM);
            result.put("desc", "no SIM card recognised");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(() -> listener.onGetTokenComplete(requestCode, result));
    }

    /** The login page is never open here, so there is nothing to close. */
    public void quitAuthActivity() {
    }
}
