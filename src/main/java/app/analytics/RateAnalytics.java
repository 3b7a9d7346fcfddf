/*
 * Sends rate-selection clicks as "event.app.pagebuttonclick" core events, carrying only a button
 * label. The alternative-price method encodes two signed differences into that label.
 */
package app.analytics;

import android.util.ArrayMap;

import app.tracking.AnalyticsTracker;

import java.util.Map;

/**
 * 房价相关埋点
 */
public class RateAnalytics {
    /**
     * 选中 Flexible Rate 埋点
     */
    public static void trackFlexibleRateTick() {
        Map<String, Object> eventData = new ArrayMap<>();
        eventData.put("a.site.previous.button.click", "Tick_FlexibleRate");
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", eventData);
    }

    /**
     * 房价相关埋点
     */
    public static void trackAlternativePriceClick(long checkDifference, long nightDifference) {
        Map<String, Object> eventData = new ArrayMap<>();
        // Non-negative values get an explicit "+", so zero shows as "+0", while negatives keep
        // their own "-". For example, (-20, 0) gives "AlternativePrice_Check-20_Night+0".
        String check = checkDifference < 0 ? String.valueOf(checkDifference) :
                "+" + String.valueOf(checkDifference);
        String night = nightDifference < 0 ? String.valueOf(nightDifference) :
                "+" + String.valueOf(nightDifference);
        String data = String.format("AlternativePrice_Check%s_Night%s", check, night);
        eventData.put("a.site.previous.button.click", data);
        AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", eventData);
    }
}
