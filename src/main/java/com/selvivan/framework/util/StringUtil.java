package com.selvivan.framework.util;

public class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return StringUtils.isEmpty(text);
    }

    public static String formatNumber(String number) {
        return StringUtils.formatNumber(number);
    }
}
