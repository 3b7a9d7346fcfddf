package com.selvivan.framework.util;

/**
 * Text checks and number formats. The shared ones (isBlank, emptyIfBlank, formatDecimal,
 * formatPriceText, ...) are those of {@link StringUtils}; the rest are added here.
 */
public class StringFormatUtils extends StringUtils {

    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    /** The value, or defaultStr when the value is null or "". */
    public static String defaultIfEmpty(String string, String defaultStr) {
        return isEmpty(string) ? defaultStr : string;
    }

    /** The text to send for a value that may be blank: "" for blank. */
    public static String format(String string) {
        return emptyIfBlank(string);
    }

    /** Grouped thousands: "1234567" gives "1,234,567". */
    public static String formatThousands(String string) {
        return formatDecimal(string);
    }

    /** Two decimals with grouping, as formatPriceText. */
    public static String formatPrice(String string) {
        return formatPriceText(string);
    }

    public static String formatFloatAmount(float amount) {
        return formatPrice(amount);
    }
}
