package com.selvivan.framework.util;

/** The app language by its display name ("Chinese", "TChinese", "Japanese", "English"). */
public class LanguageUtil {

    private LanguageUtil() {
    }

    public static String getLanguage() {
        return LocaleUtils.getCurrentLanguageName();
    }

    public static boolean isChinese() {
        return LocaleUtils.isChinese();
    }

    public static boolean isEnglish() {
        return LocaleUtils.isEnglish();
    }
}
