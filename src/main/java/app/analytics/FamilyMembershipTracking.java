/*
 * Sends analytics for the family membership and nominee screens. Most methods build a fresh
 * ArrayMap holding one fixed label under "a.site.previous.button.click" and pass it to
 * AnalyticsTracker.sendCoreEvent as "event.app.pagebuttonclick". Each label joins the action with
 * the page it belongs to. trackFamilyMembershipListView and trackRedeemForPageView record screen
 * events with no context map instead. Nothing is stored between calls, so no call order is
 * required.
 */
package app.analytics;

import android.util.ArrayMap;

import app.tracking.AnalyticsTracker;

import java.util.Map;

public class FamilyMembershipTracking {

    /**
     * Labels follow Click_<action>_<page>; keep that shape when adding a method, because the page
     * suffix is the only page information in the map.
     */
    public static void trackAddNomineeClick() {
        Map<String, Object> contextData = new ArrayMap<>();
        contextData.put("a.site.previous.button.click", "Click_AddNominee_Family Membership List Page");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackDeleteClick() {
       Map<String, Object> contextData = new ArrayMap<>();
       contextData.put("a.site.previous.button.click", "Click_Delete_Family Membership List Page");
       AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackEditClick() {
        Map<String, Object> contextData = new ArrayMap<>();
        contextData.put("a.site.previous.button.click", "Click_Edit_Family Membership List Page");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackSaveNomineeClick() {
        Map<String, Object> contextData = new ArrayMap<>();
        // The label names both the save action and the edit-nominee step, which keeps it distinct
        // from the plain edit label sent by trackEditClick.
        contextData.put("a.site.previous.button.click", "Click_Save_EditNominee_Family Membership List Page");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackFamilyMembershipClick() {
        Map<String, Object> contextData = new ArrayMap<>();
        // This label ends with "GC: Account Summary Page" rather than the list page, so the click
        // is counted against that page.
        contextData.put("a.site.previous.button.click", "Click_FamilyMembership_GC: Account Summary Page");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackFamilyMembershipListView() {
        // Passes null rather than an empty map, so this screen event carries no context data of
        // its own.
        AnalyticsTracker.trackScreenEvent("Family Membership List Page", null);
    }

    public static void trackEditListClick() {
        Map<String, Object> contextData = new ArrayMap<>();
        // Edit-list and nominee-redeem clicks carry the "Redeem For Page" suffix, matching the
        // screen name recorded by trackRedeemForPageView rather than the list page.
        contextData.put("a.site.previous.button.click", "Click_EditList_Redeem For Page");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackRedeemForPageView() {
        AnalyticsTracker.trackScreenEvent("Redeem For Page", null);
    }

    public static void trackInviteClick() {
        Map<String, Object> contextData = new ArrayMap<>();
        contextData.put("a.site.previous.button.click", "Click_Invite_Family Membership List Page");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackSendInviteClick() {
        Map<String, Object> contextData = new ArrayMap<>();
        contextData.put("a.site.previous.button.click", "Click_Send_Invite_Family Membership List Page");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackNomineeRedeemClick() {
        Map<String, Object> contextData = new ArrayMap<>();
        contextData.put("a.site.previous.button.click", "Click_Nominee_Redeem For Page");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackShowIdToggle(boolean isShowId) {
        Map<String, Object> contextData = new ArrayMap<>();
        // One method covers both directions: true sends the showID label and false sends the
        // hideID label, so isShowId alone decides which one is sent.
        contextData.put("a.site.previous.button.click", isShowId ? "Click_showID_Family Membership List Page" : "Click_hideID_Family Membership List Page");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackStatusInfoClick() {
        Map<String, Object> contextData = new ArrayMap<>();
        contextData.put("a.site.previous.button.click", "Click_StatusInfo_Family Membership List Page");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    /**
     * The No and Yes variants are separate methods with their own labels, unlike
     * trackShowIdToggle, which picks between two labels from a flag.
     */
    public static void trackNoAddNomineeClick() {
        Map<String, Object> contextData = new ArrayMap<>();
        contextData.put("a.site.previous.button.click", "Click_No_AddNominee_Family Membership List Page");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackYesAddNomineeClick() {
        Map<String, Object> contextData = new ArrayMap<>();
        contextData.put("a.site.previous.button.click", "Click_Yes_AddNominee_Family Membership List Page");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackAdultTabClick() {
        Map<String, Object> contextData = new ArrayMap<>();
        // Tab labels put the tab name before the AddNominee step and the page, packing three parts
        // into one string.
        contextData.put("a.site.previous.button.click", "Click_AdultTab_AddNominee_Family Membership List Page");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    public static void trackChildTabClick() {
        Map<String, Object> contextData = new ArrayMap<>();
        contextData.put("a.site.previous.button.click", "Click_ChildTab_AddNominee_Family Membership List Page");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }
}
