/*
 * Turns clicks on the launch page, the reservation list and the reservation detail screens into
 * button-click analytics events. Each tracker builds a fresh map of context fields, picks a label
 * from a fixed set of page types and passes the map to AnalyticsTracker.sendCoreEvent under one
 * shared event name. Several trackers also save their label, with an optional second value, in the
 * RequestConfig singleton before sending. Type matching here is case-sensitive, and an
 * unrecognised type sends nothing. toPagePath turns slash-separated paths into colon-separated
 * ones and is applied to offer voucher codes.
 */
package app.analytics;

import app.request.RequestConfig;
import app.tracking.AnalyticsTracker;

import com.selvivan.framework.util.StringFormatUtils;

import java.util.HashMap;
import java.util.Map;

public class PageClickTracker {
    /**
     * Rewrites a path into colon form: a leading "/mobile/" is removed, then one trailing slash,
     * then every remaining slash becomes a colon. For example "/mobile/offers/spring/" becomes
     * "offers/spring/", then "offers/spring", then "offers:spring". A null pageId throws
     * NullPointerException at startsWith.
     */
    public static String toPagePath(String pageId) {
        String replacedString = pageId;
        if(replacedString.startsWith("/mobile/")){
            replacedString = replacedString.replaceFirst("/mobile/","");
        }
        // Only one trailing slash is dropped, so "a//" becomes "a/" here and "a:" after the colon
        // step.
        if (replacedString.endsWith("/")) {
            replacedString = replacedString.substring(0, replacedString.length() - 1);
        }
        replacedString = replacedString.replaceAll("/", ":");
        return replacedString;
    }

    public static void trackBottomBarView(String url){
        Map<String, Object> status = new HashMap<>(4);
        status.put("e.app.sitesection1", "Home:Launch Page 2");
        status.put("e.app.pageentrytype", "Home:Launch Page 2");
        status.put("e.CID", StringFormatUtils.emptyIfBlank(url));
        status.put("a.site.previous.button.click", "Click_ViewButton_BottomFloatingBar_Home:Launch Page 2");
        // The launch page name is saved to RequestConfig with a null second value before the event
        // is sent; the cancel tracker below saves nothing.
        RequestConfig.getInstance().save("Home:Launch Page 2",null);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    public static void trackBottomBarCancel() {
        Map<String, Object> status = new HashMap<>(3);
        status.put("e.app.sitesection1", "Home:Launch Page 2");
        status.put("e.app.pageentrytype", "Home:Launch Page 2");
        status.put("a.site.previous.button.click", "Click_Cancel_BottomFloatingBar_Home:Launch Page 2");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * Uses the same labels as trackVoucherButtonClick with "_bundle" appended to both the entry
     * type and the click field, so type "UPCOMING" and page 2 give
     * "Click_Voucher_UpcomingDetail_Upcoming_2_bundle".
     */
    public static void trackVoucherBundleClick(String type, String hotelCode,String voucherCode,String eventType,String deeplink,int page) {
        Map<String, Object> status = new HashMap<>();
        status.put("e.hotel.hotelcode", hotelCode);
        status.put("e.app.voucherdealcode", voucherCode );
        status.put("e.booking.vouchertype", eventType);
        status.put("e.CID", deeplink);
        String value = null;
        if ("upcoming_list".equals(type)) {
            value = "Click_Voucher_ReservationsPage_" + page;
        } else if ("UPCOMING".equals(type)) {
            value = "Click_Voucher_UpcomingDetail_Upcoming_" + page;
        } else if ("INHOUSE".equals(type)) {
            value = "Click_Voucher_UpcomingDetail_Inhouse_" + page;
        }

        // Any type other than the three exact, case-sensitive values ends here, and the fields
        // already in the map are dropped unsent.
        if (value == null) {
            return;
        }

        status.put("e.app.pageentrytype", value+"_bundle");
        status.put("a.site.previous.button.click", value+"_bundle");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    public static void trackPopularDestinationClick(String hotelCode,String destination,int page) {
        Map<String, Object> status = new HashMap<>();
        status.put("e.hotel.hotelcode", hotelCode);
        // The page number is appended to the label, so page 3 gives
        // "Click_PopularDestinations_ReservationsPage_3"; the destination is saved under that
        // label in RequestConfig.
        String value = "Click_PopularDestinations_ReservationsPage_" + page;
        RequestConfig.getInstance().save(value,destination);
        status.put("a.site.previous.button.click", value);

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);

    }


    public static void trackAccountOrSignInClick(boolean isAccount) {
        Map<String, Object> status = new HashMap<>(3);
        status.put("e.app.sitesection1", "Home:Launch Page 2");
        status.put("e.app.pageentrytype", "Home:Launch Page 2");
        status.put("a.site.previous.button.click", isAccount ? "Click_Account_Home:Launch Page 2" : "Click_SignIn_Home:Launch Page 2");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * The "more" label carries no position suffix and is saved to RequestConfig with a null second
     * value only after the type check passes.
     */
    public static void trackOffersMoreClick(String type) {
        Map<String, Object> status = new HashMap<>();
        String value = null;
        if ("upcoming_list".equals(type)) {
            value = "Click_Offers_More_ReservationsPage";
        } else if ("UPCOMING".equals(type)) {
            value = "Click_Offers_More_UpcomingDetail_Upcoming";
        } else if ("INHOUSE".equals(type)) {
            value = "Click_Offers_More_UpcomingDetail_Inhouse";
        }

        if (value == null) {
            return;
        }

        status.put("a.site.previous.button.click", value);
        RequestConfig.getInstance().save(value,null);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }


    public static void trackOffersClick(String type, String subPage,String voucherCode, int clickPosition) {
        Map<String, Object> status = new HashMap<>();
        status.put("e.booking.vouchertype", "offer");
        // A non-blank voucher code is sent in colon form, so "/mobile/deal/x/" goes out as
        // "deal:x"; a blank code leaves the field out.
        if(!StringFormatUtils.isBlank(voucherCode)) {
            status.put("e.app.voucherdealcode", toPagePath(voucherCode));
        }
        String value = null;
        if ("upcoming_list".equals(type)) {
            value = "Click_Offers_ReservationsPage_" + clickPosition;
        } else if ("UPCOMING".equals(type)) {
            value = "Click_Offers_UpcomingDetail_Upcoming_" + clickPosition;
        } else if ("INHOUSE".equals(type)) {
            value = "Click_Offers_UpcomingDetail_Inhouse_" + clickPosition;
        }

        if (value == null) {
            return;
        }
        // The label is saved with subPage only for a recognised type, so an unknown type leaves
        // RequestConfig untouched.
        RequestConfig.getInstance().save(value,subPage);
        status.put("a.site.previous.button.click", value);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }


    /**
     * The plain label fills both the entry type and the click field, so type "INHOUSE" and page 1
     * give "Click_Voucher_UpcomingDetail_Inhouse_1".
     */
    public static void trackVoucherButtonClick(String type, String hotelCode,String voucherCode,String eventType,String deeplink,int page) {
        Map<String, Object> status = new HashMap<>();
        status.put("e.hotel.hotelcode", hotelCode);
        status.put("e.app.voucherdealcode", voucherCode);
        status.put("e.booking.vouchertype", eventType);
        status.put("e.CID", deeplink);
        String value = null;
        if ("upcoming_list".equals(type)) {
            value = "Click_Voucher_ReservationsPage_" + page;
        } else if ("UPCOMING".equals(type)) {
            value = "Click_Voucher_UpcomingDetail_Upcoming_" + page;
        } else if ("INHOUSE".equals(type)) {
            value = "Click_Voucher_UpcomingDetail_Inhouse_" + page;
        }

        if (value == null) {
            return;
        }

        status.put("e.app.pageentrytype", value);
        status.put("a.site.previous.button.click", value);

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * Maps the type to a fixed "more" label, saves it with no second value, then sends it; unknown
     * types send nothing.
     */
    public static void trackVoucherMoreClick(String type) {
        Map<String, Object> status = new HashMap<>();
        String value = null;
        if ("upcoming_list".equals(type)) {
            value = "Click_Voucher_More_ReservationsPage";
        } else if ("UPCOMING".equals(type)) {
            value = "Click_Voucher_More_UpcomingDetail_Upcoming";
        } else if ("INHOUSE".equals(type)) {
            value = "Click_Voucher_More_UpcomingDetail_Inhouse";
        }

        if (value == null) {
            return;
        }
        RequestConfig.getInstance().save(value,null);
        status.put("a.site.previous.button.click", value);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }
}
