/*
 * Assembles the parameter maps sent with server requests: device and app details, an access
 * ticket, and login credentials. Each call builds a new ArrayMap from AppInfoProvider,
 * AccountManager and stored preferences, so values reflect the state at call time.
 */
package app.params;

import android.app.Activity;
import android.util.ArrayMap;

import com.selvivan.business.env.UserEnv;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.PreferenceUtils;
import com.selvivan.framework.util.StringFormatUtils;

import app.core.AccountManager;
import app.core.AppInfo;
import app.core.AppInfoProvider;

import java.util.Map;

public class RequestParams {
    /**
     * Fills fixed app and device fields, then adds sourceView, vendorSystem and downloadChannel
     * only when their values exist; "vendor" carries the device brand and "brand" the device
     * model.
     */
    public static Map<String, Object> commonParams() {
        AppInfo appInfo = AppInfoProvider.getInstance().getAppInfo();
        Map<String, Object> params = new ArrayMap<>();

        params.put("uuid", appInfo.getUuid());
        params.put("lang", appInfo.getLanguage());
        params.put("appVersion", appInfo.getVersionName());
        params.put("appVersionCode", appInfo.getVersionCode());
        params.put("os", appInfo.getOsVersion());
        params.put("platform", appInfo.getPlatform());
        params.put("vendor", appInfo.getDeviceBrand());
        params.put("brand", appInfo.getDeviceModel());
        params.put("net", appInfo.getNetworkType());
        params.put("carrier", appInfo.getCarrier());
        params.put("packageType", packageTypeName());
        params.put("appstoreChannel", "qq");
        params.put("source", "APP");
        // 时区
        params.put("timeZone", DateUtils.getTimeZoneGmtOffset().replace("GMT", ""));

        // With no activity on top, sourceView is left out of the map.
        Activity topActivity = AppActivityManager.getInstance().getTopActivity();
        if (topActivity != null) {
            params.put("sourceView", topActivity.getClass().getSimpleName());
        }

        // A non-blank stored oaId is sent and aaId is omitted; otherwise aaId is sent, as an empty
        // string when none is stored.
        String oaid = PreferenceUtils.getInstance().getString("oaId");
        if (!StringFormatUtils.isBlank(oaid)) {
            params.put("oaId", oaid.replace("00000000-0000-0000-0000-000000000000", ""));
        } else {
            params.put("aaId", PreferenceUtils.getInstance().getString("aaId", ""));
        }

        String vendorSystem = appInfo.getDeviceId();
        if (!StringFormatUtils.isBlank(vendorSystem)) {
            params.put("vendorSystem", vendorSystem);
        }

        String downloadChannel = PreferenceUtils.getInstance().getString("key_openinstall_channel");
        if (!StringFormatUtils.isBlank(downloadChannel)) {
            params.put("downloadChannel", downloadChannel);
        }
        return params;
    }

    /**
     * Holds only the access ticket, whatever AccountManager currently returns.
     */
    public static Map<String, String> accessParams() {
        Map<String, String> param = new ArrayMap<>();
        param.put("accessTicket", AccountManager.getInstance().getAccessTicket());
        return param;
    }

    /**
     * <p>获取认证参数</p>
     *
     * @return 认证参数集合
     */
    public static Map<String, Object> credentialParams() {
        Map<String, Object> params = new ArrayMap<>();
        UserEnv env = AccountManager.getInstance().getUserEnv();

        String certKey = env.getCertKey();
        String gcMemberId = env.getGcMemberId();

        // Without a certKey the map stays empty; with one, gcMemberId is added alongside it even
        // if blank.
        if (!StringFormatUtils.isBlank(certKey)) {
            params.put("credential", certKey);
            params.put("gcMemberId", gcMemberId);
        }
        return params;
    }

    /**
     * 商店分包
     */
    public static String packageTypeName() {
        // Also sent as packageType in commonParams.
        return "appStore";
    }
}
