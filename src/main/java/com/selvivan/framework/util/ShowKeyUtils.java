package com.selvivan.framework.util;

/** Settings keys under which a promotion's display count and last display time are kept. */
public class ShowKeyUtils {

    private ShowKeyUtils() {
    }

    public static String showNumberKey(String promotionCode) {
        return "promotion_show_number_" + promotionCode;
    }

    public static String showTimeKey(String promotionCode) {
        return "promotion_show_time_" + promotionCode;
    }
}
