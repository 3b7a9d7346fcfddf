/*
 * Wraps the AppLog SDK. initSdk configures and starts it, and track sends one event and then
 * updates the user profile. A static shared bundle holds parameters that are appended to every
 * event. track relies on AppLog having been initialised by initSdk. The shared bundle is created
 * lazily by getSharedParams and emptied, not discarded, by clearSharedParams.
 */
package app.analytics2;

import android.content.Context;
import android.os.Bundle;

import app.core.AccountManager;

import com.selvivan.business.env.UserEnv;
import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.StringFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

public class AnalyticsTracker {

    /**
     * Stays null until getSharedParams is first called, and track skips the merge while it is
     * null.
     */
    public static Bundle sharedParams;

    public static void clearSharedParams() {
        if (sharedParams != null) {
            sharedParams.clear();
        }
    }

    public static Bundle getSharedParams() {
        if (sharedParams == null) {
            sharedParams = new Bundle();
        }
        return sharedParams;
    }

    public static void initSdk(Context context) {
        InitConfig abTestConfig = new InitConfig("YOUR_APP_ID", "qq");
        // Collection of MAC, IMEI, OAID, Android ID and operator info is switched off before init.
        abTestConfig.setMacEnable(false);
        abTestConfig.setImeiEnable(false);
        abTestConfig.setOaidEnabled(false);
        abTestConfig.setAndroidIdEnabled(false);
        abTestConfig.setOperatorInfoEnabled(false);
        abTestConfig.setUriConfig(0);
        abTestConfig.setAbEnable(true);
        abTestConfig.setAutoTrackEnabled(true);
        abTestConfig.setH5CollectEnable(true);
        AppLog.setEncryptAndCompress(true);
        abTestConfig.setLogEnable(false);
        abTestConfig.setLanguage(LocaleUtils.getCurrentLanguage());
        abTestConfig.setAutoStart(true);

        AppLog.init(context, abTestConfig);
        UserEnv userEnv = AccountManager.getInstance().getUserEnv();
        // The unique user ID is set only for a logged-in user with a non-blank member ID.
        if (userEnv.isLogin() && !StringFormatUtils.isBlank(userEnv.getGcMemberId())) {
            AppLog.setUserUniqueID(userEnv.getGcMemberId());
        }

        setDevToolsFloatingVisible(false);
    }

    public static void track(String eventName, Bundle params) {
        // A caller's bundle is modified in place. A null bundle is replaced by a fresh one.
        if (params == null) {
            params = new Bundle();
        }
        if (sharedParams != null) {
            // Shared keys are merged after the caller's keys, so a shared value replaces a caller
            // value with the same name, and is_vip then replaces both.
            params.putAll(sharedParams);
        }

        params.putString("is_vip", AccountManager.getInstance().getUserEnv().isLogin() ? "yes" : "no");
        AppLog.onEventV3(eventName, params);

        JSONObject profile = new JSONObject();
        try {
            profile.put("is_vip", AccountManager.getInstance().getUserEnv().isLogin() ? "yes" : "no");
            profile.put("app_language", LocaleUtils.getLanguageCode());
            // HotelCode can come from either the caller's bundle or the shared bundle.
            String hotelCode = params.getString("HotelCode");
            if (!StringFormatUtils.isBlank(hotelCode)) {
                profile.put("HotelCode", hotelCode);
            }
        } catch (JSONException e) {
            // profileSet still runs with whatever keys were added before the failure.
            e.printStackTrace();
        }
        AppLog.profileSet(profile);
    }

    public static void setDevToolsFloatingVisible(boolean visible) {
        try {
            // Any reflection failure, such as a missing class or field or denied access, is
            // swallowed, so the call then does nothing.
            Class<?> devToolsClass = Class.forName("com.bytedance.applog.devtools.AppLogDevTools");
            Field field = devToolsClass.getDeclaredField("floatingButtonVisible");
            field.set(null, visible);
        } catch (Exception ignored) {
            // dev tools are not bundled in every build
        }
    }

}
