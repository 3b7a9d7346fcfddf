/*
 * Sends Bluetooth room key screen and click events through AnalyticsTracker, labelling each with a
 * lock vendor string. Most methods build a fresh map per call; vendorLabel chooses the vendor text
 * for the methods that take pureOnline and splitVendor. Key issue timing flows through the shared
 * bleStepTimes map: other code fills step durations into it, and trackKeyIssueStatus reads them,
 * reports them, then clears the map. Elapsed times are measured against caller-supplied start
 * timestamps in milliseconds.
 */
package app.analytics;

import com.selvivan.business.smart.bluetooth.bean.TelmerexBluetoothBean;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.StringFormatUtils;

import app.tracking.AnalyticsTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 蓝牙房卡相关埋点
 */
public class BluetoothRoomKeyAnalytics {

    /**
     * Shared store of key-issue step durations, read under the keys "register", "unregister",
     * "issued", "looping" and "sync". The last three must hold integer strings when present, since
     * trackKeyIssueStatus parses them with Integer.parseInt.
     */
    public static volatile Map<String, String> bleStepTimes = new HashMap<>();

    /**
     * The vendor text here is fixed and does not depend on any vendor input. It matches
     * vendorLabel(true, ...).
     */
    public static void trackBleKeyEntryClick(String hotelCode) {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("e.hotel.hotelcode", hotelCode);
        String bleVendorDesc = "Pure Online:Saflock";
        contextData.put("e.room.blevendor", bleVendorDesc);
        contextData.put("a.site.previous.button.click", "Pure Online Bluetooth Room Key Entrance");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    /**
     * Integer division truncates to whole seconds, so a start 2,900 ms ago gives 2. The seconds
     * are then passed to StringFormatUtils.longToIntString.
     */
    public static String formatElapsed(long startTime) {
        long durationSeconds = (DateUtils.nowMillis() - startTime) / 1000L;
        return StringFormatUtils.longToIntString(durationSeconds);
    }

    /**
     * pureOnline takes precedence over splitVendor. Otherwise "VIN_CARD" is matched ignoring case,
     * so (false, "vin_card") gives "Others:Vingcard". Calling equalsIgnoreCase on the literal
     * means a null splitVendor falls through to "Others:Saflock".
     */
    public static String vendorLabel(boolean pureOnline, String splitVendor) {
        if (pureOnline) {
            return "Pure Online:Saflock";
        } else if ("VIN_CARD".equalsIgnoreCase(splitVendor)) {
            return "Others:Vingcard";
        } else {
            return "Others:Saflock";
        }
    }

    public static void trackKeyIssueStatus(boolean pureOnline, String status, String errorMessage, String splitVendor) {
        Map<String, Object> screenData = new HashMap<>();
        screenData.put("e.room.blevendor", vendorLabel(pureOnline, splitVendor));
        screenData.put("a.room.blestatus", status);

        String registerTime = bleStepTimes.get("register");
        String unregisterTime = bleStepTimes.get("unregister");
        String issueTime = bleStepTimes.get("issued");
        String loopTime = bleStepTimes.get("looping");
        String sdkIssueTime = bleStepTimes.get("sync");

        // The five steps are joined in a fixed order, register:unregister:issued:looping:sync,
        // with "-" for any blank step. For example, only issued=3 and looping=1 gives "-:-:3:1:-".
        String timesStr = StringFormatUtils.defaultIfBlank(registerTime, "-") + ":"
                + StringFormatUtils.defaultIfBlank(unregisterTime, "-") + ":"
                + StringFormatUtils.defaultIfBlank(issueTime, "-") + ":"
                + StringFormatUtils.defaultIfBlank(loopTime, "-") + ":"
                + StringFormatUtils.defaultIfBlank(sdkIssueTime, "-");

        LogUtils.log("---------------领卡的时间数组:  " + timesStr);

        screenData.put("a.room.bleupdatetime", timesStr);
        // The total is sent only when issued, looping and sync are all present; register and
        // unregister are never added. For example, 3 + 1 + 2 is sent as "6". A non-numeric value
        // throws NumberFormatException here, before the event is sent and before the map is
        // cleared.
        if (!StringFormatUtils.isBlank(issueTime) && !StringFormatUtils.isBlank(loopTime) && !StringFormatUtils.isBlank(sdkIssueTime)) {
            int issued = Integer.parseInt(issueTime);
            int looping = Integer.parseInt(loopTime);
            int sync = Integer.parseInt(sdkIssueTime);
            int totalTime = issued + looping + sync;
            screenData.put("a.room.bledooropentime", String.valueOf(totalTime));

            LogUtils.log("---------------领卡的总耗时:  " + totalTime);
        }
        if (!StringFormatUtils.isBlank(errorMessage)) {
            screenData.put("e.room.bleerrortype", errorMessage);
        }
        AnalyticsTracker.trackScreenEvent("Room:Get Bluetooth Room Key Status", screenData);

        // The map is cleared only after the event is sent, so the next key issue starts with no
        // step times left over.
        bleStepTimes.clear();
    }

    /**
     * This sends the same fixed Pure Online vendor text as trackBleKeyEntryClick, but as a screen
     * event.
     */
    public static void trackBleKeyEntryPage(String hotelCode) {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("e.hotel.hotelcode", hotelCode);
        String bleVendorDesc = "Pure Online:Saflock";
        contextData.put("e.room.blevendor", bleVendorDesc);
        AnalyticsTracker.trackScreenEvent("Room:Pure Online Bluetooth Room Key Entry Page", contextData);
    }

    public static void trackGetKeyClick(boolean pureOnline, String splitVendor) {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("e.room.blevendor", vendorLabel(pureOnline, splitVendor));
        contextData.put("a.site.previous.button.click", "Get Bluetooth Room Key");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackOpenDoorClick(boolean pureOnline, String hotelCode, String roomNumber, String splitVendor) {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("e.hotel.hotelcode", hotelCode);
        contextData.put("e.room.roomnumber", roomNumber);
        contextData.put("e.room.blevendor", vendorLabel(pureOnline, splitVendor));
        contextData.put("a.site.previous.button.click", "Open Bluetooth Door Lock");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackLaunchPage(boolean pureOnline, String splitVendor) {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("e.room.blevendor", vendorLabel(pureOnline, splitVendor));
        AnalyticsTracker.trackScreenEvent("Home:Launch Page 2", contextData);
    }

    /**
     * Only the first order supplies the hotel code, room number and vendor, with getSupportEid
     * used as pureOnline. Null data, an empty order list or a null first order sends only the page
     * entry type.
     */
    public static void trackBleKeyPage(TelmerexBluetoothBean.Data allOrderList, String splitVendor, String pageEntrytype) {
        Map<String, Object> contextData = new HashMap<>();
        if (allOrderList != null) {
            List<TelmerexBluetoothBean.Orders> orderList = allOrderList.getOrders();
            if (!CollectionUtils.isEmpty(orderList)) {
                TelmerexBluetoothBean.Orders orders = orderList.get(0);
                if (orders != null) {
                    boolean pureOnline = orders.getSupportEid();
                    String roomNumber = orders.getRoomNo();
                    String hotelCode = orders.getHotelCode();
                    contextData.put("e.hotel.hotelcode", hotelCode);
                    contextData.put("e.room.roomnumber", roomNumber);
                    contextData.put("e.room.blevendor", vendorLabel(pureOnline, splitVendor));
                }
            }
        }
        contextData.put("e.app.pageentrytype", pageEntrytype);
        AnalyticsTracker.trackScreenEvent("Room:Bluetooth Room Key", contextData);
    }

    /**
     * The extraction is the same as in trackBleKeyPage; only the screen name differs.
     */
    public static void trackGetKeyPage(TelmerexBluetoothBean.Data allOrderList, String splitVendor, String pageEntrytype) {
        Map<String, Object> contextData = new HashMap<>();
        if (allOrderList != null) {
            List<TelmerexBluetoothBean.Orders> orderList = allOrderList.getOrders();
            if (!CollectionUtils.isEmpty(orderList)) {
                TelmerexBluetoothBean.Orders orders = orderList.get(0);
                if (orders != null) {
                    boolean pureOnline = orders.getSupportEid();
                    String roomNumber = orders.getRoomNo();
                    String hotelCode = orders.getHotelCode();
                    contextData.put("e.hotel.hotelcode", hotelCode);
                    contextData.put("e.room.roomnumber", roomNumber);
                    contextData.put("e.room.blevendor", vendorLabel(pureOnline, splitVendor));
                }
            }
        }
        contextData.put("e.app.pageentrytype", pageEntrytype);
        AnalyticsTracker.trackScreenEvent("Room:Get Bluetooth Room Key Page", contextData);
    }

    public static void trackLockStatus(boolean pureOnline, String hotelCode, String roomNumber, String lockStatus, long startTime, String errorMessage, String bleLockName, String splitVendor) {
        Map<String, Object> screenData = new HashMap<>();
        screenData.put("e.hotel.hotelcode", hotelCode);
        screenData.put("e.room.roomnumber", roomNumber);
        screenData.put("a.room.blestatus", lockStatus);
        // Elapsed time is truncated to whole seconds and cast to int; the string is built by
        // concatenation rather than through formatElapsed.
        int time = (int) ((DateUtils.nowMillis() - startTime) / 1000);
        screenData.put("a.room.bledooropentime", time + "");
        // A blank lock name is reported as "--".
        screenData.put("a.room.blelockname", StringFormatUtils.defaultIfBlank(bleLockName, "--"));
        // The error type is attached only when the status equals "failed", ignoring case. Any
        // other status drops errorMessage even when one is given.
        if (!StringFormatUtils.isBlank(lockStatus) && lockStatus.equalsIgnoreCase("failed")) {
            screenData.put("e.room.bleerrortype", errorMessage);
        }

        // The timestamp is taken when the event is built; the log line below reads the clock again
        // separately.
        String bleDate = DateUtils.getCurrentSecondString();
        screenData.put("a.room.blestatustimestamp", bleDate);

        LogUtils.log("--------------开门成功/失败耗费时间: " + time
                + "\n当前秒针时间: " + DateUtils.getCurrentSecondString()
                + "\n门锁号码: " + bleLockName
        );

        screenData.put("e.room.blevendor", vendorLabel(pureOnline, splitVendor));
        AnalyticsTracker.trackScreenEvent("Room:Bluetooth Room Lock Status", screenData);
    }

    /**
     * Returns the shared map itself, so entries a caller puts here are what trackKeyIssueStatus
     * later reads and clears.
     */
    public static Map<String, String> getBleStepTimes() {
        return bleStepTimes;
    }

    /**
     * Sent as a button-click event, not a screen event.
     */
    public static void trackRegistrationStatus(String registrationStatus, long startTime, String errorMessage) {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("a.room.bleregistrationstatus", registrationStatus);
        // The registration duration is formatted by formatElapsed but stored under the
        // door-open-time key.
        String duration = formatElapsed(startTime);
        LogUtils.log("------------埋入adobe , 注册总耗时: " + duration);
        contextData.put("a.room.bledooropentime", duration);
        if (!StringFormatUtils.isBlank(errorMessage)) {
            contextData.put("e.room.bleerrortype", errorMessage);
        }
        contextData.put("a.site.previous.button.click", "Bluetooth Registration Module Activation");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

}
