// Stand-in for react-native-webview (com.reactnativecommunity.webview.RNCWebViewManager): the view manager of the JS
// <WebView> component ("RNCWebView"); its view is a plain Android WebView.
package com.reactnativecommunity.webview;

import android.webkit.WebView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

public class RNCWebViewManager extends SimpleViewManager<WebView> {
    @Override
    public String getName() {
        return "RNCWebView";
    }

    @Override
    protected WebView createViewInstance(ThemedReactContext reactContext) {
        return new WebView(reactContext);
    }
}
