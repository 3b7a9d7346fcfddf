package com.selvivan.framework.htmlspanner.callback;

/** Taps on "phone:" and "email:" links in text rendered by HtmlTextRenderer; each gets the link's "content" value. */
public interface HtmlSpannerCallback {

    void onPhoneClick(String phone);

    void onEmailClick(String email);
}
