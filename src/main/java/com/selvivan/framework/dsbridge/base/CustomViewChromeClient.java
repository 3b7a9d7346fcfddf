/*
 * Shows a web page's full-screen custom view, such as video, inside the activity's mFlVideo
 * container, and hides it again. It keeps at most one view at a time. Showing stores the view and
 * its callback, shows the container and lets the sensor choose orientation. Hiding removes the
 * view, notifies the stored callback and locks portrait.
 */
package com.selvivan.framework.dsbridge.base;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;

import com.selvivan.framework.dsbridge.DWebView;

public class CustomViewChromeClient extends DWebView.CustomWebChromeClient {

    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public final BaseWebViewActivity activity;

    public CustomViewChromeClient(BaseWebViewActivity activity, DWebView webView) {
        // The parent class is an inner class of DWebView, so its constructor needs webView as the
        // enclosing instance.
        webView.super();
        this.activity = activity;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // A hide with no view shown returns here, before the stored callback, which may still be
        // null, is used.
        if (customView == null) {
            return;
        }
        customView.setVisibility(View.GONE);
        activity.mFlVideo.removeView(customView);
        // Clearing the field lets the next show call through its guard.
        customView = null;
        activity.mFlVideo.setVisibility(View.GONE);
        customViewCallback.onCustomViewHidden();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // A second show while one is displayed is refused, and its own callback is told the view
        // is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        customView = view;
        customView.setVisibility(View.VISIBLE);
        customViewCallback = callback;
        activity.mFlVideo.addView(customView);
        activity.mFlVideo.setVisibility(View.VISIBLE);
        activity.mFlVideo.bringToFront();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
