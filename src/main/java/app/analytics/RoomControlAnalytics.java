/*
 * Reports room-control analytics: screen events for the control pages, and
 * "event.app.pagebuttonclick" events for button, temperature and device actions. Most methods send
 * a hotel code and room number with a fixed screen name or caller-given label.
 * trackSmartDeviceControl also maps a control id to a second event, sent through AppHelper, before
 * sending the core click event.
 */
package app.analytics;

import android.content.Context;

import com.selvivan.framework.util.StringFormatUtils;

import app.core2.AppHelper;
import app.tracking.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 智控埋点
 */
public class RoomControlAnalytics {

    /**
     * 智控
     */
    public static void trackRoomControlLaunch() {
        //Launch Page 2
        Map<String, Object> contextData = new HashMap<>();
        //针对智控首页定义
        String bleVendorDesc = "Others: RoomControl";
        // The vendor label marks this launch-page screen as room control; the Bluetooth key code
        // sends the same screen name with a lock vendor label.
        contextData.put("e.room.blevendor", bleVendorDesc);
        AnalyticsTracker.trackScreenEvent("Home:Launch Page 2", contextData);
    }

    /**
     * 打开智控页
     */
    public static void trackRoomControlPage(String hotelCode, String roomNo) {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("e.hotel.hotelcode", hotelCode);
        contextData.put("e.room.roomnumber", roomNo);
        AnalyticsTracker.trackScreenEvent("Room:Room Control Page", contextData);
    }

    /**
     * The click label is passed through unchanged from the caller; nothing checks it for blank.
     */
    public static void trackRoomControlClick(String hotelCode, String roomNo, String buttonName) {
        Map<String, Object> screenData = new HashMap<>();
        screenData.put("e.hotel.hotelcode", hotelCode);
        screenData.put("e.room.roomnumber", roomNo);
        screenData.put("a.site.previous.button.click", buttonName);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", screenData);
    }

    /**
     * 灯光page
     */
    public static void trackLightsPage(String hotelCode, String roomNo) {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("e.hotel.hotelcode", hotelCode);
        contextData.put("e.room.roomnumber", roomNo);
        AnalyticsTracker.trackScreenEvent("Room:Room Control:Lights Page", contextData);

    }

    /**
     * 窗帘page
     */
    public static void trackCurtainsPage(String hotelCode, String roomNo) {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("e.hotel.hotelcode", hotelCode);
        contextData.put("e.room.roomnumber", roomNo);
        AnalyticsTracker.trackScreenEvent("Room:Room Control:Curtains Page", contextData);
    }

    /**
     * 空调page
     */
    public static void trackAirConPage(String hotelCode, String roomNo) {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("e.hotel.hotelcode", hotelCode);
        contextData.put("e.room.roomnumber", roomNo);
        AnalyticsTracker.trackScreenEvent("Room:Room Control:Air Con Page", contextData);

    }


    /**
     * 所有带控制的智能设备或人体感应器-controlId
     */
    public static void trackRoomButtonClick(String hotelCode, String roomNo, String controlId) {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("e.hotel.hotelcode", hotelCode);
        contextData.put("e.room.roomnumber", roomNo);
        contextData.put("a.site.previous.button.click", controlId);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    /**
     * 智能设备按钮点击
     */
    public static void trackRoomDeviceClick(String hotelCode, String roomNo, String buttonName) {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("e.hotel.hotelcode", hotelCode);
        contextData.put("e.room.roomnumber", roomNo);
        contextData.put("a.site.previous.button.click", buttonName);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    /**
     * 所有带空调温度增减
     *
     * @param pageName 空调页专用 增加统计监测温度
     */
    public static void trackTemperatureChange(String hotelCode, String roomNo, String temperature, String pageName) {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("e.hotel.hotelcode", hotelCode);
        contextData.put("e.room.roomnumber", roomNo);
        // The temperature is sent as the caller's string, without parsing or range checks.
        contextData.put("a.room.roomcontroltemperature", temperature);
        // pageName becomes the click label, so this event is told apart from other clicks by that
        // name.
        contextData.put("a.site.previous.button.click", pageName);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    /**
     * 每个智能设备都有模式，模式不等同于智能设备
     */
    public static void trackSmartDeviceControl(Context context, String hotelCode, String roomNo, String serviceControlId) {
        String pageName = null;
        String appName = null;
        // Switching on a String throws NullPointerException when serviceControlId is null. Ids
        // outside the eight cases leave both names null.
        switch (serviceControlId) {
            case "102":
                pageName = "room-control:lights";
                appName = "smart_device_light";
                break;
            case "103":
                pageName = "room-control:air-con";
                appName = "smart_device_air";
                break;
            case "104":
                pageName = "room-control:curtains";
                appName = "smart_device_curtain";
                break;
            case "WAKE_UP":
                pageName = "room-mode:awake";
                appName = "smart_mode_wake";
                break;
            case "SLEEP":
                pageName = "room-mode:sleep";
                appName = "smart_mode_sleep";
                break;
            case "READING":
                pageName = "room-mode:reading";
                appName = "smart_mode_read";
                break;
            case "BRIGHTNESS":
                pageName = "room-mode:bright";
                appName = "smart_mode_bright";
                break;
            case "MOVIE":
                pageName = "room-mode:movie";
                appName = "smart_mode_movie";
                break;
        }
        // Unmatched ids skip the AppHelper event entirely.
        if (!StringFormatUtils.isBlank(appName)) {
            // For example, "103" sends "smart_device_air" here and "room-control:air-con" as the
            // click label below.
            AppHelper.getInstance().trackEvent(context, appName);
        }
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("e.hotel.hotelcode", hotelCode);
        contextData.put("e.room.roomnumber", roomNo);
        // For an unmatched id the click label is left out rather than sent as null.
        if (!StringFormatUtils.isBlank(pageName)) {
            contextData.put("a.site.previous.button.click", pageName);
        }
        // The core click event is sent for every non-null id, matched or not, carrying at least
        // the hotel code and room number.
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }
}
