/*
 * Sends analytics for the reservation detail screen: two screen-view trackers for the upcoming and
 * in-house states, and many button-click trackers. The view trackers fill a map with hotel code,
 * booking reference and fixed site sections, add entry type and market segment only when present,
 * then call trackScreenEvent. Most click trackers choose a label from a case-insensitive
 * "UPCOMING" or "INHOUSE" type and call sendCoreEvent under one event name. The rest send a fixed
 * label or, in trackFormattedClick, a label built from their arguments.
 */
package app.analytics;

import android.util.ArrayMap;

import app.tracking.AnalyticsTracker;

import com.selvivan.framework.util.StringFormatUtils;

import java.util.HashMap;
import java.util.Map;

public class ReservationDetailTracker {

    /**
     * Both detail-view trackers report through trackScreenEvent rather than sendCoreEvent, with
     * the data map attached to the screen name.
     */
    public static void trackUpcomingDetailView(String bookingRefNo,String hotelCode,String pageEntryType,boolean bySearch,String segmentType,String segmentCode){
        Map<String,Object> map = new ArrayMap<>();
        map.put("e.hotel.hotelcode", hotelCode);
        map.put("e.booking.bookingrefno", bookingRefNo);
        map.put("e.app.sitesection1","Reservations");
        map.put("e.app.sitesection2","Reservation List");
        // A blank entry type is left out of the map instead of being sent empty.
        if(!StringFormatUtils.isBlank(pageEntryType)){
            map.put("e.app.pageentrytype",pageEntryType);
        }

        // The market segment is added only when bySearch is true and both parts are non-blank. The
        // parts are joined by an underscore, so "CORP" and "01" give "CORP_01".
        if(bySearch && !StringFormatUtils.isBlank(segmentType) && !StringFormatUtils.isBlank(segmentCode)){
            map.put("e.booking.marketsegment",segmentType + "_" + segmentCode);
        }
        AnalyticsTracker.trackScreenEvent("Reservation:Upcoming Detail Page for Upcoming", map);
    }

    /**
     * Builds the same map as the upcoming view, including the segment rule, and differs only in
     * the screen name it reports.
     */
    public static void trackInhouseDetailView(String bookingRefNo,String hotelCode,String pageEntryType,boolean bySearch,String segmentType,String segmentCode){
        Map<String,Object> map = new ArrayMap<>();
        map.put("e.hotel.hotelcode", hotelCode);
        map.put("e.booking.bookingrefno", bookingRefNo);
        map.put("e.app.sitesection1","Reservations");
        map.put("e.app.sitesection2","Reservation List");
        if(!StringFormatUtils.isBlank(pageEntryType)){
            map.put("e.app.pageentrytype",pageEntryType);
        }

        if(bySearch && !StringFormatUtils.isBlank(segmentType) && !StringFormatUtils.isBlank(segmentCode)){
            map.put("e.booking.marketsegment",segmentType + "_" + segmentCode);
        }
        AnalyticsTracker.trackScreenEvent("Reservation:Upcoming Detail Page for In-house", map);
    }



    /**
     * The type is compared ignoring case, so "upcoming" and "Upcoming" both match. For any other
     * type the map stays null, and null is what reaches sendCoreEvent; trackers in this class do
     * not return early as the PageClickTracker ones do.
     */
    public static void trackReservationDetailsClick(String type) {
        Map<String,Object> status = null;
        if ("UPCOMING".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_ReservationDetails_UpcomingDetail_Upcoming");
        } else if ("INHOUSE".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_ReservationDetails_UpcomingDetail_Inhouse");
        }
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * The label is fixed to the upcoming state, so this tracker takes no type argument.
     */
    public static void trackMobileCheckInClick() {
        Map<String,Object> status = new HashMap<>();
        status.put("a.site.previous.button.click","Click_MobileCheckIn_UpcomingDetail_Upcoming");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    public static void trackMobileCheckInCompleteClick() {
        Map<String,Object> status = new HashMap<>();
        status.put("a.site.previous.button.click","Click_MobileCheckInComplete_UpcomingDetail_Upcoming");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * Follows the same two-way rule as trackReservationDetailsClick: a case-insensitive match
     * picks the label, and anything else passes a null map.
     */
    public static void trackMapClick(String type) {
        Map<String,Object> status = null;
        if ("UPCOMING".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_Map_UpcomingDetail_Upcoming");
        } else if ("INHOUSE".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_Map_UpcomingDetail_Inhouse");
        }
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    public static void trackHotelNameClick(String type) {
        Map<String,Object> status = null;
        if ("UPCOMING".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_HotelName_UpcomingDetail_Upcoming");
        } else if ("INHOUSE".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_HotelName_UpcomingDetail_Inhouse");
        }
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }
    /**
     * For example "InHouse" matches and sends "Click_LinkBelowButton_UpcomingDetail_Inhouse".
     */
    public static void trackLinkBelowButtonClick(String type) {
        Map<String,Object> status = null;
        if ("UPCOMING".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_LinkBelowButton_UpcomingDetail_Upcoming");
        } else if ("INHOUSE".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_LinkBelowButton_UpcomingDetail_Inhouse");
        }
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }



    /**
     * Both labels spell the section as "HealthandLeisure" with no separators; the choice between
     * them follows the same type rule.
     */
    public static void trackHealthLeisureClick(String type) {
        Map<String,Object> status = null;
        if ("UPCOMING".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_HealthandLeisure_UpcomingDetail_Upcoming");
        } else if ("INHOUSE".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_HealthandLeisure_UpcomingDetail_Inhouse");
        }
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * The label marks the "more" link of the services and facilities section, chosen by the same
     * case-insensitive type check.
     */
    public static void trackServicesMoreClick(String type) {
        Map<String,Object> status = null;
        if ("UPCOMING".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_ServicesFacilities_More_UpcomingDetail_Upcoming");
        } else if ("INHOUSE".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_ServicesFacilities_More_UpcomingDetail_Inhouse");
        }
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * Sends a fixed label with no type check; the in-house tracker below differs only in its
     * prefix.
     */
    public static void trackUpcomingBookClick() {
        Map<String,Object> status = new HashMap<>();
        status.put("a.site.previous.button.click","Upcoming_bookreservations");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    public static void trackInhouseBookClick() {
        Map<String,Object> status = new HashMap<>();
        status.put("a.site.previous.button.click","Inhouse_bookreservations");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * Fixed label, with no page or type context in the map.
     */
    public static void trackEdirectMoreClick() {
        Map<String,Object> status = new HashMap<>();
        status.put("a.site.previous.button.click","Click_view_Edirect_more");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * The click position is appended, so type "INHOUSE" and position 1 give
     * "Click_EnhanceYourStay_UpcomingDetail_Inhouse_1"; an unknown type still sends a null map and
     * the position is unused.
     */
    public static void trackEnhanceStayClick(String type, int clickPosition) {
        Map<String,Object> status = null;
        if ("UPCOMING".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_EnhanceYourStay_UpcomingDetail_Upcoming_" + clickPosition);
        } else if ("INHOUSE".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_EnhanceYourStay_UpcomingDetail_Inhouse_" + clickPosition);
        }
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * This and the next three trackers use labels fixed to the in-house state, so they take no
     * type and always send a map.
     */
    public static void trackMobileCheckOutClick(){
        Map<String,Object> status = new HashMap<>();
        status.put("a.site.previous.button.click","Click_MobileCheckOut_UpcomingDetail_Inhouse");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    public static void trackCheckOutCompleteClick(){
        Map<String,Object> status = new HashMap<>();
        status.put("a.site.previous.button.click","Click_CheckOutComplete_UpcomingDetail_Inhouse");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    public static void trackMobileKeyClick(){
        Map<String,Object> status = new HashMap<>();
        status.put("a.site.previous.button.click","Click_MobileKey_UpcomingDetail_Inhouse");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    public static void trackViewFolioClick(){
        Map<String,Object> status = new HashMap<>();
        status.put("a.site.previous.button.click","Click_ViewFolio_UpcomingDetail_Inhouse");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }


    /**
     * The hotel code goes through emptyIfBlank before it is stored, and the event carries its own
     * site section instead of the reservation sections used elsewhere.
     */
    public static void trackSmartControlClick(String hotel){
        Map<String,Object> status = new HashMap<>();
        status.put("e.hotel.hotelcode", StringFormatUtils.emptyIfBlank(hotel));
        status.put("e.app.sitesection1","smart control");
        status.put("a.site.previous.button.click","click_inhouseDetail_SmartControl");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * Picks the email label by the same case-insensitive type rule; an unmatched type sends a null
     * map.
     */
    public static void trackEmailClick(String type) {
        Map<String,Object> status = null;
        if ("UPCOMING".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_Email_UpcomingDetail_Upcoming");
        } else if ("INHOUSE".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_Email_UpcomingDetail_Inhouse");
        }
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * Call clicks follow the same UPCOMING or INHOUSE choice, with null passed on for any other
     * type.
     */
    public static void trackCallClick(String type) {
        Map<String,Object> status = null;
        if ("UPCOMING".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_Call_UpcomingDetail_Upcoming");
        } else if ("INHOUSE".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_Call_UpcomingDetail_Inhouse");
        }
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    public static void trackTaxiCardClick(String type) {
        Map<String,Object> status = null;
        if ("UPCOMING".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_TaxiCard_UpcomingDetail_Upcoming");
        } else if ("INHOUSE".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_TaxiCard_UpcomingDetail_Inhouse");
        }
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * The dining and spa trackers use the same two-way label choice; only the section name in the
     * label differs.
     */
    public static void trackDiningClick(String type) {
        Map<String,Object> status = null;
        if ("UPCOMING".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_Dining_UpcomingDetail_Upcoming");
        } else if ("INHOUSE".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_Dining_UpcomingDetail_Inhouse");
        }
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    public static void trackSpaClick(String type) {
        Map<String,Object> status = null;
        if ("UPCOMING".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_Spa_UpcomingDetail_Upcoming");
        } else if ("INHOUSE".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_Spa_UpcomingDetail_Inhouse");
        }
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * Builds the label as "Click_" + type + "_" + eventType, so type "Dining" and eventType
     * "Reserve" give "Click_Dining_Reserve". Only eventType is checked: a blank one sends nothing,
     * while a null type is joined in as the text "null". The hotel code goes through emptyIfBlank,
     * and the reservation site sections are added.
     */
    public static void trackFormattedClick(String hotelCode,String type,String eventType){
        if (StringFormatUtils.isBlank(eventType)) {
            return;
        }
        String eventId = "Click_" + type + "_" + eventType;
        Map<String,Object> status = new HashMap<>();
        status.put("e.hotel.hotelcode", StringFormatUtils.emptyIfBlank(hotelCode));
        status.put("e.app.sitesection1","Reservations");
        status.put("e.app.sitesection2","Reservation List");
        status.put("a.site.previous.button.click",eventId);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * The label is fixed to the upcoming state and the map holds no other fields.
     */
    public static void trackAddCalendarClick(){
        Map<String,Object> status = new HashMap<>();
        status.put("a.site.previous.button.click","Click_AddCalendar_UpcomingDetail_Upcoming");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * Store clicks use the shared type rule; no tracker in this class writes to RequestConfig.
     */
    public static void trackStoreClick(String type) {
        Map<String,Object> status = null;
        if ("UPCOMING".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_Store_UpcomingDetail_Upcoming");
        } else if ("INHOUSE".equalsIgnoreCase(type)) {
            status = new HashMap<>();
            status.put("a.site.previous.button.click","Click_Store_UpcomingDetail_Inhouse");
        }
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }

    /**
     * The site section is the upcoming screen name reported by trackUpcomingDetailView, paired
     * with a fixed entry type, since this tracker takes no state argument.
     */
    public static void trackCheckVoucherClick(){
        Map<String,Object> status = new HashMap<>();
        status.put("e.app.pageentrytype","Reservation Detail Page");
        status.put("e.app.sitesection1","Reservation:Upcoming Detail Page for Upcoming");
        status.put("a.site.previous.button.click","Click_Reservation_Detail_Check_Voucher");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }



    /**
     * The label is a colon-separated page name rather than the Click_ prefix that most trackers
     * here use.
     */
    public static void trackReservationQrClick() {
        Map<String, Object> status = new HashMap<>();
        status.put("a.site.previous.button.click", "Upcoming:Reservation QR Code");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", status);
    }
}
