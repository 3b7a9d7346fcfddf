/*
 * Sends voucher analytics with the same four fields, voucher type, voucher code, deal code and
 * hotel code, each passed through emptyIfBlank. trackVoucherAction adds the caller's action as the
 * button label and sends a page-button-click core event. trackVoucherPageView sends a screen event
 * named by the caller's segment.
 */
package app.analytics;

import com.selvivan.framework.util.StringFormatUtils;
import app.tracking.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class VoucherTracker {
    public static void trackVoucherAction(String action,
                                          String type,
                                          String code,
                                          String dealCode,
                                          String hotelCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("e.booking.vouchertype", StringFormatUtils.emptyIfBlank(type));
        map.put("e.booking.vouchercode", StringFormatUtils.emptyIfBlank(code));
        map.put("e.app.voucherdealcode", StringFormatUtils.emptyIfBlank(dealCode));
        map.put("e.hotel.hotelcode", StringFormatUtils.emptyIfBlank(hotelCode));
        // The action label is stored as given, without the blank handling applied to the codes.
        map.put("a.site.previous.button.click", action);

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackVoucherPageView(String screenSegment,
                                            String type,
                                            String code,
                                            String dealCode,
                                            String hotelCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("e.booking.vouchertype", StringFormatUtils.emptyIfBlank(type));
        map.put("e.booking.vouchercode", StringFormatUtils.emptyIfBlank(code));
        map.put("e.app.voucherdealcode", StringFormatUtils.emptyIfBlank(dealCode));
        map.put("e.hotel.hotelcode", StringFormatUtils.emptyIfBlank(hotelCode));

        // No button label is added here; the segment is the screen name.
        AnalyticsTracker.trackScreenEvent(screenSegment, map);
    }
}
