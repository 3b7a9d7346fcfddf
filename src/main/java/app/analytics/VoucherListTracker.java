/*
 * Sends voucher-list analytics through AnalyticsTracker: page-button-click events for filters,
 * sorts and list buttons, and one screen event for the list page itself. trackVoucherFilter maps a
 * filter key and value to a label through getFilterLabel and sends that label as the clicked
 * button. The list buttons and the page view share the Voucher and Voucher List site sections, and
 * the view-more and header buttons add an entry type.
 */
package app.analytics;

import app.tracking.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class VoucherListTracker {

    /**
     * The key is matched first, ignoring case, and only CLASSIFICATION also looks at the value,
     * choosing among unused, not available and cancellation refund. The other three keys give
     * their label whatever the value is, so SOURCE_VOUCHER with any value yields the channel
     * filter label. Any unmatched key or CLASSIFICATION value returns an empty string, and a null
     * value or key simply fails every comparison.
     */
    public static String getFilterLabel(String value, String key) {
        String label = "";
        if ("CLASSIFICATION".equalsIgnoreCase(key)) {
            if ("UNUSED".equalsIgnoreCase(value)) {
                label = "GC:My Voucher Page-Valid-Click Class Filter";
            } else if ("NOT_AVAILABLE".equalsIgnoreCase(value)) {
                label = "GC:My Voucher Page-Redeemed-Click Class Filter";
            } else if ("CANCELLATION_REFUND".equalsIgnoreCase(value)) {
                label = "GC:My Voucher Page-Cancelled-Click Class Filter";
            }
        } else if ("SOURCE_VOUCHER".equalsIgnoreCase(key)) {
            label = "GC:My Voucher Page-Valid-Click channel Filter";
        } else if ("NOT_AVAILABLE_STATUS".equalsIgnoreCase(key)) {
            label = "GC:My Voucher Page-Redeemed-Click Status Filter";
        } else if ("CANCELLATION_REFUND_STATUS".equalsIgnoreCase(key)) {
            label = "GC:My Voucher Page-Cancelled-Click Status Filter";
        }

        return label;
    }

    public static void trackVoucherFilter(String value, String key) {
        // A null key returns without sending, but an unknown key still sends an event whose label
        // is empty.
        if (key == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("a.site.previous.button.click", getFilterLabel(value, key));

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackReceiveTimeSortClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("a.site.previous.button.click", "GC:My Voucher Page-Click receive time sort");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackValidPeriodSortClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("a.site.previous.button.click", "GC:My Voucher Page-Click valid period sort");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackVoucherListButtonClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("e.app.sitesection1", "Voucher");
        map.put("e.app.sitesection2", "Voucher List");
        map.put("a.site.previous.button.click", "VoucherListButton");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackVoucherLoginButtonClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("e.app.sitesection1", "Voucher");
        map.put("e.app.sitesection2", "Voucher List");
        map.put("a.site.previous.button.click", "VoucherLoginButton");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackVoucherListPageView() {
        Map<String, Object> map = new HashMap<>();
        map.put("e.app.sitesection1", "Voucher");
        map.put("e.app.sitesection2", "Voucher List");

        // Unlike the button methods, no button label is put; the site sections go with the screen
        // name.
        AnalyticsTracker.trackScreenEvent("Voucher List", map);
    }

    public static void trackMoreVoucherButtonClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("e.app.sitesection1", "Voucher");
        map.put("e.app.sitesection2", "Voucher List");
        // The entry type separates this button from the header icon button, which sends
        // VoucherListHeader.
        map.put("e.app.pageentrytype", "VoucherListViewMore");
        map.put("a.site.previous.button.click", "MoreVoucherButton");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackVoucherIconButtonClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("e.app.sitesection1", "Voucher");
        map.put("e.app.sitesection2", "Voucher List");
        map.put("e.app.pageentrytype", "VoucherListHeader");
        map.put("a.site.previous.button.click", "VoucherIconButton");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }
}
