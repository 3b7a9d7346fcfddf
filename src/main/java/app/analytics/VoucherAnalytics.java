/*
 * Sends voucher-related analytics and sets the voucher deal code in the shared AnalyticsState
 * parameters. The floating icon events tag the Voucher and FreeVoucherCenter site sections. Other
 * clicks send a fixed button label only. setVoucherDealCode stores its value in AnalyticsState
 * rather than sending an event.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Map;

import app.tracking.AnalyticsState;
import app.tracking.AnalyticsTracker;

public class VoucherAnalytics {

    /**
     * 点击悬浮按钮 埋点
     */
    public static void trackFloatingIconClick(String placement) {
        // A null placement sends nothing.
        if (placement == null) return;
        // Only "Homepage", "My_Account" and "Reservation_Room" are mapped. Any other placement
        // leaves screenName null, so the label becomes "click_FloatingIcon:null".
        String screenName = null;
        switch (placement) {
            case "Homepage":
                screenName = "Home:Launch Page 2";
                break;
            case "My_Account":
                screenName = "GC:Account Summary Page";
                break;
            case "Reservation_Room":
                screenName = "Reservation:Search Result Page";
                break;
        }
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("e.app.sitesection1", "Voucher");
        eventData.put("e.app.sitesection2", "FreeVoucherCenter");
        // For example, "My_Account" gives "click_FloatingIcon:GC:Account Summary Page".
        eventData.put("a.site.previous.button.click", "click_FloatingIcon:" + screenName);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", eventData);
    }

    /**
     * 关闭悬浮按钮埋点
     */
    public static void trackFloatingIconClose() {
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("e.app.sitesection1", "Voucher");
        eventData.put("e.app.sitesection2", "FreeVoucherCenter");
        eventData.put("a.site.previous.button.click", "click_FloatingIconClose");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", eventData);
    }

    /**
     * These three click methods differ only in the label they send.
     */
    public static void trackVoucherFindHotelClick() {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("a.site.previous.button.click", "voucherfindhotel");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackVoucherRedemptionClick() {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("a.site.previous.button.click", "voucherRedemption");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackRoomRateClick() {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("a.site.previous.button.click", "ClickedonRoomRate");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    /**
     * When AnalyticsState already has a params map, the code is put into that same map in place.
     * Otherwise a new one-entry map is handed to addParams. A later call overwrites the previous
     * code under the same key.
     */
    public static void setVoucherDealCode(String code) {
        Map<String, Object> contextData = AnalyticsState.getInstance().getParams();
        if(contextData != null) {
            contextData.put("e.app.voucherdealcode", code);
        } else {
            contextData = new HashMap<>();
            contextData.put("e.app.voucherdealcode", code);
            AnalyticsState.getInstance().addParams(contextData);
        }
    }

    public static void trackVoucherSearchInitiated() {
        Map<String, Object> contextData = new HashMap<>();
        // The redemption type is sent with the search-initiated screen and is not kept in
        // AnalyticsState.
        contextData.put("e.membership.redemptiontype", "VoucherRedemption");
        AnalyticsTracker.trackScreenEvent("Voucher:Search Initiated Page", contextData);
    }
}
