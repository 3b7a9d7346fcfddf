/*
 * Reports two button clicks on the sign-in page as pagebuttonclick core events. Each event carries
 * one fixed label under the previous-button-click key and nothing else.
 */
package app.analytics;

import app.tracking.AnalyticsTracker;

import java.util.HashMap;

/**
 * GC登录相关埋点
 */
public class GcSignInTracker {

    public static void trackGcSignInOtherOptionsClick() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "GC:Sign In Page-Click sign in with other options");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackGcJoinClick() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "GC:Sign In Page-Click Join GC");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }
}
