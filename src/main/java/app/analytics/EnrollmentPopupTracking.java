/*
 * Records three events of the enrollment voucher popup, each sent as "event.app.pagebuttonclick"
 * with a two-entry map: the caller's site section under "e.app.sitesection1" and a fixed label
 * naming the close, impression or check-voucher action.
 */
package app.analytics;

import app.tracking.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class EnrollmentPopupTracking {

    public static void trackEnrollmentPopupClose(String siteSection) {
        Map<String, Object> contextData = new HashMap<>(2);
        contextData.put("e.app.sitesection1", siteSection);
        contextData.put("a.site.previous.button.click", "Click_Enrollment_Voucher_Popup_Close");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    /**
     * The impression goes out under the same click event name as the two real clicks; only the
     * "Impression_" prefix of the label marks it as a display.
     */
    public static void trackEnrollmentPopupImpression(String siteSection) {
        Map<String, Object> contextData = new HashMap<>(2);
        contextData.put("e.app.sitesection1", siteSection);
        contextData.put("a.site.previous.button.click", "Impression_Enrollment_Voucher_Popup");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackCheckVoucherClick(String siteSection) {
        Map<String, Object> contextData = new HashMap<>(2);
        contextData.put("e.app.sitesection1", siteSection);
        contextData.put("a.site.previous.button.click", "Click_Enrollment_Voucher_Popup_Check_Voucher");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }
}
