/*
 * Callback interface that receives a WebView through onWebViewCreated.
 */
package app.sanitize;

import android.webkit.WebView;

public interface WebViewCallback {
        void onWebViewCreated(WebView view);
    }
