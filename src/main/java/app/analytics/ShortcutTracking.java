/*
 * Records which home-screen shortcut launched the app, judging from the launch Uri, and keeps the
 * outcome in the shared static flag AnalyticsTracker.from3DTouch.
 */
package app.analytics;

import android.net.Uri;

import com.selvivan.framework.util.StringFormatUtils;

import java.util.HashMap;
import java.util.Map;

import app.tracking.AnalyticsTracker;

public class ShortcutTracking {
    // Shortcuts
    public static void trackShortcutLaunch(Uri uri) {
        // The flag ends true only for a slscheme Uri whose path is one of the four listed. A null
        // Uri, another scheme or an unlisted path leaves it false.
        if (uri != null && "slscheme".equals(uri.getScheme())) {
            // The flag is raised before the path is examined, so it already holds true while
            // sendCoreEvent runs for a matching path. The default case lowers it again.
            AnalyticsTracker.from3DTouch = true;
            String path = StringFormatUtils.emptyIfBlank(uri.getPath());
            switch (path) {
                // Each path case wraps its own params map in braces, so the same variable name can
                // be declared again in the next case.
                case "/business/HotelMain": {
                    Map<String, Object> params = new HashMap<>();
                    params.put("a.site.previous.button.click", "click_3d_touch_find_hotel");
                    AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
                }
                break;

                case "/business/OrderList": {
                    Map<String, Object> params = new HashMap<>();
                    params.put("a.site.previous.button.click", "click_3d_touch_up_coming");
                    AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
                }
                break;

                case "/business/MyVoucherList": {
                    Map<String, Object> params = new HashMap<>();
                    params.put("a.site.previous.button.click", "click_3d_touch_my_voucher");
                    AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
                }
                break;

                case "/business/UserCenter": {
                    Map<String, Object> params = new HashMap<>();
                    params.put("a.site.previous.button.click", "click_3d_touch_my_account");
                    AnalyticsTracker.sendCoreEvent("event.app.pagebuttonclick", params);
                }
                break;

                default: {
                    AnalyticsTracker.from3DTouch = false;
                }
            }
        } else {
            AnalyticsTracker.from3DTouch = false;
        }
    }

}
