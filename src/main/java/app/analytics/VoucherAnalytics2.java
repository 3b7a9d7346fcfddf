package app.analytics;

import app.tracking.AnalyticsState;
import app.tracking.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Every method sends its own event, except setVoucherDealCode, which only writes into the shared
 * AnalyticsState params.
 */
public class VoucherAnalytics2 {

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

    public static void setVoucherDealCode(String code) {
        Map<String, Object> contextData = AnalyticsState.getInstance().getParams();
        // If a params map already exists, the code goes straight into it. Otherwise a new map
        // holding only the code is passed to addParams, and a null code is stored as a null value.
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
        contextData.put("e.membership.redemptiontype", "VoucherRedemption");
        AnalyticsTracker.trackScreenEvent("Voucher:Search Initiated Page", contextData);
    }
}
