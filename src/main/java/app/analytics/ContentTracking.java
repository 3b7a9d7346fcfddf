/*
 * Reports content-page interactions. Five click methods each put one fixed label under
 * "a.site.previous.button.click" in a fresh ArrayMap and pass it to AnalyticsTracker.sendCoreEvent
 * as "event.app.pagebuttonclick", while trackContentPageView records a screen event instead. The
 * methods share no state, so they can be called in any order.
 */
package app.analytics;

import android.util.ArrayMap;

import app.tracking.AnalyticsTracker;

import java.util.Map;

public class ContentTracking {

    /**
     * Key and event name are identical in all five click methods, so the label string is the only
     * thing that tells these events apart.
     */
    public static void trackContentLikeClick() {
        Map<String, Object> contextData = new ArrayMap<>();
        contextData.put("a.site.previous.button.click", "Click_Content_Like");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackContentPromoClick() {
        Map<String, Object> contextData = new ArrayMap<>();
        contextData.put("a.site.previous.button.click", "Click_Content_PromoCTA");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackContentProductClick() {
        Map<String, Object> contextData = new ArrayMap<>();
        contextData.put("a.site.previous.button.click", "Click_Content_ProdCTA");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackContentShareClick() {
        Map<String, Object> contextData = new ArrayMap<>();
        contextData.put("a.site.previous.button.click", "Click_Content_Share");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackContentHorizontalViewClick() {
        Map<String, Object> contextData = new ArrayMap<>();
        contextData.put("a.site.previous.button.click", "Click_Content_HorizontalView");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackContentPageView(String name) {
        Map<String, Object> contextData = new ArrayMap<>(1);
        // The screen name wraps the argument in literal braces, so "Spa" gives "ContentPage:{Spa}"
        // and null gives "ContentPage:{null}"; the map passed along stays empty.
        AnalyticsTracker.trackScreenEvent(String.format("ContentPage:{%s}", name), contextData);
    }
}
