/*
 * Sends activity entry-button clicks as "event.app.pagebuttonclick" core events. Each of the four
 * public entry points passes its own fixed button name, plus its two string arguments, to
 * trackActivityButtonClick, which builds the event map and sends it.
 */
package app.analytics;

import android.util.ArrayMap;

import com.selvivan.framework.util.StringFormatUtils;

import app.tracking.AnalyticsTracker;

import java.util.Map;

/**
 * Activity 埋点
 */
public class ActivityAnalytics {

    /**
     * 首页 Inhouse 活动入口埋点
     */
    public static void trackHomepageActivityClick(String title, String hotelCode) {
        trackActivityButtonClick(title, hotelCode, "Click_ActButton_homepage");
    }

    /**
     * Inhouse 活动详情入口埋点
     */
    public static void trackInhouseDetailClick(String title, String hotelCode) {
        trackActivityButtonClick(title, hotelCode, "Click_ActButton_InhouseDetail");
    }

    /**
     * 活动按钮埋点
     */
    public static void trackActivityButtonClick(String title, String hotelCode, String buttonName) {
        // activity button click
        // e.booking.bookingrefno: 订单号
        // e.hotel.hotelcode: 酒店 code
        // a.site.previous.button.click: 按钮名称
        // e.app.sitesection1:  ACT
        Map<String, Object> eventData = new ArrayMap<>(3);
        // The first argument is stored under the booking reference key whatever the caller names
        // it. A blank first argument or hotel code leaves that key out rather than sending an
        // empty value.
        if (!StringFormatUtils.isBlank(title)) {
            eventData.put("e.booking.bookingrefno", title);
        }
        if (!StringFormatUtils.isBlank(hotelCode)) {
            eventData.put("e.hotel.hotelcode", hotelCode);
        }
        // The section "ACT" and the button name are put on every call, so the map holds two to
        // four entries.
        eventData.put("e.app.sitesection1", "ACT");
        eventData.put("a.site.previous.button.click", buttonName);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", eventData);
    }

    /**
     * Upcoming 活动入口埋点
     */
    public static void trackUpcomingListClick(String bookingRef, String hotelCode) {
        trackActivityButtonClick(bookingRef, hotelCode, "Click_ActButton_UpcomingList");
    }

    /**
     * Upcoming 活动详情入口埋点
     */
    public static void trackUpcomingDetailClick(String bookingRef, String hotelCode) {
        trackActivityButtonClick(bookingRef, hotelCode, "Click_ActButton_UpcomingDetail");
    }
}
