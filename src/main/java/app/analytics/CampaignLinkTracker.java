/*
 * Stores a campaign id in the shared AnalyticsState singleton. The id comes from an explicit cid
 * or, when that is blank, from the cid query parameter of a URL. The Map and JSON entry points
 * only turn their input into two strings and pass them to trackCampaignLink, so all three follow
 * the same fallback.
 */
package app.analytics;

import android.net.Uri;

import com.selvivan.framework.util.StringUtils;
import app.tracking.AnalyticsState;

import java.util.Map;

import org.json.JSONObject;

/**
 * 活动链接埋点
 */
public class CampaignLinkTracker {

    public static void trackCampaignLink(String cid, String url) {
        // A non-blank explicit cid always wins; the URL is read only when cid is blank.
        if (!StringUtils.isBlank(cid)) {
            AnalyticsState.getInstance().withCid(cid);
        } else {
            // 取url中cid
            if (!StringUtils.isBlank(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    // getQueryParameter returns null when the URL has no cid parameter, and that
                    // null is still passed to withCid.
                    String extractedCid = uri.getQueryParameter("cid");
                    AnalyticsState.getInstance().withCid(extractedCid);
                }
            }
        }
    }

    public static void trackCampaignLinkMap(Map<String, Object> trackingMap) {
        if (trackingMap == null) return;
        // 缺失的字段传 null，避免被转换成 "null" 字符串
        Object cidValue = trackingMap.get("cid");
        Object urlValue = trackingMap.get("url");
        String cid = cidValue == null ? null : String.valueOf(cidValue);
        String url = urlValue == null ? null : String.valueOf(urlValue);
        trackCampaignLink(cid, url);
    }

    /**
     * 点击活动链接
     * @param json 包含cid和url两个字段的json
     */
    public static void trackCampaignLinkJson(JSONObject json) {
        if (json == null) return;
        // optString gives an empty string for a missing key, which counts as blank, so a JSON
        // object holding only url still falls back to the URL.
        String cid = json.optString("cid");
        String url = json.optString("url");
        trackCampaignLink(cid, url);
    }
}
