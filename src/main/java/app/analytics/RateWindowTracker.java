/*
 * Maps a rate-window type to analytics keys for showing the window and for its close, rate and
 * no-thanks buttons. Each method passes the type through emptyIfBlank and switches on the result.
 * Only "checkout_rate_window" and "coupon_rate_window" get their own keys; every other value uses
 * the order window. Button keys are the window name plus a suffix and go out as click events,
 * while openRateWindow reports the bare window name as a screen event.
 */
package app.analytics;

import android.util.ArrayMap;

import app.tracking.AnalyticsTracker;

import com.selvivan.framework.util.StringFormatUtils;

import java.util.Map;

public class RateWindowTracker {

    public static void trackRateWindowClose(String type) {
        String eventKey;
        // Unknown window types fall back to the order rate window
        switch (StringFormatUtils.emptyIfBlank(type)) {
            case "checkout_rate_window":
                eventKey = "checkout_rate_window_close";
                break;
            case "coupon_rate_window":
                eventKey = "coupon_rate_window_close";
                break;
            case "order_rate_window":
            default:
                eventKey = "order_rate_window_close";
                break;
        }
        Map<String, Object> status = new ArrayMap<>();
        status.put("a.site.previous.button.click", eventKey);

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * Uses the same window prefix as the close tracker with "_to_rate" appended, so
     * "coupon_rate_window" gives "coupon_rate_window_to_rate".
     */
    public static void trackRateWindowToRate(String type) {
        String eventKey;
        switch (StringFormatUtils.emptyIfBlank(type)) {
            case "checkout_rate_window":
                eventKey = "checkout_rate_window_to_rate";
                break;
            case "coupon_rate_window":
                eventKey = "coupon_rate_window_to_rate";
                break;
            case "order_rate_window":
            default:
                eventKey = "order_rate_window_to_rate";
                break;
        }
        Map<String, Object> status = new ArrayMap<>();
        status.put("a.site.previous.button.click", eventKey);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * An unknown type such as "settings" reports "order_rate_window_nothanks".
     */
    public static void trackRateWindowNoThanks(String type) {
        String eventKey;
        switch (StringFormatUtils.emptyIfBlank(type)) {
            case "checkout_rate_window":
                eventKey = "checkout_rate_window_nothanks";
                break;
            case "coupon_rate_window":
                eventKey = "coupon_rate_window_nothanks";
                break;
            case "order_rate_window":
            default:
                eventKey = "order_rate_window_nothanks";
                break;
        }
        Map<String, Object> status = new ArrayMap<>();
        status.put("a.site.previous.button.click", eventKey);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * The screen name is the type itself when it is one of the three known values; any other value
     * is reported as "order_rate_window".
     */
    public static void openRateWindow(String type){
        String value;
        switch (StringFormatUtils.emptyIfBlank(type)) {
            case "checkout_rate_window":
                value = "checkout_rate_window";
                break;
            case "coupon_rate_window":
                value = "coupon_rate_window";
                break;
            case "order_rate_window":
            default:
                value = "order_rate_window";
                break;
        }
        AnalyticsTracker.trackScreenEvent(value,null);
    }
}
