/*
 * Records events for the mall order pages. Button clicks go to AnalyticsTracker.sendCoreEvent as
 * "event.app.pagebuttonclick", and the order list is recorded as a screen event with two site
 * sections. trackPayNowClick is the only method that also touches shared state: it hands a
 * page-entry type to the AnalyticsState singleton before sending its click.
 */
package app.analytics;

import android.util.ArrayMap;

import app.tracking.AnalyticsState;
import app.tracking.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

public class MallOrderTracking {

    public static void trackLogisticsInfoClick() {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("a.site.previous.button.click", "Click view Logistics information");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackMallOrderClick() {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("a.site.previous.button.click", "Click_Mall_my mall order");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackMallOrderListView() {
        // Uses an ArrayMap while the click methods use HashMap; both serve only as a Map here, so
        // the entries passed on are the same either way.
        Map<String, Object> screenData = new ArrayMap<>();
        screenData.put("e.app.sitesection1", "my mall order list");
        screenData.put("e.app.sitesection2", "prepaid voucher");
        AnalyticsTracker.trackScreenEvent("my mall order", screenData);
    }

    public static void trackPurchaseAgainClick() {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("a.site.previous.button.click", "Click_PurchaseAgain_Reservation:Prepaid Voucher Detail Page");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackCancelOrderClick() {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("a.site.previous.button.click", "Click_CancelOrder_my mall order");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackPayNowClick() {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("e.app.pageentrytype", "Pending Payment List-Voucher");
        // Unlike PageEntryTracking, nothing calls reset before addParams, so AnalyticsState
        // receives this entry type without being reset first.
        AnalyticsState.getInstance().addParams(contextData);

        // A new map is built for the click, so the page-entry key stays out of this event's data
        // and the map handed to AnalyticsState is not changed afterwards.
        contextData = new HashMap<>();
        contextData.put("a.site.previous.button.click", "Click_PayNow_my mall order");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackPendingPaymentFilterClick() {
        Map<String, Object> contextData = new HashMap<>();
        contextData.put("a.site.previous.button.click", "Click_PendingPayment_FilterTab_my mall order");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }
}
