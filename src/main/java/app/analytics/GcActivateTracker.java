/*
 * Reports one fixed activation-page screen event with no attached data.
 */
package app.analytics;

import app.tracking.AnalyticsTracker;

public class GcActivateTracker {
    public static void trackActivatePage() {
        AnalyticsTracker.trackScreenEvent("GC:Activate Page:mobile step 1", null);
    }
}
