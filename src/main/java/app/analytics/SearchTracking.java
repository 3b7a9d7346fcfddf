/*
 * Turns hotel-search input into analytics records at three points: when a search starts, when a
 * result hotel is listed, and when a result page is viewed. Search criteria come from a loosely
 * typed Map keyed by names such as checkInDate, roomNum and specialCode, while per-hotel fields
 * come from a result JSONObject. Room, adult and child counts are taken from the RoomSelectBean
 * list when one is given and from the map otherwise. Initiation and listing go to
 * AnalyticsTracker.sendCoreEvent, while the result view goes both to
 * AnalyticsTracker.trackScreenEvent and to AddFireBaseTrack.trackEvents.
 */
package app.analytics;

import com.selvivan.business.rooms.RoomSelectBean;
import com.selvivan.framework.statistics.AddFireBaseTrack;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.StringFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.tracking.AnalyticsTracker;

public class SearchTracking {

    /**
     * Writes most values twice, under an a.-prefixed key and an e.-prefixed key, whereas the
     * listing and view methods write only the e. keys.
     */
    public static void trackSearchInitiation(Map<String, Object> map, ArrayList<RoomSelectBean> reserveRoom) {
        Map<String, Object> params = new HashMap<>();
        // String.valueOf turns a missing checkInDate or checkOutDate into the text "null" before
        // DateUtils.formatDateOnly sees it, so a missing date reaches the formatter as that text
        // rather than as a null reference.
        params.put("a.search.checkindate", DateUtils.formatDateOnly(String.valueOf(map.get("checkInDate"))));
        params.put("e.search.checkindate", DateUtils.formatDateOnly(String.valueOf(map.get("checkInDate"))));
        params.put("a.search.checkoutdate", DateUtils.formatDateOnly(String.valueOf(map.get("checkOutDate"))));
        params.put("e.search.checkoutdate", DateUtils.formatDateOnly(String.valueOf(map.get("checkOutDate"))));
        Object hotelCode = map.get("hotelCode");
        // Both hotel keys are left out entirely when there is no hotelCode, rather than being sent
        // empty.
        if (hotelCode != null) {
            params.put("a.search.searchhotel", hotelCode);
            params.put("e.search.hotel", hotelCode);
        }

        // Totals are summed over the selected rooms: rooms of 2 adults + 1 child and 1 adult + 0
        // children give roomqty "2", adultqty "3" and childrenqty "1". An empty list still takes
        // this branch and reports 0 for all three instead of falling back to the map.
        if (reserveRoom != null) {
            int adultsNum = 0;
            int childrenNum = 0;
            for (RoomSelectBean roomSelectBean : reserveRoom) {
                adultsNum = adultsNum + roomSelectBean.getAdultNum();
                childrenNum = childrenNum + roomSelectBean.getChildNum();
            }
            params.put("a.room.roomqty", String.valueOf(reserveRoom.size()));
            params.put("e.room.roomqty", String.valueOf(reserveRoom.size()));
            params.put("a.room.adultqty", String.valueOf(adultsNum));
            params.put("e.room.adultqty", String.valueOf(adultsNum));
            params.put("a.room.childrenqty", String.valueOf(childrenNum));
            params.put("e.room.childrenqty", String.valueOf(childrenNum));
        } else {
            params.put("a.room.roomqty", String.valueOf(map.get("roomNum")));
            params.put("e.room.roomqty", String.valueOf(map.get("roomNum")));
            params.put("a.room.adultqty", String.valueOf(map.get("adultNum")));
            params.put("e.room.adultqty", String.valueOf(map.get("adultNum")));
            params.put("a.room.childrenqty", String.valueOf(map.get("childNum")));
            params.put("e.room.childrenqty", String.valueOf(map.get("childNum")));
        }
        params.put("e.search.country", String.valueOf(map.get("countryEn")));
        params.put("e.search.city", String.valueOf(map.get("cityEn")));
        Object specialCode = map.get("specialCode");
        // The blank check runs on the String.valueOf text, so a null specialCode is tested as
        // "null". When the check passes, the original object, not its text, is stored.
        if (!StringFormatUtils.isBlank(String.valueOf(specialCode))) {
            params.put("a.booking.promocode", specialCode);
            params.put("e.booking.promocode", specialCode);
        }
        Object specialCodeType = map.get("specialCodeType");
        if (!StringFormatUtils.isBlank(String.valueOf(specialCodeType))) {
            params.put("a.booking.specialcodetype", specialCodeType);
            params.put("e.booking.specialcodetype", specialCodeType);
        }
        AnalyticsTracker.sendCoreEvent("event.search.initiation", params);
    }

    /**
     * Per-hotel fields come from the result item through optString, which yields an empty string
     * for a missing key. Room counts and special codes still come from the shared search map.
     * Unlike initiation, the promo code and code type keys are written unconditionally.
     */
    public static void trackSearchResultListing(JSONObject item, Map<String, Object> map, ArrayList<RoomSelectBean> reserveRoom) {
        String code = item.optString("code");
        String checkInDate = item.optString("checkInDate");
        String checkOutDate = item.optString("checkOutDate");
        String brand = item.optString("brand");
        String cityEn = item.optString("cityEn");
        String countryEn = item.optString("countryEn");
        String nameEn = item.optString("nameEn");
        Map<String, Object> params = new HashMap<>();
        params.put("e.hotel.hotelcode", code);
        params.put("e.hotel.hotelbrand", brand);
        params.put("e.search.country", countryEn);
        params.put("e.search.city", cityEn);
        params.put("e.search.checkindate", DateUtils.formatDateOnly(checkInDate));
        params.put("e.search.checkoutdate", DateUtils.formatDateOnly(checkOutDate));
        if (reserveRoom != null) {
            int adultsNum = 0;
            int childrenNum = 0;
            for (RoomSelectBean roomSelectBean : reserveRoom) {
                adultsNum = adultsNum + roomSelectBean.getAdultNum();
                childrenNum = childrenNum + roomSelectBean.getChildNum();
            }
            params.put("e.room.roomqty", String.valueOf(reserveRoom.size()));
            params.put("e.room.adultqty", String.valueOf(adultsNum));
            params.put("e.room.childrenqty", String.valueOf(childrenNum));
        } else {
            params.put("e.room.roomqty", String.valueOf(map.get("roomNum")));
            params.put("e.room.adultqty", String.valueOf(map.get("adultNum")));
            params.put("e.room.childrenqty", String.valueOf(map.get("childNum")));
        }
        params.put("e.booking.promocode", String.valueOf(map.get("specialCode")));
        params.put("e.booking.specialcodetype", String.valueOf(map.get("specialCodeType")));
        params.put("e.hotel.hotelname", nameEn);
        AnalyticsTracker.sendCoreEvent("event.search.result.listing", params);
    }

    public static void trackSearchResultView(JSONObject item, Map<String, Object> map, ArrayList<RoomSelectBean> reserveRoom) {
        String code = item.optString("code");
        String checkInDate = item.optString("checkInDate");
        String checkOutDate = item.optString("checkOutDate");
        String brand = item.optString("brand");
        String cityEn = item.optString("cityEn");
        String countryEn = item.optString("countryEn");
        String nameEn = item.optString("nameEn");
        // optBoolean returns false when chatBotService is absent, so in that case no popup entry
        // is added.
        boolean chatBotService = item.optBoolean("chatBotService");

        Map params = new HashMap();
        params.put("e.hotel.hotelcode", code);
        params.put("e.hotel.hotelbrand", brand);
        params.put("e.app.sitesection1", "Booking Flow");
        params.put("e.app.sitesection2", "Search Result");
        params.put("e.search.country", countryEn);
        params.put("e.search.city", cityEn);
        params.put("e.search.checkindate", DateUtils.formatDateOnly(checkInDate));
        params.put("e.search.checkoutdate", DateUtils.formatDateOnly(checkOutDate));
        // The popup entry is added only when the hotel offers the chatbot and has a non-blank
        // code; for code "ABC" the value is "Chatbot – ABC", joined with an en dash.
        if (chatBotService && !StringFormatUtils.isBlank(code)) {
            params.put("a.site.popup",
                    "Chatbot \u2013 " + code);
        }

        if (reserveRoom != null) {
            int adultsNum = 0;
            int childrenNum = 0;
            for (RoomSelectBean roomSelectBean : reserveRoom) {
                adultsNum = adultsNum + roomSelectBean.getAdultNum();
                childrenNum = childrenNum + roomSelectBean.getChildNum();
            }
            params.put("e.room.roomqty", String.valueOf(reserveRoom.size()));
            params.put("e.room.adultqty", String.valueOf(adultsNum));
            params.put("e.room.childrenqty", String.valueOf(childrenNum));
        } else {
            params.put("e.room.roomqty", String.valueOf(map.get("roomNum")));
            params.put("e.room.adultqty", String.valueOf(map.get("adultNum")));
            params.put("e.room.childrenqty", String.valueOf(map.get("childNum")));
        }
        params.put("e.booking.promocode", String.valueOf(map.get("specialCode")));
        params.put("e.booking.specialcodetype", String.valueOf(map.get("specialCodeType")));
        params.put("e.hotel.hotelname", nameEn);
        // The same map instance is handed to both trackers, one after the other, under the same
        // page name.
        AnalyticsTracker.trackScreenEvent("Reservation:Search Result Page",params);
        AddFireBaseTrack.trackEvents("Reservation:Search Result Page",params);
    }
}
