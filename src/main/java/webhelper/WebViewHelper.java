package webhelper;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.applog.AppLog;

/**
 * The analytics SDK's hooks around web views and clicks (its auto-tracking and H5 collection,
 * switched on in AnalyticsTracker): pages are loaded through it and clicks are reported to it.
 */
public class WebViewHelper {

    public static void loadUrl(WebView view, String url) {
        view.loadUrl(url);
    }

    /** Reports a click on the view, named by its resource id, as the SDK's click event. */
    public static void trackClick(View view) {
        Bundle params = new Bundle();
        params.putString("element_id", view.getId() == View.NO_ID ? ""
                : view.getResources().getResourceEntryName(view.getId()));
        AppLog.onEventV3("bav2b_click", params);
    }

    public static void reportClick(View view) {
        trackClick(view);
    }

    /** Page progress: the SDK's H5 collection hooks in here; this build carries no H5 bridge to add. */
    public static void onProgressChanged(WebChromeClient client, WebView view, int newProgress) {
    }

    public static void reportProgress(WebChromeClient client, WebView view, int newProgress) {
        onProgressChanged(client, view, newProgress);
    }
}
