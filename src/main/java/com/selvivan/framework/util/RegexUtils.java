package com.selvivan.framework.util;

import java.util.regex.Pattern;

/** Input format checks for the sign-up, profile and invoice forms. */
public class RegexUtils {

    /** A phone number without its area code: 5 to 15 digits. */
    private static final Pattern PHONE = Pattern.compile("^[0-9]{5,15}$");
    /** A name in Latin letters (Chinese names are turned into pinyin first), words split by space, ' or -. */
    private static final Pattern NAME = Pattern.compile("^[A-Za-z]+([ '\\-][A-Za-z]+)*$");
    /** 8 to 20 characters with at least one letter and one digit. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9])\\S{8,20}$");
    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    private RegexUtils() {
    }

    private static boolean matches(Pattern pattern, String input) {
        return input != null && pattern.matcher(input).matches();
    }

    public static boolean isEmail(String input) {
        return input != null && StringUtils.isEmail(input);
    }

    public static boolean isEmailValid(String input) {
        return isEmail(input);
    }

    public static boolean isEmailFormatValid(String input) {
        return isEmail(input);
    }

    public static boolean isPhoneNumber(String input) {
        return matches(PHONE, input);
    }

    public static boolean isPhone(String input) {
        return matches(PHONE, input);
    }

    public static boolean isMobile(String input) {
        return matches(PHONE, input);
    }

    public static boolean isPhoneValid(String input) {
        return matches(PHONE, input);
    }

    public static boolean isValidPhone(String input) {
        return matches(PHONE, input);
    }

    public static boolean isName(String input) {
        return matches(NAME, input);
    }

    public static boolean isValidName(String input) {
        return matches(NAME, input);
    }

    public static boolean isValidFormat(String input) {
        return matches(NAME, input);
    }

    public static boolean isPasswordValid(String input) {
        return matches(PASSWORD, input);
    }

    /** The text with every tag removed. */
    public static String stripHtml(String input) {
        return input == null ? "" : TAG.matcher(input).replaceAll("");
    }
}
