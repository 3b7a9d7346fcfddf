/*
 * Records home-page analytics: each method fills a fresh map of event fields and sends it through
 * AnalyticsTracker, as a page-button-click core event or, for trackPageView, as a screen event.
 * Several click methods also write into the RequestConfig singleton. They save a page segment,
 * offer code or hotel code under a key derived from the home screen name. When a deal code or deal
 * id is non-blank, they put it into RequestConfig's params map instead of the event map.
 * normalizePath turns a URL-style path into a colon-separated label and is applied to offer deal
 * ids before they are stored.
 */
package app.analytics;

import android.net.Uri;

import com.selvivan.framework.util.StringFormatUtils;
import app.request.RequestConfig;
import app.tracking.AnalyticsTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageTracker {
    /**
     * Example: "/mobile/deals/summer/" loses the "/mobile/" prefix, then its one trailing slash,
     * giving "deals/summer", then "deals:summer". A path without that prefix keeps its leading
     * slash, so "/a/b" becomes ":a:b". A null path throws NullPointerException at the first check.
     */
    public static String normalizePath(String path) {
        // 去除 /mobile/
        if (path.startsWith("/mobile/")) {
            // Guarded by startsWith, so the first match replaced is the leading prefix; any later
            // "/mobile/" occurrence stays.
            path = path.replaceFirst("/mobile/", "");
        }

        // 去除结尾的/
        if (path.endsWith("/")) {
            // Only one trailing slash is dropped, so "a//" becomes "a/" and then "a:".
            path = path.substring(0, path.length() - 1);
        }

        // 将/替换为:
        path = path.replaceAll("/", ":");

        return path;
    }

    public static void trackVoucherClick(String hotelCode, String dealCode, String voucherType, String pageSegment) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", hotelCode);
        params.put("e.booking.vouchertype", voucherType);
        params.put("e.app.sitesection1", "Home:Launch Page 2");
        params.put("e.app.sitesection2", "voucher");
        params.put("a.site.previous.button.click", "Click_Voucher_Apphp");

        // 如果有值，也传一次dealCode
        RequestConfig.getInstance().save("Home:Launch Page 2_bundle", pageSegment);

        if (!StringFormatUtils.isBlank(dealCode)) {
            RequestConfig.getInstance().getParams().put("e.app.voucherdealcode", dealCode);
        }

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void noOp() {
    }

    public static void trackCloseNotificationClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_CloseNotification");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackDineButtonClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_DineButton");
        params.put("e.app.pageentrytype", "Home:Launch Page 2");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackIrdRedirectClick(String restaurant,
                                             String bookingNo,
                                             String hotelCode) {
        Map<String, Object> params = new HashMap<>();
        // Restaurant and booking number are added only when non-blank, while the hotel code is put
        // even if null, which a HashMap accepts.
        if (!StringFormatUtils.isBlank(restaurant)) {
            params.put("e.app.restaurantname", restaurant);
        }
        if (!StringFormatUtils.isBlank(bookingNo)) {
            params.put("e.booking.bookingrefno", bookingNo);
        }
        params.put("e.hotel.hotelcode", hotelCode);
        params.put("e.app.sitesection1", "Hotel");
        params.put("e.app.sitesection2", "IRD");
        params.put("a.site.previous.button.click", "Click_IRD_edirect_homepage");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackHotelDiscoveryClick(String offerUrl){
        String hotelCode = null;

        // The hotel code is the last path segment of the offer URL: a path of /offers/hotel/ABC
        // yields the segments offers, hotel, ABC and so ABC. A blank URL or one with no path
        // segments leaves it null.
        if(!StringFormatUtils.isBlank(offerUrl)){
            Uri uri = Uri.parse(offerUrl);
            if(uri != null) {
                List<String> pathSegments = uri.getPathSegments();
                if (!com.selvivan.framework.util.CollectionUtils.isEmpty(pathSegments)) {
                    // 取路径的最后一段
                    hotelCode = pathSegments.get(pathSegments.size() - 1);
                }
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_HotelDiscovery_Apphp");

        // The code is saved even when null and is not part of the event map, which carries only
        // the button label.
        RequestConfig.getInstance().save("Home:Launch Page 2_HotelDiscovery", hotelCode);

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * 点击酒店
     */
    public static void trackHotelClick(String hotelCode, String pageSegment) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", hotelCode);
        params.put("e.app.sitesection1", "Home:Launch Page 2");
        params.put("e.app.sitesection2", "Hotel");
        params.put("a.site.previous.button.click", "Click_Hotel_Apphp");

        // The plain "Home:Launch Page 2" key is shared with trackPromotionClick and
        // trackVoucherDetailClick, so all three write their segment to the same RequestConfig
        // entry.
        RequestConfig.getInstance().save("Home:Launch Page 2", pageSegment);

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackPageView() {
        // Passes null instead of a map, so the screen event carries only its name.
        AnalyticsTracker.trackScreenEvent("Home:Launch Page 2", null);
    }

    /**
     * 点击探索按钮
     */
    public static void trackExploreButtonClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("e.app.pageentrytype", "Home:Launch Page 2");
        params.put("a.site.previous.button.click", "Click_ExploreButton");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackMeetingRoomClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("e.app.sitesection1", "homepage");
        params.put("a.site.previous.button.click", "APP mainicon meeting room");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * 会员卡
     */
    public static void trackMemberCardClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("a.site.previous.button.click", "Click_MemeberCardHomepage");
        map.put("e.app.pageentrytype", "Home:Launch Page 2");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackReservationsClick(String dealId, String hotelCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("e.hotel.hotelcode", hotelCode);
        // The dealId argument is sent as the booking reference number.
        map.put("e.booking.bookingrefno", dealId);
        map.put("a.site.previous.button.click", "Click_NewMCI_AllReservationsPage");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    /**
     * 点击了通知
     */
    public static void trackNotificationClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("a.site.previous.button.click", "Click_Notification");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    /**
     * 提议
     */
    public static void trackOfferClick(String offerCode,
                                       String dealId) {
        Map<String, Object> map = new HashMap<>();
        map.put("e.app.sitesection1", "Home:Launch Page 2_offer");
        map.put("e.app.sitesection2", "offer");
        // The voucher type is the fixed string "offer", not a caller value; offerCode is only
        // saved to RequestConfig.
        map.put("e.booking.vouchertype", "offer");
        map.put("a.site.previous.button.click", "Click_Offer_Apphp");

        // The offer code is saved under its own "_offer" key. The deal id is normalized before it
        // goes into RequestConfig's params, so "/mobile/offer/123/" is stored as "offer:123".
        RequestConfig.getInstance().save("Home:Launch Page 2_offer", offerCode);

        if(!StringFormatUtils.isBlank(dealId)){
            RequestConfig.getInstance().getParams().put("e.app.voucherdealcode", normalizePath(dealId));
        }

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackPromotionClick(String category,
                                           String segment) {
        Map<String, Object> map = new HashMap<>();
        map.put("e.content.type", category);
        map.put("e.app.sitesection1", "Home:Launch Page 2");

        map.put("e.app.sitesection2", "promotions");

        map.put("a.site.previous.button.click", "Click_Promotion_Apphp");

        // Same key as trackHotelClick, so the segment saved here goes to the same RequestConfig
        // entry.
        RequestConfig.getInstance().save("Home:Launch Page 2", segment);

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackSearchClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("a.site.previous.button.click", "Click_Search");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackParkingClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("e.app.sitesection1", "parking");
        map.put("a.site.previous.button.click", "click_Homepage_Parking");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackSmartControlClick(String hotelCode) {
        Map<String, Object> map = new HashMap<>();
        // Only home-page method that passes the hotel code through emptyIfBlank; trackHotelClick
        // and trackVoucherClick put theirs as given.
        map.put("e.hotel.hotelcode", StringFormatUtils.emptyIfBlank(hotelCode));
        map.put("e.app.sitesection1", "smart control");
        map.put("a.site.previous.button.click", "click_homepage_bk_SmartControl");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackShopButtonClick(){
        Map<String, Object> map = new HashMap<>();
        map.put("a.site.previous.button.click", "Click_ShopButton");
        map.put("e.app.pageentrytype", "Home:Launch Page 2");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackStayButtonClick(){
        Map<String, Object> map = new HashMap<>();
        map.put("a.site.previous.button.click", "Click_StayButton");
        map.put("e.app.pageentrytype", "Home:Launch Page 2");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackReservationQrClick(){
        Map<String, Object> map = new HashMap<>();
        map.put("a.site.previous.button.click", "Homepage:Reservation QR Code");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackVoucherDetailClick(String hotelCode,
                                               String dealCode,
                                               String voucherType,
                                               String pageSegment) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", hotelCode);
        params.put("e.booking.vouchertype", voucherType);
        params.put("e.app.sitesection1", "Home:Launch Page 2");
        params.put("e.app.sitesection2", "voucher");
        params.put("a.site.previous.button.click", "Click_Voucher_Apphp");

        // 如果有值，也传一次dealCode
        RequestConfig.getInstance().save("Home:Launch Page 2", pageSegment);

        if (!StringFormatUtils.isBlank(dealCode)) {
            RequestConfig.getInstance().getParams().put("e.app.voucherdealcode", dealCode);
        }

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackWellnessClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("e.app.sitesection1", "homepage");
        params.put("a.site.previous.button.click", "Click_WellnessIcon_Home:Launch Page 2");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }
}
