/*
 * Maps the share channel a user picks to one button-click record sent to
 * AnalyticsTracker.sendCoreEvent under event.app.pagebuttonclick. The label is a channel-specific
 * prefix, a colon and the page name from ShareInfo. Only the poster channel can add further
 * attributes.
 */
package app.analytics;

import com.selvivan.framework.share.ShareInfo;

import java.util.HashMap;
import java.util.Map;

import app.tracking.AnalyticsTracker;

public class ShareTracking {

    public static void trackShare(String channel, ShareInfo shareInfo) {
        Map params = new HashMap();
        // Switching on a null channel throws NullPointerException, and a channel that matches no
        // case sends nothing.
        switch (channel) {
            // For a page named Hotel Detail this case sends share-copylink:Hotel Detail; the other
            // cases differ only in the prefix.
            case "copyLink":
                // share-copylink
                params.put("a.site.previous.button.click", "share-copylink:" + shareInfo.getPageName());
                AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
                break;
            case "facebook":
                // share-to-facebook
                params.put("a.site.previous.button.click", "share-to-facebook:" + shareInfo.getPageName());
                AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);

                break;
            case "more":
                // share-more
                params.put("a.site.previous.button.click", "share-more:" + shareInfo.getPageName());
                AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
                break;
            // The wxsession and wxtimeline channel keys are reported as share-to-wechat and
            // share-to-friends respectively.
            case "wxsession":
                // share-to-wechat
                params.put("a.site.previous.button.click", "share-to-wechat:" + shareInfo.getPageName());
                AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);

                break;
            case "wxtimeline":
                // share-to-friends
                params.put("a.site.previous.button.click", "share-to-friends:" + shareInfo.getPageName());
                AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);

                break;
            case "poster":
                // share-to-poster
                params.put("a.site.previous.button.click", "share-to-poster:" + shareInfo.getPageName());
                // Voucher attributes from ShareTracker.buildVoucherShareParams are merged only for
                // the Coupon Detail poster type. Because putAll replaces existing keys, the label
                // would be overwritten if the returned map held the same key.
                if ("Coupon Detail".equals(shareInfo.getPosterType())) {
                    params.putAll(ShareTracker.buildVoucherShareParams(shareInfo));
                }
                AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
                break;

            /***************
             2024 Year view poster click Save now
             *******/
            case "poster_save_now":
                // share-to-2024YearViewPoster
                params.put("a.site.previous.button.click", "share-to-2024YearViewPoster:" + shareInfo.getPageName());
                AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
                break;
        }
    }
}
