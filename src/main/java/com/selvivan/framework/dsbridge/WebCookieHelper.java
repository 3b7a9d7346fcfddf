/*
 * Writes session and app identity cookies for a web URL into the WebView CookieManager.
 * buildCookieString formats each cookie with a fixed domain and root path plus optional secure and
 * httponly flags. syncCookies sets one cookie per value from AccountManager and AppInfoProvider,
 * then flushes them.
 */
package com.selvivan.framework.dsbridge;

import android.net.Uri;
import android.webkit.CookieManager;

import com.selvivan.framework.util.StringUtils;

import app.core.AccountManager;
import app.core.AppInfoProvider;

public class WebCookieHelper {

    /**
     * Example: key "_gcl_", value "1", both flags false gives the pair, the domain and "; path=/"
     * with no flags. Values are not encoded here; syncCookies encodes the user agent with
     * Uri.encode before passing it in.
     */
    public static String buildCookieString(String key, String value, boolean hasHttpHeader, boolean secure) {
        StringBuilder sb = new StringBuilder();
        sb.append(key).append('=').append(value);
        sb.append("; domain=.hotel.example");
        sb.append("; path=/");
        if (secure) {
            sb.append("; secure");
        }
        if (hasHttpHeader) {
            sb.append("; httponly");
        }
        return sb.toString();
    }

    public static void syncCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        boolean isLogin = AccountManager.getInstance().getUserEnv().isLogin();
        cookieManager.setCookie(url, buildCookieString("_gcl_", isLogin ? "1" : "0", false, false));//是否登录
        String gcmemberId = AccountManager.getInstance().getUserEnv().getGcMemberId();
        cookieManager.setCookie(url, buildCookieString("_gmi_", gcmemberId, true, false));//gcMemberId
        String gna = "***";
        cookieManager.setCookie(url, buildCookieString("_gna_", gna, false, false));
        String token = AccountManager.getInstance().getUserEnv().getCertKey();
        // Only the token is checked for blank. Other values are written as they are, and a null
        // one becomes the text "null" through StringBuilder.
        if (!StringUtils.isBlank(token)) {
            cookieManager.setCookie(url, buildCookieString("_gcv_", token, true, true));
        }
        String udid = AppInfoProvider.getInstance().getAppInfo().getUuid();
        cookieManager.setCookie(url, buildCookieString("_uuid_", udid, true, true));//app唯一标识
        String appInfo = Uri.encode(AppInfoProvider.getInstance().getUserAgent());
        cookieManager.setCookie(url, buildCookieString("_app_", appInfo, true, true));//app信息

        // flush writes the cookies to persistent storage now instead of waiting for the periodic
        // sync.
        cookieManager.flush();
    }
}
