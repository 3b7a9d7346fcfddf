/*
 * A WebView that applies one fixed configuration at construction. It enables JavaScript, DOM
 * storage and geolocation, turns off file access, zoom and saved form data, then clears history
 * and form data and removes three named JavaScript interfaces. Every constructor chains to the
 * three-argument one, so initSettings runs once per instance.
 */
package com.selvivan.framework.google;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class SLWebView extends WebView {

  public SLWebView(Context context) {
    this(context, null);
  }

  public SLWebView(Context context, AttributeSet attributeset) {
    this(context, attributeset, 0);
  }

  public SLWebView(Context context, AttributeSet attributeset, int i) {
    super(context, attributeset, i);
    initSettings();
  }

  /**
   * removeJavascriptInterface requires API 11. Both guards are final and return constants, so the
   * three interfaces are always removed.
   */
  @TargetApi(11)
  public final void removeBridgeInterfaces() {
    if (isCleanupSupported()) {
      if (!isCleanupDisabled()) {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
      }
    }
  }

  /**
   * Always true and final, so no subclass can skip the removal.
   */
  public final boolean isCleanupSupported() {
    return true;
  }

  public final boolean isCleanupDisabled() {
    return false;
  }

  /**
   * Called from the constructor, so every instance starts with these settings no matter how it is
   * created.
   */
  public final void initSettings() {
    setHorizontalScrollBarEnabled(false);
    setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);

    WebSettings settings = getSettings();
    // 设置Javascript 可用
    settings.setJavaScriptEnabled(true);
    // 禁用文件访问
    settings.setAllowFileAccess(false);
    // 不支持缩放
    settings.setSupportZoom(false);
    // 隐藏Webview内置的缩放工具
    settings.setBuiltInZoomControls(false);
    // 以概览模式载入页面
    settings.setLoadWithOverviewMode(true);
    // 可用DOM storage API
    settings.setDomStorageEnabled(true);
    // 设置缓存模式
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    // 将图片调整到适合webView的大小
    settings.setUseWideViewPort(true);
    // 缩放至屏幕的大小
    settings.setLoadWithOverviewMode(true);
    // 不保存表单数据
    settings.setSaveFormData(false);
    // 设置是否可以打开GPS定位
    settings.setGeolocationEnabled(true);

    clearHistory();
    clearFormData();
    removeBridgeInterfaces();
  }
}
