package util;

import cn.jpush.android.api.JPushInterface;

import com.salesforce.marketingcloud.pushfeature.PushFeature;
import com.selvivan.MyApplication;
import com.selvivan.framework.util.ConfigManager;

/**
 * Turns the push notifications of the member on or off (the switch in settings; off at logout).
 */
public class ActivityUtils {

    public static void setPushEnabled(boolean enabled) {
        if (enabled) {
            JPushInterface.resumePush(MyApplication.getAppContext());
        } else {
            JPushInterface.stopPush(MyApplication.getAppContext());
        }
    }

    /**
     * On return to a page, the push state follows the stored notification setting ("allow", on
     * unless the member or the system turned it off).
     */
    public static void onPageResumed() {
        setPushEnabled(ConfigManager.getInstance().getBoolean("allow", true));
    }

    /** Keeps the device's FCM push token (it arrived before the push SDKs were started). */
    public static void savePushToken(String token) {
        ConfigManager.getInstance().putString("fcm_push_token", token);
    }

    /** Keeps a renewed FCM push token and hands it to the Marketing Cloud push module once that is ready. */
    public static void updatePushToken(String token) {
        savePushToken(token);
        PushFeature.requestSdk(sdk -> sdk.getPushMessageManager().setPushToken(token));
    }
}
