/*
 * String helpers for display: blank checks, masking of emails and middle characters, truncation,
 * number and price formatting through DecimalFormat, sign prefixes, first-letter labels and a few
 * regex checks. Many helpers go through isBlank, which treats null, whitespace-only text and the
 * literal word "null" in any case as blank, so such input comes out as empty text, a default or
 * "0". formatDecimal and formatDecimalNoGrouping return the input unchanged when it does not
 * parse, while formatPriceText lets NumberFormatException through.
 */
package com.selvivan.framework.util;

import android.content.Context;
import android.text.TextUtils;

import com.selvivan.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtils {

    public StringUtils(){}

    /**
     * return "" when string is blank
     */
    public static String emptyIfBlank(String string){
        // Because isBlank also matches "null", the text "NULL" comes back as "".
        return isBlank(string)?"":string;
    }

    /**
     * return defaultStr when string is blank
     */
    public static String defaultIfBlank(String string,String defaultStr){
        return isBlank(string)?defaultStr:string;
    }

    /**
     * 超过大小显示‘...’
     */
    public static String ellipsize(String string, int maxLength) {
        String s = emptyIfBlank(string);
        // Cuts to maxLength - 3 characters plus "...", so the result is exactly maxLength long:
        // "abcdefghij" with 8 gives "abcde...". maxLength must be at least 3 whenever truncation
        // happens, or substring throws.
        return s.length() > maxLength ? s.substring(0, maxLength - 3) + "..." : s;
    }

    /**
     * 隐藏邮箱
     */
    public static String maskEmail(String string){
        String newStr=string;
        if (!isBlank(string)){
            // Input must contain "@"; everything before the last "@" becomes five asterisks, so
            // "name@domain" gives "*****@domain".
            String str=string.substring(0,string.lastIndexOf("@"));
            newStr="*****"+string.substring(str.length());
        }
        return newStr;
    }

    /**
     * int转String，并添加","
     */
    public static String formatInt(int number) {
        return formatIntWithGrouping(number);
    }

    public static String formatDecimal(String string) {
        if (isBlank(string))return "0";
        try {
            DecimalFormat decimalFormat=new DecimalFormat();
            // Groups thousands and keeps at most six decimals, with trailing zeros dropped:
            // "1234.5000" gives "1,234.5".
            decimalFormat.applyPattern("##,###.######");
            return decimalFormat.format(Double.parseDouble(string));
        }catch (Exception e){
            e.printStackTrace();
        }
        return string;
    }

    public static String formatDecimalNoGrouping(String string){
        try {
            if (isBlank(string))return "0";
            DecimalFormat decimalFormat=new DecimalFormat();
            // No grouping, so "1234.5" stays "1234.5"; otherwise the same six-decimal rule as
            // formatDecimal applies.
            decimalFormat.applyPattern("#####.######");
            return decimalFormat.format(Double.parseDouble(string));
        }catch (Exception e){
            e.printStackTrace();
        }
        return string;
    }

    public static String formatPrice(float amount){
        try {
            DecimalFormat decimalFormat=new DecimalFormat();
            // Always two decimals and at least one integer digit: 1234.5f gives "1,234.50" and
            // 0.5f gives "0.50".
            decimalFormat.applyPattern("##,##0.00");
            return decimalFormat.format(amount);
        }catch (Exception e){
            e.printStackTrace();
        }
        return String.valueOf(amount);
    }

    public static String formatPriceText(String string){
        // Blank, "0" and "0.0" return "0.00" directly; other text must parse as a float, since a
        // NumberFormatException here is not caught.
        if (isBlank(string) || "0".equals(string) || "0.0".equals(string)){
            return "0.00";
        }else {
            return formatPrice(Float.parseFloat(string));
        }
    }

    public static String formatIntWithGrouping(int number){
        try {
            DecimalFormat decimalFormat=new DecimalFormat();
            // An int has no fraction, so only grouping shows: 1234567 gives "1,234,567".
            decimalFormat.applyPattern("##,###.######");
            return decimalFormat.format(number);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * String 前加 +
     */
    public static String formatSignedNumber(String string){
        String strTemp;
        if (isBlank(string)){
            strTemp="";
        }else {
            // Digit-only text gets a "+"; otherwise every "+" is stripped and the prefix is added
            // once if digits remain, so "5" and "+5" both give "+5", while "-5" and "1.5" come
            // back unchanged.
            if (isDigits(string)){
                strTemp=String.format("+%s",string);
            }else {
                strTemp=string.replace("+","");
                if (isDigits(strTemp)){
                    strTemp=String.format("+%s",strTemp);
                }else {
                    strTemp=string;
                }
            }
        }
        return strTemp;
    }

    /**
     * 提取String首个字母
     */
    public static String getFirstLetterLabel(String string, Context context){
        if (TextUtils.isEmpty(string)){
            return "";
        }
        // Only the first character is tested: a letter gives its upper case, "0", "1" and "2" map
        // to localized labels from context, and anything else gives "".
        String letterStr = string.substring(0, 1);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if(pattern.matcher(letterStr).matches()){
            return letterStr.toUpperCase();
        }else{
            if ("0".equals(letterStr)){
                return context.getText(R.string.txt_other).toString();
            }else if ("1".equals(letterStr)){
                return context.getText(R.string.txt_reservation).toString();
            }else if ("2".equals(letterStr)){
                return context.getText(R.string.txt_hotel).toString();
            }
            return "";
        }
    }

    public static String longToIntString(long result){
        // Keeps only the low 32 bits, so values outside the int range wrap: 4294967297L gives "1".
        return String.valueOf(Long.valueOf(result).intValue());
    }

    public static boolean isAlphanumeric(String string){
        return Pattern.compile("^[A-Za-z0-9]+$").matcher(string).matches();
    }

    public static boolean isEmail(String string){
        // The lookahead requires local characters, "@", one or more dot-ended labels and a final
        // label of two or more letters or digits; the main pattern then limits the whole string to
        // 3 to 101 characters without whitespace or "*", ending in a letter or digit.
        return Pattern.compile("^(?=([a-zA-Z0-9\\_\\'\\.\\+\\#\\-])+@(([a-zA-Z0-9\\-])+\\.)+([a-zA-Z0-9]{2,}))[^\\s*]{2,100}[a-zA-Z0-9]$").matcher(string).matches();
    }

    public static boolean isBlank(String string){
        // Trims before comparing, so "  null " is blank too; isEmpty and emptyIfNull keep such
        // text.
        return string==null || "".equalsIgnoreCase(string.trim()) || "null".equalsIgnoreCase(string.trim());
    }

    public static boolean isDigits(String string){
        // The * quantifier lets the empty string match, and a null argument throws
        // NullPointerException from the matcher.
        return Pattern.compile("[0-9]*").matcher(string).matches();
    }

    /**
     * <p>
     * String中间内容添加 ***
     */
    public static String maskMiddle(String string){
        if (isBlank(string) || string.length() < 6)return string;
        String result=string;
        try {
            // Three characters around the middle are replaced by "***": for length 10, halfLength
            // is 5, the head keeps 3 characters and the tail starts at index 6, so "abcdefghij"
            // gives "abc***ghij"; for length 7, halfLength is 4, giving "ab***fg".
            double halfLength=Math.ceil(string.length()/2.0);//多的部分
            int newLength=(int)(halfLength)-2;//保留首部的长度
            String body=string.substring(0,newLength);//截取首部
            String tail=string.substring((int) halfLength+1,string.length()); //截取尾部
            String middleStr="***";
            result=body+middleStr+tail;
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public static String extractDigits(String string){
        if (string == null) {
            return null;
        }
        // Splitting on every non-digit and joining the pieces keeps the digits in order: "a1-2b3"
        // gives "123", and text without digits gives "".
        return TextUtils.join("", string.split("[^0-9]"));
    }

    /**
     * 去掉数字后面小数点
     */
    public static String formatAmount(String string){
        if (!isBlank(string)){
            try {
                // Rounds to a whole number before grouping: "1234.6" gives "1,235". Text that does
                // not parse falls through to formatDecimal, which returns it unchanged; blank
                // gives "0".
                return formatInt(Math.round(Float.parseFloat(string)));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        return formatDecimal(string);
    }

    public static BigDecimal toBigDecimal(String string){
        if (StringUtils.isBlank(string)) {
            return null;
        }else {
            try {
                // Blank text and anything BigDecimal rejects both give null, so callers cannot
                // tell the two apart.
                return new BigDecimal(string);
            }catch (Exception e){
                return null;
            }
        }
    }

    public static boolean isEmpty(CharSequence string) {
        // Unlike isBlank, whitespace and the word "null" count as content here.
        return string == null || string.length() == 0;
    }

    public static String emptyIfNull(String string) {
        // Only null is replaced, so "null" and whitespace pass through, unlike emptyIfBlank.
        return string == null ? "" : string;
    }

    /** The value, or defaultStr when the value is blank. */
    public static String getOrDefault(String string, String defaultStr) {
        return defaultIfBlank(string, defaultStr);
    }

    /** Surrounding whitespace removed; null gives "". */
    public static String normalize(String string) {
        // The word "null" is kept as text; only a real null becomes "".
        return string == null ? "" : string.trim();
    }

    /** Same grouping as formatDecimal: "1234.5" gives "1,234.5". */
    public static String formatNumber(String string) {
        return formatDecimal(string);
    }
}
