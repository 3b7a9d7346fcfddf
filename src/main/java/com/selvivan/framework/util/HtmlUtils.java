package com.selvivan.framework.util;

import android.text.Html;
import android.text.Spanned;

/** HTML text from the server turned into display text. */
public class HtmlUtils {

    private HtmlUtils() {
    }

    /** The HTML as styled text; null gives empty text. */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** The plain text of the HTML: tags dropped, entities decoded. */
    public static String htmlToText(String html) {
        return fromHtml(html).toString();
    }

    public static String htmlToString(String html) {
        return htmlToText(html);
    }

    /** Decodes HTML entities ("&amp;" gives "&"). */
    public static String unescape(String html) {
        return htmlToText(html);
    }
}
