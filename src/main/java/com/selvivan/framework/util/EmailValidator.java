package com.selvivan.framework.util;

public class EmailValidator {

    private EmailValidator() {
    }

    public static boolean isValidEmail(String text) {
        return RegexUtils.isEmail(text);
    }
}
