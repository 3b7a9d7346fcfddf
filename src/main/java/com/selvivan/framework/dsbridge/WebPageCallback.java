package com.selvivan.framework.dsbridge;

import android.webkit.WebView;

public interface WebPageCallback {

    void onPageLoaded(WebView view, String url);

}
