package app.route2;

import android.net.Uri;

import com.selvivan.framework.util.LocaleUtils;
import com.selvivan.framework.util.StringUtils;

/**
 * Replaces a language segment in a URL with the device's language code, but only when the URL opts
 * in with needReplaceLang=true.
 */
public class UrlLanguageUtil {

    /**
     * replace target URL with local language
     * @param url
     * @return
     */
    public static String replaceLanguage(String url){
        // A blank input returns null rather than the input itself.
        if (StringUtils.isBlank(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return null;
            }
            boolean needReplace = uri.getBooleanQueryParameter("needReplaceLang",
                    false);
            if (needReplace) {
                String repLang = "/" + LocaleUtils.getLanguageCode() + "/";
                if (url.contains("/cn/")) {
                    return url.replace("/cn/", repLang);
                } else if (url.contains("/en/")) {
                    return url.replace("/en/", repLang);
                } else if (url.contains("/jp/")) {
                    return url.replace("/jp/", repLang);
                }
            } else {
                return url;
            }

        } catch (Exception ex) {
        }
        // The input comes back unchanged when parsing throws or when no known segment is present.
        return url;
    }
}
