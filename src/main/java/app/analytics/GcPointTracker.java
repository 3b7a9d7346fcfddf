/*
 * Sends one screen-view event per points page, each with a fixed page name and no extra
 * parameters.
 */
package app.analytics;

import app.tracking.AnalyticsTracker;

/**
 * GC积分相关埋点
 */
public class GcPointTracker {

    public static void trackGcPointEarningView() {
        AnalyticsTracker.trackScreenEvent("GC:Point Earning Page", null);
    }

    public static void trackGcPointRedemptionView() {
        AnalyticsTracker.trackScreenEvent("GC:Point Redemption Page", null);
    }
}
