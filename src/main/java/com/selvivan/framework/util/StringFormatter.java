package com.selvivan.framework.util;

/** Names from the server as display text (they may carry HTML, like the other room names). */
public class StringFormatter {

    private StringFormatter() {
    }

    public static String format(String text) {
        return HtmlUtils.htmlToText(text);
    }
}
