/*
 * Reads the app's language and maps it to codes, tags, locales, display names and formatting
 * rules. getCurrentLanguage reads the locale from the application context's resource configuration
 * and collapses it into one of zh, zh-tw, ja or en. Most mapping and is-checks here are derived
 * from that value. updateContextLocale is where a language is applied. The wrap methods read a
 * saved language and pass it in. updateContextLocale then sets the JVM default locale and returns
 * a new context whose font scale is forced to 1.
 */
package com.selvivan.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.selvivan.MyApplication;

import java.util.Locale;

/**
 * 使用应用缓存语言重新包装 Context，确保返回的本地化文本对应用户当前选择的语言。
 */
public class LocaleUtils {

    /**
     * 获取地区标识。
     */
    public static String getChannel() {
        // Returned as is and may be null. getCountryCode turns null into "".
        return MyApplication.getCountry();
    }

    /**
     * 使用配置文件中缓存的语言重新包装传入的 {@link Context}，以更新资源的语言。
     *
     * @param context 原始上下文。
     * @return 语言更新后的新上下文。
     */
    public static Context wrapContextWithLanguage(Context context) {
        // A blank saved value leaves the locale alone, and only the font scale is reset.
        String currentLanguage = ConfigManager.getInstance().getString("current_language");
        return updateContextLocale(context, currentLanguage);
    }

    /**
     * 如果香港、澳门、台湾地区名称不带“中国”前缀，则补齐。
     * <p>
     * 仅在语言覆盖开关启用且当前为简体中文时执行。
     *
     * @param placeName 城市或地区名称，可能为空。
     * @return 补齐后的名称；参数为空时返回空字符串，不需处理时返回原值。
     */
    public static String addChinaPrefix(String placeName) {
        // 处理入参为空的情况
        if (placeName == null) {
            // Returns "" instead of null so callers can concatenate the result.
            return "";
        }

        // 未启用语言覆盖功能的直接返回原值
        if (!isLocaleOverrideEnabled()) {
            return placeName;
        }

        // 非简体中文语言环境无需操作
        if (!isChinese()) {
            return placeName;
        }

        // 非香港/澳门/台湾地区，原样返回
        if (!placeName.contains("香港") && !placeName.contains("澳门") && !placeName.contains("台湾")) {
            return placeName;
        }

        // 已包含“中国”字符，无需修改
        if (placeName.contains("中国")) {
            return placeName;
        }

        if (placeName.contains("香港")) {
            // 处理特别行政区
            if (placeName.contains("香港特别行政区")) {
                placeName = placeName.replace("香港特别行政区", "中国香港");
            } else {
                placeName = placeName.replace("香港", "中国香港");
            }
        } else if (placeName.contains("澳门")) {
            placeName = placeName.replace("澳门", "中国澳门");
        } else if (placeName.contains("台湾")) {
            placeName = placeName.replace("台湾", "中国台湾");
        }

        return placeName;
    }

    /**
     * 语言覆盖开关，当前始终关闭。
     */
    public static boolean isLocaleOverrideEnabled() {
        return false;
    }

    /**
     * 使用缓存的应用语言重新包装传入的 {@link Context}。
     *
     * @param context 原始上下文。
     * @return 应用配置后的新上下文。
     */
    public static Context wrapContextWithCachedLanguage(Context context) {
        String currentLanguage = ConfigManager.getInstance().getString("current_language");
        return updateContextLocale(context, currentLanguage);
    }

    /**
     * 初始化语言配置的钩子方法，当前为空实现。
     *
     * @param context 应用上下文。
     */
    public static void initLanguage(Context context) {
    }

    /**
     * 将当前语言映射为语言代码。
     *
     * @return 语言代码，如 cn / tc / jp / en。
     */
    public static String getLanguageCode() {
        // getCurrentLanguage never returns null, so this switch cannot throw. For example, a zh_TW
        // locale gives "zh-tw", which maps to "tc".
        String currentLanguageFlag = getCurrentLanguage();
        String result;
        switch (currentLanguageFlag) {
            case "zh":
                result = "cn";
                break;
            case "zh-tw":
                result = "tc";
                break;
            case "ja":
                result = "jp";
                break;
            case "en":
            default:
                result = "en";
                break;
        }

        return result;
    }

    /**
     * 将当前语言映射为语言标签。
     *
     * @return 语言标签，如 CN / TC / JA / EN。
     */
    public static String getLanguageTag() {
        String currentLanguageFlag = getCurrentLanguage();
        String result;
        // Same mapping as getLanguageCode but upper case. Japanese maps to "JA" here, where
        // getLanguageCode gives "jp".
        switch (currentLanguageFlag) {
            case "zh":
                result = "CN";
                break;
            case "zh-tw":
                result = "TC";
                break;
            case "ja":
                result = "JA";
                break;
            case "en":
            default:
                result = "EN";
                break;
        }

        return result;
    }

    /**
     * 将语言码转换为 {@link Locale}。
     *
     * @param lang 语言码。
     * @return 对应的 {@link Locale}。
     */
    public static Locale toLocale(String lang) {
        Locale locale;
        // A switch on a null String throws NullPointerException, so lang must not be null.
        // updateContextLocale calls this only after its blank check. Codes it does not know fall
        // back to English. Japanese maps to Locale.JAPAN, which has a country, unlike
        // Locale.JAPANESE in getLocale.
        switch (lang) {
            case "zh":
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "zh-tw":
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case "ja":
                locale = Locale.JAPAN;
                break;
            case "en":
            default:
                locale = Locale.ENGLISH;
                break;
        }
        return locale;
    }

    /**
     * 获取应用版本信息。
     *
     * @return 版本信息。
     */
    public static String getAppVersion() {
        // Returns MyApplication.getLanguage() unchanged. getVersionWithChannel uses it as the part
        // before the dash.
        return MyApplication.getLanguage();
    }

    /**
     * 根据中间语言标识返回展示名称。
     *
     * @param lang 中间语言标识。
     * @return 对应的语言名称。
     */
    public static String getLanguageDisplayName(String lang) {
        // A blank value and any unknown value both give "English".
        if (StringUtils.isBlank(lang)) {
            return "English";
        }
        switch (lang) {
            case "zh":
                return "Chinese";
            case "zh-tw":
                return "TChinese";

            case "ja":
                return "Japanese";

            case "en":
            default:
                return "English";
        }
    }

    /**
     * 获取当前语言的展示名称。
     *
     * @return 语言名称。
     */
    public static String getCurrentLanguageName() {
        return getLanguageDisplayName(getCurrentLanguage());
    }

    /**
     * 获取应用当前语言。
     *
     * @return 语言标识 zh / zh-tw / ja / en。
     */
    public static String getCurrentLanguage() {
        // Reads the application context's configuration, not Locale.getDefault(). So a context
        // returned by updateContextLocale does not change this value by itself.
        Locale sysLocale = MyApplication.getAppContext().getResources().getConfiguration().locale;
        String language = sysLocale.getLanguage();
        if (language.equalsIgnoreCase("zh")) {
            // Hong Kong, Taiwan and Macau locales, or any locale with the Hant script, count as
            // traditional Chinese. Any other zh locale, such as zh_CN, gives "zh".
            if (sysLocale.toString().contains("zh_HK")) {
                return "zh-tw";
            } else if (sysLocale.toString().contains("zh_TW")) {
                return "zh-tw";
            } else if (sysLocale.toString().contains("zh_MO")) {
                return "zh-tw";
            } else if (sysLocale.toString().contains("Hant")) {
                return "zh-tw";
            }
            return "zh";
        } else if (language.equalsIgnoreCase("ja")) {
            return "ja";
        }
        // Every language other than Chinese and Japanese is reported as "en".
        return "en";
    }

    /**
     * 获取带渠道后缀的版本信息。
     *
     * @return 带渠道后缀的版本号。
     */
    public static String getVersionWithChannel() {
        String version = getAppVersion();
        String appCode = getChannel();

        // For example, version "v" and channel "CN" give "v-CN". A null or empty channel returns
        // the version alone.
        if (!TextUtils.isEmpty(appCode)) {
            return version + "-" + appCode;
        }
        return version;
    }

    /** The app language: zh / zh-tw / ja / en, as {@link #getCurrentLanguage()}. */
    public static String getLanguage() {
        return getCurrentLanguage();
    }

    /** The device's region code, such as "CN". */
    public static String getCountryCode() {
        return StringUtils.emptyIfNull(MyApplication.getCountry());
    }

    /**
     * 当前语言是否为日语。
     */
    public static boolean isJapanese() {
        return "ja".equalsIgnoreCase(getCurrentLanguage());
    }

    public static boolean isChinese() {
        return "zh".equalsIgnoreCase(getCurrentLanguage());
    }

    public static boolean isEnglish() {
        return "en".equalsIgnoreCase(getCurrentLanguage());
    }

    /**
     * 将当前语言转换为 {@link Locale}。
     *
     * @return 当前语言对应的语言环境。
     */
    public static Locale getLocale() {
        Locale localeSet;
        String language = getCurrentLanguage();
        // Follows the same mapping as toLocale, except that Japanese maps to Locale.JAPANESE
        // without a country.
        if (isJapanese()) {
            localeSet = Locale.JAPANESE;
        } else if (isEnglish()) {
            localeSet = Locale.ENGLISH;
        } else if (language.equals("zh-tw")) {
            localeSet = Locale.TRADITIONAL_CHINESE;
        } else if (isChinese()) {
            localeSet = Locale.SIMPLIFIED_CHINESE;
        } else {
            localeSet = Locale.ENGLISH;
        }

        return localeSet;
    }

    /** The weekday pattern, as {@link #getWeekdayPattern()}. */
    public static String getWeekPattern() {
        return getWeekdayPattern();
    }

    /** Names typed in Chinese are turned into pinyin when the app language is Chinese. */
    public static boolean needPinyinConversion() {
        return isChinese();
    }

    /** Whether the device language is Arabic (written right to left). */
    public static boolean isArabic() {
        // Reads the JVM default locale, which updateContextLocale changes, rather than the app
        // configuration used by the other checks.
        return "ar".equalsIgnoreCase(Locale.getDefault().getLanguage());
    }

    /** Whether prices are written amount first ("CNY 100 off"): every language but Chinese. */
    public static boolean isAmountFirst() {
        String language = getCurrentLanguage();
        // Counts "zh-tw" as Chinese too, unlike isChinese, which accepts only "zh".
        return !"zh".equals(language) && !"zh-tw".equals(language);
    }

    /** Whether deal offers are shown: only in the Chinese app language. */
    public static boolean isDealSupported() {
        return isChinese();
    }

    /** Whether the VR tag is drawn on a background rather than as the Chinese tag image. */
    public static boolean useVrTagBackground() {
        return !isChinese();
    }

    /**
     * 获取当前语言下使用的星期模式：中文、日文使用完整名称，其他语言使用缩写。
     *
     * @return 星期格式化模式。
     */
    public static String getWeekdayPattern() {
        switch (getCurrentLanguage()) {
            case "zh":
            case "zh-tw":
            case "ja":
                // "EEEE" formats the full weekday name and "EEE" the short form.
                return "EEEE";
            case "en":
            default:
                return "EEE";
        }
    }

    /**
     * 重要：使用新语言配置覆盖当前应用默认语言，并将字体缩放重置为 1。
     *
     * @param context 原始上下文。
     * @param lang    新的语言。
     */
    public static Context updateContextLocale(Context context, String lang) {
        Configuration configuration = context.getResources().getConfiguration();

        // When there is nothing to change, the same context object is returned and no new one is
        // created.
        if (StringUtils.isBlank(lang) && configuration.fontScale == 1.0f) {
            return context;
        }

        Configuration newConfig = new Configuration(configuration);

        if (newConfig.fontScale != 1.0f) {
            // Overrides the user's system font size setting for resources read through the new
            // context.
            newConfig.fontScale = 1.0f;
        }

        if (!StringUtils.isBlank(lang)) {
            Locale locale = toLocale(lang);
            // Changes the process-wide default. It affects every formatter created afterwards with
            // Locale.getDefault(), such as those in DateUtils.
            Locale.setDefault(locale);
            newConfig.setLocale(locale);
        }

        // The original context keeps its old configuration. Only the returned context sees the new
        // locale and font scale, so callers must use it.
        return context.createConfigurationContext(newConfig);
    }

    /**
     * 重要：使用语言偏好设置覆盖当前应用默认语言。
     *
     * @param context 当前上下文。
     */
    public static Context wrapContextWithSavedLanguage(Context context) {
        // Reads the "private_data" preferences. A missing key gives "", which leaves the locale
        // unchanged and only resets the font scale.
        SharedPreferences sp = context.getSharedPreferences("private_data", Context.MODE_PRIVATE);
        String currentLang = sp.getString("current_language", "");
        return updateContextLocale(context, currentLang);
    }


}
