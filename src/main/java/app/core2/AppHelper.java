package app.core2;

import android.content.Context;

import com.selvivan.framework.util.LogUtils;

/**
 * Counts the app's click and page events ("bury points"). No counting service is linked into
 * this build, so each event is written to the log.
 */
public class AppHelper {

    private static final String TAG = "AppEvent";

    private static volatile AppHelper instance;

    private AppHelper() {
    }

    public static AppHelper getInstance() {
        if (instance == null) {
            synchronized (AppHelper.class) {
                if (instance == null) {
                    instance = new AppHelper();
                }
            }
        }
        return instance;
    }

    /** Records one occurrence of the event. */
    public void trackEvent(Context context, String eventId) {
        LogUtils.logWithTag(TAG, eventId);
    }

    public void logEvent(Context context, String eventId) {
        trackEvent(context, eventId);
    }
}
