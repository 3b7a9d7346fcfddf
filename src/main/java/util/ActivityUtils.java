package util;

import cn.jpush.android.api.JPushInterface;

import com.selvivan.MyApplication;
import com.selvivan.framework.util.ConfigManager;

/**
 * Turns the push notifications of the member on or off (the switch in settings; off at logout).
 */
public class ActivityUtils {

    public static void setFlag(boolean enabled) {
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
        setFlag(ConfigManager.getInstance().getBoolean("allow", true));
    }
}
