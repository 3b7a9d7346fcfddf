/*
 * Builds named analytics events and hands them to AnalyticsTracker.track, which adds the tracker's
 * shared parameters before sending. One method writes a flag into that shared bundle instead of
 * sending anything, so the flag rides along on every later event. The search-result method scans
 * A/B test entries, sends a base event, and sends a second event for one hotel code.
 */
package app.analytics2;

import android.os.Bundle;

import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.volcano.bean.VolcanoBean;

import java.util.List;

import com.bytedance.applog.AppLog;

public class AnalyticsEvents {

    /**
     * The flag stays in the shared bundle until clearSharedParams runs, so every event tracked
     * after this call carries it.
     */
    public static void recordRoomDetailViewed(boolean hasViewed) {
        AnalyticsTracker.getSharedParams().putString("Viewed_Room_Detail_Page", hasViewed ? "Y" : "N");
    }

    public static void trackHotelHighlightClick() {
        AnalyticsTracker.track("click_HotelHighlight", null);
    }

    public static void trackBookNowClick(String rateCategory, boolean isHero) {
        Bundle bundle = new Bundle();
        bundle.putString("rateCategory", rateCategory);
        bundle.putString("ratetag", isHero ? "hero" : "none");
        AnalyticsTracker.track("click_booknow_SearchResultPage", bundle);
    }

    public static void trackRateDetailsClick() {
        AnalyticsTracker.track("click_RateDetails", null);
    }

    public static void trackRoomTypeImageClick() {
        AnalyticsTracker.track("click_RoomTypeImage", null);
    }

    public static void trackTaxIncludeClick() {
        AnalyticsTracker.track("click_TaxInclude", null);
    }

    public static void trackSearchResultView(List<VolcanoBean> volcanoBeanList, String hotelCode) {
        String vrAbTestName = null;
        String bookingAbTestName = null;
        if (!CollectionUtils.isEmpty(volcanoBeanList)) {
            for (VolcanoBean volcanoBean : volcanoBeanList) {
                // Content is compared case-insensitively, and a later matching entry overwrites an
                // earlier one, so the last match wins.
                if ("hotelDetailVR_ABTest".equalsIgnoreCase(volcanoBean.getABTestContent())) {
                    vrAbTestName = volcanoBean.getABTestName();
                } else if ("hotelDetailHero_ABTest".equalsIgnoreCase(volcanoBean.getABTestContent())) {
                    bookingAbTestName = volcanoBean.getABTestName();
                }
            }
        }

        // The colon and spaces become underscores, giving "Reservation_Search_Result_Page".
        String key = "Reservation:Search Result Page".replaceAll(":", "_").replaceAll(" ", "_");
        Bundle bundle = new Bundle();
        bundle.putString("HotelCode", hotelCode);
        if (!StringFormatUtils.isBlank(bookingAbTestName)) {
            // The returned value is not used.
            AppLog.getAbConfig(bookingAbTestName, "");
        }

        AnalyticsTracker.track(key, bundle);
        // For "ISL" in any case, the flag is reset to "N" first, so this second event and later
        // ones carry "N".
        if ("ISL".equalsIgnoreCase(hotelCode)) {
            recordRoomDetailViewed(false);
            // The colon becomes a space and the hotel code is prefixed as given, for example "ISL
            // Reservation Search Result Page".
            String islEventVr = hotelCode + " " + "Reservation:Search Result Page".replaceAll(":", " ");
            Bundle islEventVrParams = new Bundle();
            islEventVrParams.putString("HotelCode", hotelCode);
            if (!StringFormatUtils.isBlank(vrAbTestName)) {
                AppLog.getAbConfig(vrAbTestName, "");
            }
            AnalyticsTracker.track(islEventVr, islEventVrParams);
        }
    }
}
