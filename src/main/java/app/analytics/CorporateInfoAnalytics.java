/*
 * Reports fixed-name analytics for the corporate account info flow. Page views go to
 * trackScreenEvent with no context map. Button taps go out as "event.app.pagebuttonclick" with
 * only the button name. The info, add, reactive and extend pages each have a screen method, and
 * the add, reactive and extend pages also have a matching submit-button method.
 */
package app.analytics;

import android.util.ArrayMap;

import app.tracking.AnalyticsTracker;

import java.util.Map;

/**
 * 公司信息相关的埋点
 */
public class CorporateInfoAnalytics {

    /**
     * The account button carries no page or account context, only its fixed name.
     */
    public static void trackAccountButton() {
        Map<String, Object> eventData = new ArrayMap<>();
        eventData.put("a.site.previous.button.click", "CBS_ACCOUNT_BUTTON");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", eventData);
    }

    /**
     * Corporate Account Info 页面
     */
    public static void trackCorInfoPage() {
        // null is passed instead of an empty map, so no extra context is supplied for this screen.
        AnalyticsTracker.trackScreenEvent("CBS_CORINFO_PAGE", null);
    }

    /**
     * 点击 Add Corporate Account 按钮
     */
    public static void trackCorInfoAddSubmit() {
        Map<String, Object> eventData = new ArrayMap<>();
        eventData.put("a.site.previous.button.click", "CBS_CORINFO_ADD_SUBMIT_BUTTON");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", eventData);
    }

    /**
     * 再次 Reactive 页面
     */
    public static void trackCorInfoReactivePage() {
        AnalyticsTracker.trackScreenEvent("CBS_CORINFO_REACTIVE_PAGE", null);
    }

    /**
     * 点击 Reactive Corporate Account 按钮
     */
    public static void trackCorInfoReactiveSubmit() {
        Map<String, Object> eventData = new ArrayMap<>();
        eventData.put("a.site.previous.button.click", "CBS_CORINFO_REACTIVE_SUBMIT_BUTTON");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", eventData);
    }

    /**
     * Extend 页面
     */
    public static void trackCorInfoExtendPage() {
        AnalyticsTracker.trackScreenEvent("CBS_CORINFO_EXTEND_PAGE", null);
    }

    /**
     * 点击 Extend Corporate Account 按钮
     */
    public static void trackCorInfoExtendSubmit() {
        Map<String, Object> eventData = new ArrayMap<>();
        eventData.put("a.site.previous.button.click", "CBS_CORINFO_EXTEND_SUBMIT_BUTTON");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", eventData);
    }

    /**
     * Add Corporate Account 页面
     */
    public static void trackCorInfoAddPage() {
        AnalyticsTracker.trackScreenEvent("CBS_CORINFO_ADD_PAGE", null);
    }
}
