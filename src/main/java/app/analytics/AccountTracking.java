/*
 * Reports account-settings, profile and account-deletion activity to AnalyticsTracker through
 * static methods that keep no state. Screen views go to trackScreenEvent with a page name and
 * either a site-section map or null. Button taps go to sendCoreEvent under
 * event.app.pagebuttonclick, with the tapped control's label stored under
 * a.site.previous.button.click. Each call builds a fresh map, so no attributes carry over between
 * calls.
 */
package app.analytics;

import android.util.ArrayMap;

import java.util.HashMap;
import java.util.Map;

import app.tracking.AnalyticsTracker;

public class AccountTracking {

    public static void trackAccountSettingPage() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("e.app.sitesection1", "GC");
        map.put("e.app.sitesection2", "Account Services");
        AnalyticsTracker.trackScreenEvent("GC:Account Setting Page", map);
    }

    public static void trackAccountSettingButton(String name) {
        HashMap<String, Object> map = new HashMap<>();
        // The label is the fixed page prefix joined to the caller's name by a hyphen, so name
        // "Logout" yields "GC:Account Setting Page-Logout". String.format writes a null name as
        // the text "null".
        map.put("a.site.previous.button.click", String.format("GC:Account Setting Page-%s", name));
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackDeleteAccountClick() {
        Map<String, Object> params = new ArrayMap<>(1);
        params.put("a.site.previous.button.click", "profile_clickdeletionaccount");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackTerminationSubmit(String reasonText) {
        // The free-text reason goes under e.app.sitesection2, the same key the screen views here
        // use for their section name.
        Map<String, Object> params = new ArrayMap<>(2);
        params.put("e.app.sitesection2", reasonText);
        params.put("a.site.previous.button.click", "terminationreasonpage_submit");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackDeleteAccountHesitate() {
        Map<String, Object> params = new ArrayMap<>(1);
        params.put("a.site.previous.button.click", "click_letmethink");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackDeleteAccountPage() {
        AnalyticsTracker.trackScreenEvent("GC:deletetion account", null);
    }

    public static void trackDeleteReasonPage() {
        AnalyticsTracker.trackScreenEvent("GC:deletetion reason", null);
    }

    public static void trackDeleteAccountSuccessPage() {
        AnalyticsTracker.trackScreenEvent("GC:deletetion account success", null);
    }

    public static void trackMyProfilePage() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("e.app.sitesection1", "GC");
        map.put("e.app.sitesection2", "Account Services");
        AnalyticsTracker.trackScreenEvent("GC:myprofile Page", map);
    }

}
