/*
 * Sends membership-page button taps to AnalyticsTracker.sendCoreEvent, all under
 * event.app.pagebuttonclick. Each method builds a new HashMap with a single entry, a fixed label
 * under a.site.previous.button.click. The methods therefore differ only in that label and keep no
 * state between calls.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Map;

import app.tracking.AnalyticsTracker;

public class MembershipTracking {

    public static void trackViewAllBenefits() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_ViewAllNemberBenefit");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * Builds the same label and event as trackViewAllBenefits, so the two calls produce identical
     * records.
     */
    public static void trackViewAllBenefitsSecondary() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_ViewAllNemberBenefit");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackMemberBenefitIconClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_MemberBenefitIcon");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackEquivalentAmountIntroClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_EquivalentAmountIntro");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackMembershipNumberCopyClick() {
        // Copying the membership number and tapping it are reported separately: this label and the
        // one in trackMembershipNumberClick differ only by the _Copy suffix.
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_MembershipNumberCopy");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackMembershipNumberClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_MembershipNumber");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackLifeStyleRedeemClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_LifeStyleRedeem");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackMessageCenterClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_MessageCenter");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackMyProfileClick() {
        Map<String, Object> params = new HashMap<>();
        // This label uses an SLC_ prefix and contains a space, unlike the Click_ form of the other
        // labels here; changing its text changes the value every record for this tap carries.
        params.put("a.site.previous.button.click", "SLC_my profile");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackRollOverNightsIntroClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_RollOverNightsInto");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackSettingsLoginClick() {
        Map<String, Object> params = new HashMap<>();
        // Carries only the label, with none of the e.app.sitesection entries that AccountTracking
        // adds to its screen events.
        params.put("a.site.previous.button.click", "Click_Settings_Login");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }
}
