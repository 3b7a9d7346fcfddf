/*
 * Turns reservation-list actions into analytics calls. Each method builds a fresh parameter map
 * and passes it either to AnalyticsTracker.sendCoreEvent or to AnalyticsTracker.trackScreenEvent.
 * Most click methods send event.app.pagebuttonclick with a fixed label, and many also send hotel
 * code and booking number. The class keeps no state of its own. trackPayNowClick writes to the
 * shared AnalyticsState, and trackUpcomingListView reads login state from AccountManager. Nearly
 * all labels are fixed strings; a few methods choose among several labels from boolean flags or
 * type strings.
 */
package app.analytics;

import android.util.ArrayMap;

import com.selvivan.business.order.bean.OrderItem;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.StringUtils;
import app.core.AccountManager;
import app.tracking.AnalyticsState;
import app.tracking.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 行程埋点：Reservation
 */
public class ReservationTracker {

    /**
     * Most click methods that take a booking share this shape: hotel code and confirmation number
     * are put as given, even when null, next to a fixed click label.
     */
    public static void trackUpcomingCallUsClick(String confirmationNumber, String hotelCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", hotelCode);
        params.put("e.booking.bookingrefno", confirmationNumber);
        params.put("a.site.previous.button.click", "Click_CallUs_UpcomingList");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackUpcomingCheckOutClick(String confirmationNumber,
                                                  String hotelCode,
                                                  boolean mobileCheckOutAvailable,
                                                  boolean isNewMci) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", hotelCode);
        params.put("e.booking.bookingrefno", confirmationNumber);

        String clickValue;
        // isNewMci is checked first and overrides mobileCheckOutAvailable. For example,
        // isNewMci=true with mobileCheckOutAvailable=false still gives the QR Code label. Only
        // when isNewMci is false does availability choose between MobileCheckOut and
        // CheckOutComplete.
        if (isNewMci) {
            clickValue = "Upcoming Order List:Reservation QR Code";
        } else if (mobileCheckOutAvailable) {
            clickValue = "Click_MobileCheckOut_UpcomingList";
        } else {
            clickValue = "Click_CheckOutComplete_UpcomingList";
        }
        params.put("a.site.previous.button.click", clickValue);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackUpcomingListTypeClick(String hotelCode, String type) {
        // Blank types return at once. Any type other than the two listed leaves clickValue null,
        // so the check below skips sending altogether.
        if (StringUtils.isBlank(type)) return;
        String clickValue = null;
                switch (type) {
            case "STAY_PREFERENCE":
                clickValue = "Click_Reservation:Upcoming List Page with Reservations_StayPreference";
                break;
            case "SERVICE_REQUEST":
                clickValue = "Click_Reservation:Upcoming List Page with Reservations_ServiceRequest";
                break;
        }
        if (!StringUtils.isBlank(clickValue)) {
            Map<String, Object> params = new HashMap<>();
            // Hotel code goes through emptyIfBlank here, unlike the plain put used by the methods
            // that also send a confirmation number.
            params.put("e.hotel.hotelcode", StringUtils.emptyIfBlank(hotelCode));
            params.put("e.app.sitesection1", "Reservations");
            params.put("e.app.sitesection2", "Reservation List");
            params.put("a.site.previous.button.click", clickValue);
            AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
        }
    }

    /**
     * Sends the same fields as the call-us click, with its own hot-spot label.
     */
    public static void trackUpcomingHotSpotClick(String confirmationNumber, String hotelCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", hotelCode);
        params.put("e.booking.bookingrefno", confirmationNumber);
        params.put("a.site.previous.button.click", "Click_HotSpot_UpcomingList");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * Tab clicks carry only the label, with no hotel or booking fields.
     */
    public static void trackUpcomingTabClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_Upcoming_Tab");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * Same hotel and booking fields as the other upcoming-list clicks, labelled for the hotel-name
     * tap.
     */
    public static void trackUpcomingHotelNameClick(String confirmationNumber, String hotelCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", hotelCode);
        params.put("e.booking.bookingrefno", confirmationNumber);
        params.put("a.site.previous.button.click", "Click_HotelName_UpcomingList");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * Sends no hotel or booking fields; only the hyperlink label is reported.
     */
    public static void trackFindReservationLinkClick() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("a.site.previous.button.click", "Click_FindReservationHyperlink");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * Uses its own site section value and a lowercase label. Hotel code goes through emptyIfBlank,
     * and no booking number is sent.
     */
    public static void trackSmartControlClick(String hotelCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", StringUtils.emptyIfBlank(hotelCode));
        params.put("e.app.sitesection1", "smart control");
        params.put("a.site.previous.button.click", "click_UpcomingList_SmartControl");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * Both branches send the same two site-section params; only the page name changes with the
     * list state.
     */
    public static void trackUpcomingListView(boolean isNotEmpty) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("e.app.sitesection1", "Reservations");
        params.put("e.app.sitesection2", "Reservation List");

        if (isNotEmpty) {
            AnalyticsTracker.trackScreenEvent("Reservation:Upcoming List Page with Reservations", params);
        } else {
            // 无行程：按登录状态使用不同的页面名称
            boolean login = AccountManager.getInstance().getUserEnv().isLogin();
            String pageName = login ? "Reservation:Upcoming Page with No Reservations" :
                    "Reservation:Reservations Page with no Reservations";
            AnalyticsTracker.trackScreenEvent(pageName, params);
        }
    }

    /**
     * Label-only click from the upcoming page; its all-reservations counterpart is
     * trackBookAStayAllReservationsClick.
     */
    public static void trackBookAStayUpcomingClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_BookAStay_UpcomingPage");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackSignInReservationsClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_SignIn_ReservationsPage");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * Same decision order as trackUpcomingCheckInClick, but with AllReservationsPage labels.
     * isNewMci takes precedence, then availability chooses MobileCheckIn or MobileCheckInComplete.
     */
    public static void trackMobileCheckInClick(String confirmationNumber,
                                               String hotelCode,
                                               boolean mobileCheckInAvailable,
                                               boolean isNewMci) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", hotelCode);
        params.put("e.booking.bookingrefno", confirmationNumber);

        if (isNewMci) {
            params.put("a.site.previous.button.click", "Click_NewMCI_AllReservationsPage");
        } else {
            String clickValue = mobileCheckInAvailable ?
                    "Click_MobileCheckIn_AllReservationsPage" :
                    "Click_MobileCheckInComplete_AllReservationsPage";
            params.put("a.site.previous.button.click", clickValue);
        }
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * There is no new-MCI branch here, unlike the upcoming-list check-out method; the
     * mobileCheckOut flag alone picks between the two labels.
     */
    public static void trackAllMobileCheckOutClick(String confirmationNumber, String hotelCode, boolean mobileCheckOut) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", hotelCode);
        params.put("e.booking.bookingrefno", confirmationNumber);
        params.put("a.site.previous.button.click", mobileCheckOut ?
                "Click_MobileCheckOut_AllReservationsPage" : "Click_CheckOutComplete_AllReservationsPage");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * Same site-section params as the upcoming-list view. Unlike that method, the empty-list page
     * name does not depend on login state.
     */
    public static void trackAllReservationsView(boolean isNotEmpty) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("e.app.sitesection1", "Reservations");
        params.put("e.app.sitesection2", "Reservation List");
        if (isNotEmpty) {
            AnalyticsTracker.trackScreenEvent("Reservation:All Reservations Page with Reservations", params);
        } else {
            AnalyticsTracker.trackScreenEvent("Reservation:All Reservations Page with no Reservations", params);
        }
    }

    /**
     * Mirrors trackUpcomingListTypeClick with All Reservations labels. The same two types are
     * recognised, and any other type sends nothing.
     */
    public static void trackAllReservationsTypeClick(String hotelCode, String type) {
        if (StringUtils.isBlank(type)) return;

        String clickValue = null;
        switch (type) {
            case "STAY_PREFERENCE":
                clickValue = "Click_Reservation:All Reservations Page with Reservations_StayPreference";
                break;
            case "SERVICE_REQUEST":
                clickValue = "Click_Reservation:All Reservations Page with Reservations_ServiceRequest";
                break;
        }
        if (!StringUtils.isBlank(clickValue)) {
            Map<String, Object> params = new HashMap<>();
            params.put("e.hotel.hotelcode", StringUtils.emptyIfBlank(hotelCode));
            params.put("e.app.sitesection1", "Reservations");
            params.put("e.app.sitesection2", "Reservation List");
            params.put("a.site.previous.button.click", clickValue);
            AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
        }
    }

    /**
     * Label-only tab click, paired with trackUpcomingTabClick.
     */
    public static void trackAllReservationsTabClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_AllReservations_Tab");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * Carries hotel code and confirmation number as given, with the book-again label.
     */
    public static void trackBookAgainClick(String confirmationNumber, String hotelCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", hotelCode);
        params.put("e.booking.bookingrefno", confirmationNumber);
        params.put("a.site.previous.button.click", "Click_BookAgain_AllReservationsPage");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackBookAStayAllReservationsClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_BookAStay_AllReservationsPage");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * Cancel and cancel-payment clicks send the same fields and differ only in their label.
     */
    public static void trackCancelReservationClick(String confirmationNumber, String hotelCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", hotelCode);
        params.put("e.booking.bookingrefno", confirmationNumber);
        params.put("a.site.previous.button.click", "Click_Cancel_AllReservationsPage");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackCancelPaymentClick(String confirmationNumber, String hotelCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", hotelCode);
        params.put("e.booking.bookingrefno", confirmationNumber);
        params.put("a.site.previous.button.click", "Click_CancelPayment_AllReservationsPage");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * Upcoming-list version of the check-in click. isNewMci wins over mobileCheckInAvailable; for
     * example, isNewMci=false with availability false gives MobileCheckInComplete_UpcomingList.
     */
    public static void trackUpcomingCheckInClick(String confirmationNumber,
                                                 String hotelCode,
                                                 boolean mobileCheckInAvailable,
                                                 boolean isNewMci) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", hotelCode);
        params.put("e.booking.bookingrefno", confirmationNumber);
        if (isNewMci) {
            params.put("a.site.previous.button.click", "Click_NewMCI_UpcomingList");
        } else {
            String clickValue = mobileCheckInAvailable ?
                    "Click_MobileCheckIn_UpcomingList" :
                    "Click_MobileCheckInComplete_UpcomingList";
            params.put("a.site.previous.button.click", clickValue);
        }
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * Delete click with the usual hotel and booking fields as given.
     */
    public static void trackDeleteReservationClick(String confirmationNumber, String hotelCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", hotelCode);
        params.put("e.booking.bookingrefno", confirmationNumber);
        params.put("a.site.previous.button.click", "Click_Delete_AllReservationsPage");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * Restaurant name and reservation number are added only when non-blank, so the event can lack
     * those keys. Hotel code is always put, even when null.
     */
    public static void trackIrdReservationListClick(String restaurantName, String reservationNumber, String hotelCode) {
        Map<String, Object> params = new HashMap<>();
        if (!StringUtils.isBlank(restaurantName)) {
            params.put("e.app.restaurantname", restaurantName);
        }
        if (!StringUtils.isBlank(reservationNumber)) {
            params.put("e.booking.bookingrefno", reservationNumber);
        }
        params.put("e.hotel.hotelcode", hotelCode);
        params.put("e.app.sitesection1", "Hotel");
        params.put("e.app.sitesection2", "IRD");
        params.put("a.site.previous.button.click", "Click_IRD_APP_reservation_list_page");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * The four filter-tab methods differ only in their fixed label and send no other fields.
     */
    public static void trackAllFilterTabClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click",
                "Click_All_FilterTab_AllReservationsPage");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackCompletedFilterTabClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click",
                "Click_Completed_FilterTab_AllReservationsPage");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackPendingPaymentFilterTabClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click",
                "Click_PendingPayment_FilterTab_AllReservationsPage");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackUpcomingFilterTabClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click",
                "Click_Upcoming_FilterTab_AllReservationsPage");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * Screen view for the find-reservation page, using its own second site section.
     */
    public static void trackFindReservationView() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("e.app.sitesection1", "Reservations");
        params.put("e.app.sitesection2", "Find Reservation");
        AnalyticsTracker.trackScreenEvent("Reservation:Find My Reservation Page", params);
    }

    /**
     * Label-only click; the search button on the same page is tracked separately by
     * trackFindMyReservationSearchClick.
     */
    public static void trackFindMyReservationClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_FindMyReservation");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackFindMyReservationSearchClick() {
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_Search_FindMyReservationPage");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * orderItem is dereferenced directly, so it must not be null. This sends
     * event.reservation.cancellation rather than a button click, and marks event11 through the
     * &&events key.
     */
    public static void trackReservationCancellation(OrderItem orderItem) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", orderItem.getHotelCode());
        params.put("e.hotel.hotelbrand", orderItem.getBrand());
        params.put("e.booking.confirmation.code", orderItem.getConfirmationNumber());
        params.put("e.booking.cancellationcode", orderItem.getCancellationNumber());
        params.put("e.room.checkindate", DateUtils.formatDateOnly(orderItem.getStartDate()));
        params.put("e.room.checkoutdate", DateUtils.formatDateOnly(orderItem.getEndDate()));
        params.put("&&events", "event11");

        OrderItem.Price originPrice = orderItem.getOriginPrice();
        // When there is no origin price, neither the currency nor the &&products string is sent.
        if (originPrice != null) {
            params.put("app.currencycode", originPrice.getCurrency());
            String amountString = "";
            if (!StringUtils.isBlank(originPrice.getAmount())) {
                amountString = originPrice.getAmount();
            }
            // Builds the products string from four leading semicolons, the amount under event11
            // and the confirmation number under eVar33. Amount 100 and confirmation ABC123 give
            // ;;;;event11=100;eVar33=ABC123, and a blank amount gives ;;;;event11=;eVar33=ABC123.
            params.put("&&products", ";;;;" + "event11=" + amountString + ";eVar33=" + orderItem.getConfirmationNumber());
        }
        AnalyticsTracker.sendCoreEvent("event.reservation.cancellation", params);
    }

    /**
     * View click on the all-reservations page, with hotel and booking fields as given.
     */
    public static void trackViewReservationClick(String confirmationNumber, String hotelCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", hotelCode);
        params.put("e.booking.bookingrefno", confirmationNumber);
        params.put("a.site.previous.button.click", "Click_View_AllReservationsPage");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackPayNowClick(String confirmationNumber, String hotelCode) {
        // The page entry type goes into the shared AnalyticsState, not into this event's params,
        // and it is added before the click event is sent.
        Map<String, Object> pageEntryParams = new HashMap<>();
        pageEntryParams.put("e.app.pageentrytype", "Pending Payment List-Room");
        AnalyticsState.getInstance().addParams(pageEntryParams);
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", hotelCode);
        params.put("e.booking.bookingrefno", confirmationNumber);
        params.put("a.site.previous.button.click", "Click_PayNow_AllReservationsPage");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    public static void trackReservationDropdownClick(String type) {
        // First maps the type string to an id, then the id to a label; -1 marks an unrecognised
        // type. type must be non-null, because a switch on a null String throws
        // NullPointerException.
        int typeId = -1;
        switch (type) {
            case "all":
                typeId = 1;
                break;
            case "hotel":
                typeId = 2;
                break;
            case "voucher":
                typeId = 3;
                break;
            case "coupon":
                typeId = 4;
                break;
        }
        String clickValue;
        switch (typeId) {
            case 1:
                clickValue = "reservations-dropdown:my-reservations";
                break;
            case 2:
                clickValue = "reservations-dropdown:rooms";
                break;
            case 3:
                clickValue = "reservations-dropdown:gc-redemption-vouchers";
                break;
            case 4:
                clickValue = "reservations-dropdown:prepaid-vouchers";
                break;
            // Unrecognised types arrive here with -1 and are reported as my-reservations, the same
            // as all. For example, coupon maps to 4 and gives prepaid-vouchers, while an unlisted
            // string such as rooms maps to -1 and gives my-reservations.
            default:
                clickValue = "reservations-dropdown:my-reservations";
                break;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", clickValue);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

    /**
     * Label-only click for adding a reservation from the upcoming list.
     */
    public static void trackAddNewReservationClick(){
        Map<String, Object> params = new HashMap<>();
        params.put("a.site.previous.button.click", "Click_AddNewReservation_UpcomingList");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
    }

}
