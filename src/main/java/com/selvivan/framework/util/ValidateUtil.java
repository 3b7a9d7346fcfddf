package com.selvivan.framework.util;

public class ValidateUtil {

    private ValidateUtil() {
    }

    public static boolean isEmail(String text) {
        return RegexUtils.isEmail(text);
    }
}
