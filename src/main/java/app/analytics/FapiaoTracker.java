/*
 * Builds analytics payloads for fapiao screens and buttons and hands them to AnalyticsTracker,
 * either as a core page-button-click event or as a screen event. The detail, info and submitted
 * methods only compose an action label from the caller's page segment and a fixed suffix, then
 * delegate to trackFapiaoAction, which attaches the voucher code, deal code and hotel code. The
 * room fapiao methods take no input and send fixed screen names with a fixed site section.
 */
package app.analytics;

import com.selvivan.framework.util.StringFormatUtils;
import app.tracking.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class FapiaoTracker {
    public static void trackFapiaoAction(String action,
                                          String code,
                                          String dealCode,
                                          String hotelCode) {
        Map<String, Object> map = new HashMap<>();
        // Each of the three codes goes through emptyIfBlank before it is stored, while the action
        // label below is stored as given.
        map.put("e.booking.vouchercode", StringFormatUtils.emptyIfBlank(code));
        map.put("e.app.voucherdealcode", StringFormatUtils.emptyIfBlank(dealCode));
        map.put("e.hotel.hotelcode", StringFormatUtils.emptyIfBlank(hotelCode));
        map.put("a.site.previous.button.click", action);

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    /**
     * @param segment 参考当前页面pageSegment定义,a.site.previous.button.click拼接的前半段部分
     */
    public static void trackFapiaoDetailView(String segment,
                                         String code,
                                         String dealCode,
                                         String hotelCode) {

        // Label example: segment "Hotel" gives "Hotel:Voucher:FapiaoDetail"; a null segment
        // concatenates to "null:Voucher:FapiaoDetail" by Java string rules.
        trackFapiaoAction(segment + ":Voucher:FapiaoDetail", code, dealCode, hotelCode);
    }

    /**
     * @param segment 参考当前页面pageSegment定义,a.site.previous.button.click拼接的前半段部分
     */
    public static void trackFapiaoInfoView(String segment,
                                         String code,
                                         String dealCode,
                                         String hotelCode) {

        trackFapiaoAction(segment + ":Voucher:FapiaoInfo", code, dealCode, hotelCode);
    }

    /**
     * @param segment 参考当前页面pageSegment定义,a.site.previous.button.click拼接的前半段部分
     */
    public static void trackFapiaoInfoSubmitted(String segment,
                                           String code,
                                           String dealCode,
                                           String hotelCode) {

        trackFapiaoAction(segment + ":Voucher:FapiaoInfoSubmitted", code, dealCode, hotelCode);
    }

    /**
     * @param segment 参考当前页面pageSegment定义
     */
    public static void trackFapiaoPageView(String segment,
                                        String code,
                                        String dealCode,
                                        String hotelCode) {

        Map<String, Object> map = new HashMap<>();
        map.put("e.app.sitesection1", "Voucher");
        map.put("e.app.sitesection2", "Fapiao");

        map.put("e.hotel.hotelcode", StringFormatUtils.emptyIfBlank(hotelCode));
        map.put("e.booking.vouchercode", StringFormatUtils.emptyIfBlank(code));
        map.put("e.app.voucherdealcode", StringFormatUtils.emptyIfBlank(dealCode));

        // Here the caller's segment is the screen name itself, unlike the click methods, where it
        // only prefixes the action label.
        AnalyticsTracker.trackScreenEvent(segment, map);
    }

    public static void trackViewRoomFapiao() {
        Map<String, Object> params = new HashMap<>(3);
        params.put("e.app.sitesection1", "RoomFapiao");
        AnalyticsTracker.trackScreenEvent("ViewRoomFapiao", params);
    }

    public static void trackRoomFapiaoSubmitted() {
        Map<String, Object> params = new HashMap<>();
        params.put("e.app.sitesection1", "RoomFapiao");
        // Marks the submission as coming from the room booking entry; the view method above sends
        // only the site section.
        params.put("e.app.pageentrytype", "app_roomBK");
        AnalyticsTracker.trackScreenEvent("FapiaoInfoSubmitted", params);
    }
}
