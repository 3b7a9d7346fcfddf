package abtest;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

/**
 * A/B test values from the analytics SDK.
 */
public final class AbTestManager {

    private AbTestManager() {
    }

    /** Every running experiment's config by name; null before any config has arrived. */
    public static JSONObject getAbTestObject() {
        return AppLog.getAllAbTestConfigs();
    }

    public static String getString(String key, String defaultValue) {
        return AppLog.getAbConfig(key, defaultValue);
    }

    /** Experiments are assigned per member once this is set. */
    public static void setUserId(String userId) {
        AppLog.setUserUniqueID(userId);
    }
}
