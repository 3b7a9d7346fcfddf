package web.media;

import android.net.Uri;
import android.text.TextUtils;

import com.selvivan.business.more.MoreHtmlBean;

/**
 * Builds the URL that the chat button opens: the page title (or, for a search, the subject) goes
 * along as a query parameter.
 */
public final class ChatUrlBuilder {
    private ChatUrlBuilder() {
    }

    /** Chat in the web chat screen: pageName gives the screen its title. */
    public static String buildChatUrl(String baseUrl, boolean hasParams, String title, String subject) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        if (hasParams) {
            if (!TextUtils.isEmpty(subject)) {
                builder.appendQueryParameter("subject", subject);
            }
        } else if (!TextUtils.isEmpty(title)) {
            builder.appendQueryParameter("pageName", title);
        }
        return builder.build().toString();
    }

    /** Chat in the app's own web page: the page from the URL dictionary when it has one. */
    public static String buildNiceChatUrl(String baseUrl, boolean hasParams, String title, String subject, MoreHtmlBean htmlBean) {
        String niceUrl = htmlBean == null ? null : htmlBean.getCHAT_NICE();
        return buildChatUrl(TextUtils.isEmpty(niceUrl) ? baseUrl : niceUrl, hasParams, title, subject);
    }
}
