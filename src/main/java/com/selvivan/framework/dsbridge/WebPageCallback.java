/*
 * Callback that passes a WebView's received page title to a listener.
 */
package com.selvivan.framework.dsbridge;

import android.webkit.WebView;

public interface WebPageCallback {

    void onReceivedTitle(WebView view, String title);

}
