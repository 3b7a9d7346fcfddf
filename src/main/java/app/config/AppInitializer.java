package app.config;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.selvivan.MyApplication;
import com.selvivan.framework.share.wechat.WechatShareTools;

import app.analytics2.AnalyticsTracker;
import app.push.JPushHelper;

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
        WechatShareTools.registerWxApi(MyApplication.getAppContext());
        AnalyticsTracker.initSdk(MyApplication.getAppContext());
        initialized = true;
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
