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

import y2.a_2;
import y2.n_2;

public class AnalyticsTracker {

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
        n_2 abTestConfig = new n_2("YOUR_APP_ID", "qq");
        abTestConfig.C0(false);
        abTestConfig.z0(false);
        abTestConfig.E0(false);
        abTestConfig.w0(false);
        abTestConfig.F0(false);
        abTestConfig.I0(0);
        abTestConfig.v0(true);
        abTestConfig.y0(true);
        abTestConfig.b(true);
        a_2.k(true);
        abTestConfig.B0(false);
        abTestConfig.A0(LocaleUtils.getCurrentLanguage());
        abTestConfig.x0(true);

        a_2.g(context, abTestConfig);
        UserEnv userEnv = AccountManager.getInstance().getUserEnv();
        // The member ID is applied only here, at init, and only for a logged-in user with a
        // non-blank ID.
        if (userEnv.isLogin() && !StringFormatUtils.isBlank(userEnv.getGcMemberId())) {
            a_2.l(userEnv.getGcMemberId());
        }

        setDevToolsFloatingVisible(false);
    }

    public static void track(String eventName, Bundle params) {
        // A null bundle is replaced so that shared params and is_vip are still sent. A caller's
        // bundle is modified in place.
        if (params == null) {
            params = new Bundle();
        }
        if (sharedParams != null) {
            // Copied over the caller's values, so on a key clash the shared value wins.
            params.putAll(sharedParams);
        }

        // Written last, so it overrides any is_vip from the caller or the shared params.
        params.putString("is_vip", AccountManager.getInstance().getUserEnv().isLogin() ? "yes" : "no");
        a_2.i(eventName, params);

        JSONObject bigData = new JSONObject();
        try {
            bigData.put("is_vip", AccountManager.getInstance().getUserEnv().isLogin() ? "yes" : "no");
            bigData.put("app_language", LocaleUtils.getLanguageCode());
            // Read after the merge, so the code may come from the shared params. A blank code is
            // left out.
            String hotelCode = params.getString("HotelCode");
            if (!StringFormatUtils.isBlank(hotelCode)) {
                bigData.put("HotelCode", hotelCode);
            }
        } catch (JSONException e) {
            // Whatever was added before the failure is still passed on below.
            e.printStackTrace();
        }
        a_2.j(bigData);
    }

    public static void setDevToolsFloatingVisible(boolean visible) {
        try {
            Class<?> devToolsClass = Class.forName("com.bytedance.applog.devtools.AppLogDevTools");
            Field field = devToolsClass.getDeclaredField("floatingButtonVisible");
            // Static field, so the instance argument is null.
            field.set(null, visible);
        } catch (Exception ignored) {
            // dev tools are not bundled in every build
        }
    }

}
