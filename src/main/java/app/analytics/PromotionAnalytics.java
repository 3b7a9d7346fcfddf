/*
 * Sends promotion click events as "event.app.pagebuttonclick", holding the clicked label and, for
 * ad banners, the hotel code.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Map;

import app.tracking.AnalyticsTracker;

/**
 * 促销埋点
 */
public class PromotionAnalytics {

    /**
     * 首页-点击推广信息图
     *
     * @param promotionName Click_AdBanner：xxxx（具体广告html的标题）
     */
    public static void trackAdBannerClick(String promotionName, String hotelCode) {
        Map<String, Object> contextData = new HashMap<>(2);
        contextData.put("e.hotel.hotelcode", hotelCode);
        // The banner title is appended after an ASCII colon, so "Summer" gives
        // "Click_AdBanner:Summer". A null name is concatenated as "null".
        contextData.put("a.site.previous.button.click", "Click_AdBanner:" + promotionName);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }

    /**
     * Sends a fixed label with no hotel code or other context.
     */
    public static void trackRedeemBoutiqueClick() {
        Map<String, Object> contextData = new HashMap<>(1);
        contextData.put("a.site.previous.button.click", "Click_SLC_Redeem_SLC_ContentBoxList_Boutique_linkText");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", contextData);
    }
}
