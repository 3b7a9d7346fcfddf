/*
 * Reports the reservation find-and-bind flow. Screen views go to AnalyticsTracker.trackScreenEvent
 * with a page name and null attributes, and taps go to sendCoreEvent under
 * event.app.pagebuttonclick with one label entry. Labels and page names share the SLC
 * Findreservation or SLC Bindingreservation prefixes, so a page view and the taps on that page can
 * be grouped by prefix. The auto-binding result page has no such prefix. No state is kept between
 * calls.
 */
package app.analytics;

import android.util.ArrayMap;

import java.util.Map;

import app.tracking.AnalyticsTracker;

public class ReservationBindTracking {

    public static void trackFindReservationBindClick() {
        // A default-capacity ArrayMap holds the single entry, and a new map is made for each call,
        // so one call never sees another call's attributes.
        Map<String, Object> params = new ArrayMap<>();
        params.put("a.site.previous.button.click", "SLC Findreservation_click_bind");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackBindingSkipClick() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("a.site.previous.button.click", "SLC Bindingreservation_click_skip");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackBindingSubmitClick() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("a.site.previous.button.click", "SLC Bindingreservation_click_submit");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackFindReservationBindPage() {
        AnalyticsTracker.trackScreenEvent("SLC Findreservation_bind page", null);
    }

    public static void trackFindConfNoClick() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("a.site.previous.button.click", "SLC Findreservation_find page_ConfNo");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackFindHotelInfoClick() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("a.site.previous.button.click", "SLC Findreservation_find page_HotelInfo");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackFindReservationPage() {
        AnalyticsTracker.trackScreenEvent("SLC Findreservation_find page", null);
    }

    public static void trackAutoBindingResultPage() {
        AnalyticsTracker.trackScreenEvent("Auto binding result page", null);
    }

    public static void trackBindingReservationPage() {
        AnalyticsTracker.trackScreenEvent("SLC Bindingreservation page", null);
    }
}
