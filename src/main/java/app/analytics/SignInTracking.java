/*
 * Builds analytics records for the sign-in, one-click sign-in and enrollment screens. Three put
 * helpers translate internal login-method keys into reported text and write it into a map the
 * caller supplies, under a key the caller chooses. The track methods fill a new map with
 * e.app.sitesection1 and that text, then send taps to AnalyticsTracker.sendCoreEvent and page
 * views through sendPageView. sendPageView reads the shared static flag fromSearchResult, so page
 * views get a search-result entry type whenever that flag was left true.
 */
package app.analytics;

import com.selvivan.business.env.UserEnv;
import com.selvivan.framework.util.HashUtils;
import com.selvivan.framework.util.StringFormatUtils;

import java.util.HashMap;
import java.util.Map;

import app.core.AccountManager;
import app.tracking.AnalyticsTracker;

public class SignInTracking {
    /**
     * Public and writable by any caller. In this class it is read only in sendPageView, and it
     * stays in effect for every later page view until something resets it.
     */
    public static boolean fromSearchResult = false;

    /**
     * Writes the tap label for a login method. Keys are matched case-sensitively, so email_normal
     * and PHONE_FAST must arrive exactly in these forms. An unknown key leaves the map unchanged,
     * and a null key throws NullPointerException.
     */
    public static void putSignInMethodClick(Map<String, Object> params, String sourceKey, String signInMethod) {
        switch (signInMethod) {
            case "email_normal":
                params.put(sourceKey, "Click_signinwith_Email");
                break;

            case "phone_normal":
                params.put(sourceKey, "Click_signinwith_phone");
                break;

            case "PHONE_FAST":
                params.put(sourceKey, "Click_phone_onecLick_signin");
                break;

            case "gc_normal":
                params.put(sourceKey, "Click_signinwith_SLC");
                break;

            case "WX_FAST":
                params.put(sourceKey, "Click_signinwith_Wechat");
                break;

            case "GOOGLE_FAST":
                params.put(sourceKey, "Click_signinwith_Google");
                break;
        }
    }

    /**
     * isPwd matters only for the email and phone methods, where it chooses between password and
     * code wording; phone_normal with isPwd false gives "phone code". The one-click, SLC, WeChat
     * and Google methods ignore it.
     */
    public static void putSignInTypeValue(Map<String, Object> params, String sourceKey, String signInMethod, boolean isPwd) {
        switch (signInMethod) {
            case "email_normal":
                params.put(sourceKey, isPwd ? "email password" : "email code");
                break;

            case "phone_normal":
                params.put(sourceKey, isPwd ? "phone password" : "phone code");
                break;

            case "PHONE_FAST":
                params.put(sourceKey, "phone one click");
                break;

            case "gc_normal":
                params.put(sourceKey, "SLC password");
                break;

            case "WX_FAST":
                params.put(sourceKey, "WeChat");
                break;

            case "GOOGLE_FAST":
                params.put(sourceKey, "Google");
                break;
        }
    }

    /**
     * Also accepts the registration keys register_gc_email and register_gc_phone, which report the
     * same email and mobile values as the matching sign-in keys.
     */
    public static void putContactType(Map<String, Object> params, String sourceKey, String regWay) {
        switch (regWay) {
            case "PHONE_FAST":
                params.put(sourceKey, "phone one click");
                break;
            case "WX_FAST":
                params.put(sourceKey, "WeChat");
                break;

            case "GOOGLE_FAST":
                params.put(sourceKey, "Google");
                break;

            case "email_normal":
            case "register_gc_email":
                params.put(sourceKey, "email");
                break;

            case "phone_normal":
            case "register_gc_phone":
                params.put(sourceKey, "mobile");
                break;
        }

    }

    public static void trackActivateAccountClick(String loginType, boolean isPwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.app.sitesection1", "SLC");
        putSignInTypeValue(params, "e.membership.signintype", loginType, isPwd);
        params.put("a.site.previous.button.click", "Click_Activatemyaccount");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackChangePasswordClick(String loginType, boolean isPwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.app.sitesection1", "SLC");
        putSignInTypeValue(params, "e.membership.signintype", loginType, isPwd);
        // isPwd picks both the sign-in type wording and the label. For email_normal, true gives
        // "email password" with Click_changetopassword, and false gives "email code" with
        // Click_changetoverificationcode.
        params.put("a.site.previous.button.click", isPwd ? "Click_changetopassword" : "Click_changetoverificationcode");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackForgotPasswordClick(String loginType, boolean isPwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.app.sitesection1", "SLC");
        putSignInTypeValue(params, "e.membership.signintype", loginType, isPwd);
        params.put("a.site.previous.button.click", "Click_forgotpassword");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackJoinNowClick(String loginType, boolean isPwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.app.sitesection1", "SLC");
        putSignInTypeValue(params, "e.membership.signintype", loginType, isPwd);
        params.put("a.site.previous.button.click", "Click_joinnow");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackNotReceiveCodeClick(String loginType, boolean isPwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.app.sitesection1", "SLC");
        putSignInTypeValue(params, "e.membership.signintype", loginType, isPwd);
        params.put("a.site.previous.button.click", "Click_notreceivecode");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackSignInMethodClick(String signInMethod, String selectedType) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.app.sitesection1", "SLC");
        // Unlike the other click methods, the sign-in type is stored exactly as passed, not
        // translated through putSignInTypeValue.
        params.put("e.membership.signintype", selectedType);
        putSignInMethodClick(params, "a.site.previous.button.click", signInMethod);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackSignInPageView(String selectType, boolean isPwd) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("e.app.sitesection1", "SLC");
        putSignInTypeValue(params, "e.membership.signintype", selectType, isPwd);
        sendPageView("SLC sign in page", params);
    }

    public static void trackPhoneOneClickSignInPageView(String selectType) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("e.app.pageentrytype", "Phone one-click sign in page");
        params.put("e.app.sitesection1", "SLC");
        putSignInTypeValue(params, "e.membership.signintype", selectType, false);
        // When fromSearchResult is true, sendPageView replaces the entry type set above, because
        // both write e.app.pageentrytype.
        sendPageView("SLC sign in page", params);
    }

    public static void trackSignInButtonClick(String selectType, String methodName) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.app.sitesection1", "SLC");
        // isPwd is fixed to false here, so email and phone methods are always reported with the
        // code wording.
        putSignInTypeValue(params, "e.membership.signintype", selectType, false);
        params.put("a.site.previous.button.click", methodName);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackSignInClick(String loginType, boolean isPwd) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.app.sitesection1", "SLC");
        putSignInTypeValue(params, "e.membership.signintype", loginType, isPwd);
        params.put("a.site.previous.button.click", "Click_Signin");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackGcSignIn(String signinWay, String name) {
        UserEnv userEnv = AccountManager.getInstance().getUserEnv();
        // Nothing is sent unless the account manager reports a logged-in user, because the login
        // email is read from that session.
        if (userEnv.isLogin()) {
            Map params = new HashMap<>();
            // Underscores become spaces only in a non-blank name, so phone_one_click becomes
            // "phone one click". A blank or null name passes unchanged and is joined as it is,
            // giving "signinWay:null" for null.
            name = StringFormatUtils.isBlank(name) ? name : name.replaceAll("_", " ");
            params.put("e.membership.signintype", signinWay + ":" + name);
            // The login email is sent through HashUtils.sha256Hex rather than as plain text.
            params.put("e.membership.email", HashUtils.sha256Hex(userEnv.getLoginEmail()));
            // The password type is always the fixed text Password, whatever signinWay is.
            params.put("e.membership.signinpwtype", "Password");

            params.put("e.app.sitesection1", "GC");
            AnalyticsTracker.sendCoreEvent("event.gc.signin", params);
        }
    }

    /**
     * Sends only the label; for an unknown method the map stays empty and the event goes out with
     * no attributes.
     */
    public static void trackSignInMethodTap(String signInMethod) {
        HashMap<String, Object> params = new HashMap<>();
        putSignInMethodClick(params, "a.site.previous.button.click", signInMethod);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackSignUpWithOtherPhoneClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_signup_withotherphone");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackPhoneOneClickPageView() {
        // Starts with an empty map, so the record has no attributes unless fromSearchResult adds
        // the entry type.
        Map<String, Object> params = new HashMap<>(1);
        sendPageView("Phone one-click sign in page", params);
    }

    public static void trackEnrollmentInfoPageView(String regWay) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("e.app.sitesection1", "SLC");
        putContactType(params, "e.app.sitesection2", regWay);
        sendPageView("SLC enrollment infor page", params);
    }

    public static void trackEnrollmentSuccessPageView(String regWay) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("e.app.sitesection1", "SLC");
        putContactType(params, "e.app.sitesection2", regWay);
        sendPageView("SLC enrollment successfully page", params);
    }

    public static void trackEnrollmentSkipClick(String regWay, boolean checkedBounded) {
        // Click_skip
        // Click_skip_CheckboundReservations
        Map<String, Object> params = new HashMap<>();
        params.put("e.app.sitesection1", "SLC");
        putContactType(params, "e.app.sitesection2", regWay);
        // checkedBounded selects the _CheckboundReservations form of the label; the submit method
        // below follows the same rule.
        params.put("a.site.previous.button.click", checkedBounded ? "Click_skip_CheckboundReservations" : "Click_skip");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackEnrollmentSubmitClick(String regWay, boolean checkedBounded) {
        // Click_submitbutton
        // Click_submitbutton_CheckboundReservations
        Map<String, Object> params = new HashMap<>();
        params.put("e.app.sitesection1", "SLC");
        putContactType(params, "e.app.sitesection2", regWay);
        params.put("a.site.previous.button.click", checkedBounded ? "Click_submitbutton_CheckboundReservations" : "Click_submitbutton");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void sendPageView(String pageName, Map<String, Object> params) {
        // A null map is replaced by a new one so the flag entry can still be added. A non-null map
        // is changed in place, so the caller's map gains the entry too.
        if (params == null) {
            params = new HashMap<>(1);
        }

        if (fromSearchResult) {
            params.put("e.app.pageentrytype", "Reservation:Search Result Page");
        }

        AnalyticsTracker.trackScreenEvent(pageName, params);
    }
}
