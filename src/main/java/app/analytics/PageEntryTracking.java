/*
 * Starts a page-entry context and reports the click that opened it. Each method resets the
 * AnalyticsState singleton, stores the entry type under "e.app.pageentrytype" there, and then
 * sends a separate click event.
 */
package app.analytics;

import app.tracking.AnalyticsState;
import app.tracking.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class PageEntryTracking {

    public static void trackPageEntryClick(String name) {
        AnalyticsState.getInstance().reset();
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("e.app.pageentrytype", name);
        AnalyticsState.getInstance().addParams(contextData);

        contextData = new HashMap<>();
        // The same name serves as both the entry type and the click label, whereas
        // trackMoreMeetingEntry always sends "Click Moremeeting".
        contextData.put("a.site.previous.button.click", name);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackMoreMeetingEntry(String pageType) {
        AnalyticsState.getInstance().reset();
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("e.app.pageentrytype", pageType);
        AnalyticsState.getInstance().addParams(contextData);

        contextData = new HashMap<>();
        contextData.put("a.site.previous.button.click","Click Moremeeting");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }
}
