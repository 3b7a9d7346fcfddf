package events;

import app.tracking.AnalyticsState;

/**
 * Analytics state that the hotel detail page sets for the pages it opens.
 */
public class DetailTracker {

    /**
     * Drops the page entry type the detail page put into the shared analytics params, once the
     * page is gone.
     */
    public static void clear() {
        AnalyticsState.getInstance().getParams().remove("e.app.pageentrytype");
    }
}
