/*
 * Records search and rate-list analytics through AnalyticsTracker, mostly as page-button-click
 * core events, plus screen events for the result page and its photos. buildFilterSegment flattens
 * the selected filter tags of a MoreFilterBean into a single tag:value string. trackRateSelection
 * attaches that string as the market segment and hands it back to its caller. Search methods
 * format check-in and check-out dates through DateUtils.formatDateOnly. trackMeetingSearch also
 * resets and refills the shared AnalyticsState before sending its click.
 */
package app.analytics;

import com.selvivan.business.hoteldetail.filter.MoreFilterBean;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.StringFormatUtils;
import app.tracking.AnalyticsState;
import app.tracking.AnalyticsTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchTracker {

    /**
     * Record Mapping filter information.
     * e.booking.marketsegment=<tag nameEn>:<value nameEn>_<tag nameEn>:<value nameEn>
     *
     * @param rateCategoryIndex used to get rate category tab from filter bean
     * @param bean              filter conditions
     * @return Market segment.
     */
    public static String buildFilterSegment(int rateCategoryIndex, MoreFilterBean bean) {
        // Returns null when there is no bean or no action, since the action decides which tag list
        // is read.
        if (bean == null || StringFormatUtils.isBlank(bean.getAction())) {
            return null;
        }

        List<MoreFilterBean.FilterTag> filterTags = null;
        String action = bean.getAction();
        // An action of "USE_ALL_FILTER", in any case, reads every filter tag. Any other non-blank
        // action reads the mapping tags of the rate category tab at rateCategoryIndex, and an
        // index outside the tab list throws IndexOutOfBoundsException from List.get.
        if ("USE_ALL_FILTER".equalsIgnoreCase(action)) {
            filterTags = bean.getAllFilterTags();
        } else {
            List<MoreFilterBean.RateCategoryTab> tabs = bean.getRateCategoryTabs();
            if (!CollectionUtils.isEmpty(tabs)) {
                MoreFilterBean.RateCategoryTab tab = tabs.get(rateCategoryIndex);
                if (tab != null) {
                    filterTags = tab.getMappingRateTags();
                }
            }
        }

        // Returns null when no tag list was found or it is empty. A list whose tags are all
        // unselected still gets past here and yields an empty string.
        if (CollectionUtils.isEmpty(filterTags)) {
            return null;
        }

        String filters = "";
        for (MoreFilterBean.FilterTag tag : filterTags) {
            List<MoreFilterBean.TagValue> values = tag.getTagValues();
            // Only selected tags with at least one value count, and within them only selected
            // values, so one tag can add several pairs.
            if (!tag.getSelected() || CollectionUtils.isEmpty(values)) {
                continue;
            }

            for (MoreFilterBean.TagValue value : values) {
                if (!value.getSelected()) {
                    continue;
                }

                // Worked example: tag Bed with King selected and Twin not, then tag Breakfast with
                // Included selected, gives "Bed:King_Breakfast:Included".
                if (StringFormatUtils.isBlank(filters)) {
                    filters = tag.getNameEn() + ":" + value.getNameEn();
                } else {
                    filters += "_" + tag.getNameEn() + ":" + value.getNameEn();
                }
            }

        }

        return filters;
    }


    public static void trackDiningClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("a.site.previous.button.click", "Click_Dining");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    /**
     * 点击健康模块
     */
    public static void trackHealthClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("a.site.previous.button.click", "Click_Health");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackMoreFacilityClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("a.site.previous.button.click", "Click_MoreFacility");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    /**
     * 点击了Banner进行抢占
     */
    public static void trackRateBannerGrabClick(String hotelCode) {
        Map<String, Object> map = new HashMap<>();
        // Hotel code is added only when non-blank; the button label is always sent.
        if (!StringFormatUtils.isBlank(hotelCode)) {
            map.put("e.hotel.hotelcode", hotelCode);
        }
        map.put("a.site.previous.button.click", "Click_RateListPage_Banner_Grab");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    /**
     * 点击了Spa入口
     */
    public static void trackSpaClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("a.site.previous.button.click", "Click_Spa");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackVoucherMallClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("a.site.previous.button.click", "Click_VoucherMall");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackHotelHighlightClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("a.site.previous.button.click", "Click_HotelHighlight");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackHotelSearch(final String hotelId,
                                        final String hotelBrand,
                                        final String country,
                                        final String city,
                                        final String checkInDate,
                                        final String checkOutDate,
                                        final String room,
                                        final String guestAdult,
                                        final String guestChild) {
        Map<String, Object> map = new HashMap<>();
        // The hotel id fills both the hotel code and the searched hotel fields, and every text
        // field goes through emptyIfBlank except the two dates.
        map.put("e.hotel.hotelcode", StringFormatUtils.emptyIfBlank(hotelId));
        map.put("e.hotel.hotelbrand", StringFormatUtils.emptyIfBlank(hotelBrand));
        map.put("e.search.country", StringFormatUtils.emptyIfBlank(country));
        map.put("e.search.city", StringFormatUtils.emptyIfBlank(city));
        map.put("e.search.hotel", StringFormatUtils.emptyIfBlank(hotelId));
        map.put("e.search.checkindate", DateUtils.formatDateOnly(checkInDate));
        map.put("e.search.checkoutdate", DateUtils.formatDateOnly(checkOutDate));
        map.put("e.room.roomqty", StringFormatUtils.emptyIfBlank(room));
        map.put("e.room.adultqty", StringFormatUtils.emptyIfBlank(guestAdult));
        map.put("e.room.childrenqty", StringFormatUtils.emptyIfBlank(guestChild));
        // The room dates and name id are always sent empty, so those keys appear with no value.
        map.put("e.room.checkindate", "");
        map.put("e.room.checkoutdate", "");
        map.put("e.booking.nameid", "");
        map.put("a.site.previous.button.click", "Chat Service:Reservation:Search Result Page");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackJoinNowClick() {
        Map<String, Object> map = new HashMap<>(1);
        String action = "Click_JoinNow_Reservation:Search Result Page";
        map.put("a.site.previous.button.click", action);

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackChatServiceHotelSearch(Map<String, Object> map) {
        if (map == null) {
            return;
        }

        // Writes the button label into the caller's own map, so the map passed in is changed and
        // sent as is; a null map sends nothing.
        map.put("a.site.previous.button.click", "Chat Service:Reservation:Hotel Search Result Page");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackMeetingSearch() {
        // Reset runs first and addParams after it, so the meeting entry type is added after the
        // reset rather than cleared by it. The click event below is a separate map holding only
        // the button label.
        AnalyticsState.getInstance().reset();
        Map<String, Object> params = new HashMap<>();
        params.put("e.app.pageentrytype", "APPsearchresult meeting");
        AnalyticsState.getInstance().addParams(params);

        Map<String, Object> map = new HashMap<>(1);
        map.put("a.site.previous.button.click", "APPsearchresult meeting");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    /**
     * 酒店图片
     */
    public static void trackHotelPhotosView(String hotelId) {
        Map<String, Object> map = new HashMap<>();
        map.put("e.hotel.hotelcode", hotelId);

        // The hotel id is put as given, even if null, and sent with a fixed photo screen name.
        AnalyticsTracker.trackScreenEvent("Reservation:Search Result Page Photos", map);
    }

    /**
     * 点击了价格细节
     */
    public static void trackPriceDetailsClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("a.site.previous.button.click", "Click_Price_Details");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static String trackRateSelection(String eventName,
                                            String hotelCode,
                                            String pageSegment,
                                            int index,
                                            MoreFilterBean filters,
                                            String rateCode,
                                            String roomType,
                                            boolean heroRoomType,
                                            boolean heroRateCode) {
        // Capacity 6 matches the most keys this method can put.
        Map<String, Object> params = new HashMap<>(6);
        // Hotel code and market segment are added only when non-blank, while page segment, room
        // type and rate code are put even if null.
        if (!StringFormatUtils.isBlank(hotelCode)) {
            params.put("e.hotel.hotelcode", hotelCode);
        }
        params.put("e.app.pagesegment", pageSegment);

        // The filter segment is also the return value, so the caller gets null, an empty string or
        // the joined pairs, whichever buildFilterSegment produced.
        String filterSegment = SearchTracker.buildFilterSegment(index, filters);
        if (!StringFormatUtils.isBlank(filterSegment)) {
            params.put("e.booking.marketsegment", filterSegment);
        }

        // A hero flag appends "_hero": room type "DLX" with heroRoomType true is sent as
        // "DLX_hero". A null value with the flag set becomes "null_hero" by string concatenation.
        params.put("e.room.roomtype", heroRoomType ? (roomType + "_hero") : roomType);
        params.put("e.booking.ratecode", heroRateCode ? (rateCode + "_hero") : rateCode);
        params.put("a.site.previous.button.click", eventName);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
        return filterSegment;
    }

    public static void trackRateDiscountDetailsClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("a.site.previous.button.click", "rate discount details");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }

    public static void trackSearchResultsView(String hotelCode,
                                              String city,
                                              String country,
                                              String checkInDate,
                                              String checkOutDate,
                                              boolean isGrabbed,
                                              String entryType) {
        Map<String, Object> params = new HashMap<>();
        // Hotel code is always put; city and country are put only when non-blank.
        params.put("e.hotel.hotelcode", hotelCode);
        if (!StringFormatUtils.isBlank(city)) {
            params.put("e.search.city", city);
        }
        if (!StringFormatUtils.isBlank(country)) {
            params.put("e.search.country", country);
        }
        params.put("e.search.checkindate", DateUtils.formatDateOnly(checkInDate));
        params.put("e.search.checkoutdate", DateUtils.formatDateOnly(checkOutDate));

        // A grabbed search is tagged with voucher redemption; otherwise the key is absent.
        if (isGrabbed) {
            params.put("e.membership.redemptiontype", "VoucherRedemption");
        }

        // 用来传递初始进入所在页面
        if (!StringFormatUtils.isBlank(entryType)) {
            params.put("e.app.pageentrytype", entryType);
        }

        AnalyticsTracker.trackScreenEvent("Reservation:Search Result Page", params);
    }

    /**
     * 再次搜索
     */
    public static void trackSearchAgain(Map<String, Object> currentValue,
                                        String country,
                                        String city,
                                        String titles) {
        Map<String, Object> params = new HashMap<>();
        // Fields from currentValue are read by key, and String.valueOf turns a missing key into
        // the text "null". The hotel code is put as the raw object.
        if (currentValue != null) {
            params.put("e.search.hotelcode", currentValue.get("hotelCode"));
            params.put("e.search.checkindate", DateUtils.formatDateOnly(String.valueOf(currentValue.get("checkInDate"))));
            params.put("e.search.checkoutdate", DateUtils.formatDateOnly(String.valueOf(currentValue.get("checkOutDate"))));
            params.put("e.room.roomqty", String.valueOf(currentValue.get("roomNum")));
            params.put("e.room.adultqty", String.valueOf(currentValue.get("adultNum")));
            params.put("e.room.childrenqty", String.valueOf(currentValue.get("childNum")));
        }
        // Country, city and titles are sent even when currentValue is null, and titles go under
        // the hotel brand key.
        params.put("e.search.country", country);
        params.put("e.search.city", city);
        params.put("e.hotel.hotelbrand", titles);

        // Uses the search-again event name rather than the page-button-click event the click
        // methods use.
        AnalyticsTracker.sendCoreEvent("event.search.again", params);
    }

    public static void trackWithTaxClick() {
        Map<String, Object> map = new HashMap<>();
        map.put("a.site.previous.button.click", "Click_WithTax");

        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", map);
    }
}
