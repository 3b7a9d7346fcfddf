package app.config;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.salesforce.marketingcloud.pushfeature.config.PushFeatureConfig;
import com.salesforce.marketingcloud.pushfeature.notifications.NotificationCustomizationOptions;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;
import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.framework.share.wechat.WechatShareTools;
import com.selvivan.framework.util.ConfigManager;
import com.selvivan.framework.util.StringFormatUtils;

import app.analytics2.AnalyticsTracker;
import app.push.JPushHelper;
import util.ActivityUtils;

/**
 * Starts the SDKs that may run only after the user has agreed to the privacy policy.
 */
public class AppInitializer {

    /**
     * Set once initialize has run in this process; push messages and identity cookies wait for it.
     */
    public static boolean initialized;

    public static void initialize() {
        initMap();
        JPushHelper.initPush();
        initMarketingCloud();
        WechatShareTools.registerWxApi(MyApplication.getAppContext());
        AnalyticsTracker.initSdk(MyApplication.getAppContext());
        initialized = true;
    }

    /**
     * Marketing Cloud push (FCM messages with _sid=SFMC become notifications); the app hands it the FCM token
     * itself, the one kept before this start first.
     */
    public static void initMarketingCloud() {
        SFMCSdk.configure(MyApplication.getAppContext(), PushFeatureConfig.builder()
                .setNotificationCustomizationOptions(new NotificationCustomizationOptions(R.mipmap.ic_launcher_foreground)).build());
        String token = ConfigManager.getInstance().getString("fcm_push_token");
        if (!StringFormatUtils.isBlank(token)) {
            ActivityUtils.updatePushToken(token);
        }
    }

    /**
     * Map and location SDKs; the only work of the ":remote" process, where the location service runs.
     */
    public static void initMap() {
        LocationClient.setAgreePrivacy(true);
        SDKInitializer.setAgreePrivacy(MyApplication.getAppContext(), true);
        SDKInitializer.initialize(MyApplication.getAppContext());
    }

    /**
     * Called when the app exits.
     */
    public static void release() {
        initialized = false;
    }
}
