/*
 * Converts the Chinese characters in a string to toneless pinyin with pinyin4j and leaves other
 * characters unchanged. When a character has several readings, it picks one by looking up
 * surrounding words in a polyphone list. That list is loaded from the asset duoyinzi.txt into the
 * static map polyphones, which the constructor fills when it is empty; getInstance lazily creates
 * one shared instance. When the map has no matching entry, pinyin4j's first reading is used.
 * Helpers test whether a string has characters that pinyin4j can read, or is made only of a listed
 * ASCII set, and collect uppercase characters.
 */
package search.pinyin;

import android.text.TextUtils;

import com.selvivan.MyApplication;
import com.selvivan.framework.util.StringFormatUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 将汉字转拼音
 * 多音字：
 * 通过读本地多音字词库处理了多音字
 */
public class PinyinConverter {
    /**
     * This is volatile, so a thread that sees it non-null outside the lock also sees a fully built
     * object.
     */
    public volatile static PinyinConverter instance;

    /**
     * Maps a toneless syllable to the words or single characters read with it. It is shared by
     * every instance. toPinyin looks keys up after turning 'u:' into 'v', so the keys must spell ü
     * as v.
     */
    public static Map<String, List<String>> polyphones = new HashMap<>();

    /**
     * Loads the list only while the map is empty, so later instances reuse it; a load that stored
     * nothing is retried on the next construction.
     */
    public PinyinConverter() {
        if (polyphones.isEmpty()) {
            loadPolyphones();
        }
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static PinyinConverter getInstance() {
        if (instance == null) {
            synchronized (PinyinConverter.class) {
                if (instance == null) {
                    instance = new PinyinConverter();
                }
            }
        }

        return instance;
    }

    /**
     * Each line is split at '#' into a key and a space-separated word list, so key#w1 w2 stores
     * key mapped to [w1, w2], and a later line with the same key replaces the earlier one. An
     * IOException is printed and ends loading, keeping the lines already stored; the reader is
     * closed in finally either way.
     */
    public static void loadPolyphones() {
        BufferedReader reader = null;
        try {
            InputStream is = MyApplication.getAppContext().getResources().getAssets().open("duoyinzi.txt");
            reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = reader.readLine()) != null) {
                String[] split = line.split("#");
                String py = split[0];
                String words = split[1];
                if (words != null) {
                    String[] wStrings = words.split(" ");
                    List<String> asList = Arrays.asList(wStrings);
                    polyphones.put(py, asList);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null for null input instead of throwing; otherwise it uppercases with the default
     * locale.
     */
    public static String toUpperCaseSafe(String str) {
        if (str == null) {
            return null;
        }
        return str.toUpperCase();
    }


    /**
     * 功能:将字符串中的中文转化为拼音,其他字符不变
     */
    public String toPinyin(String inputString) {
        // Null or empty input gives an empty string. Characters with code 128 or below are copied
        // as they are. Each converted character becomes an uppercase syllable with no separator,
        // so each syllable appears as a run of capital letters in the output.
        if (!TextUtils.isEmpty(inputString)) {
            StringBuffer sb = new StringBuffer();

            char[] input = inputString.toCharArray();

            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            for (int i = 0; i < input.length; i++) {
                // 判断能否为汉字字符
                if (input[i] > 128) {
                    try {
                        // Null means that pinyin4j has no reading for the character; more than one
                        // entry means that the character has several readings.
                        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                        if (pinyins == null) {
                            //如果找不到拼音就不转换
                            sb.append(input[i]);
                        } else {
                            if (pinyins.length == 1) {// 没有多音字
                                String pinyin = pinyins[0];
                                // pinyin4j writes ü as 'u:', and it becomes 'v' here.
                                pinyin = pinyin.contains("u:") ? pinyin.replace("u:", "v") : pinyin;
                                sb.append(toUpperCaseSafe(pinyin));
                            } else {
                                List<String> dyzList;
                                // 有多音字 找到当前字在duoyinzi.txt匹配相应的词语获取正确的拼音
                                int len = inputString.length();

                                String pinyinsStr;
                                String result = "";
                                // Tries each reading in pinyin4j's order and, for each, five
                                // windows of the input around i; the first window found in that
                                // reading's list picks it and ends the search. For i = 2 in a
                                // string of length 5, the windows are [2,5), [2,4), [0,3), [1,3)
                                // and [1,4), and a window past either end is skipped.
                                for (int j = 0; j < pinyins.length; j++) {
                                    pinyinsStr = pinyins[j];
                                    pinyinsStr = pinyinsStr.contains("u:") ? pinyinsStr.replace("u:", "v") : pinyinsStr;
                                    dyzList = polyphones.get(pinyinsStr);
                                    // 测试当前多音字往前面连续取3个字
                                    if (i + 3 <= len) {
                                        String lc3Str = inputString.substring(i, i + 3);
                                        if (dyzList != null && dyzList.contains(lc3Str)) {
                                            result = pinyinsStr;
                                            break;
                                        }
                                    }
                                    // 测试当前多音字往前面连续取2个字
                                    if (i + 2 <= len) {
                                        String lc2Str = inputString.substring(i, i + 2);
                                        if (dyzList != null && dyzList.contains(lc2Str)) {
                                            result = pinyinsStr;
                                            break;
                                        }
                                    }
                                    // 测试当前多音字往后面连续取2个字
                                    if ((i - 2) >= 0 && (i + 1 <= len)) {
                                        String rc2Str = inputString.substring(i - 2, i + 1);
                                        if (dyzList != null && dyzList.contains(rc2Str)) {
                                            result = pinyinsStr;
                                            break;
                                        }
                                    }
                                    // 测试当前多音字往前面、后共连续取2个字
                                    if ((i - 1) >= 0 && (i + 1 <= len)) {
                                        String rc21Str = inputString.substring(i - 1, i + 1);
                                        if (dyzList != null && dyzList.contains(rc21Str)) {
                                            result = pinyinsStr;
                                            break;
                                        }
                                    }
                                    // This window holds three characters centred on i.
                                    if ((i - 1) >= 0 && (i + 2 <= len)) {
                                        String rc21Str = inputString.substring(i - 1, i + 2);
                                        if (dyzList != null && dyzList.contains(rc21Str)) {
                                            result = pinyinsStr;
                                            break;
                                        }
                                    }
                                }
                                // 词语都没有匹配时，用当前单字匹配
                                if (TextUtils.isEmpty(result)) {
                                    String word = String.valueOf(input[i]);
                                    for (int j = 0; j < pinyins.length; j++) {
                                        pinyinsStr = pinyins[j];
                                        pinyinsStr = pinyinsStr.contains("u:") ? pinyinsStr.replace("u:", "v") : pinyinsStr;
                                        dyzList = polyphones.get(pinyinsStr);
                                        if (dyzList != null && dyzList.contains(word)) {
                                            result = pinyinsStr;
                                            break;
                                        }
                                    }
                                }
                                // When no word or single character matched, pinyin4j's first
                                // reading is used.
                                if (TextUtils.isEmpty(result)) {
                                    sb.append(toUpperCaseSafe(pinyins[0].replace("u:", "v")));
                                } else {
                                    sb.append(toUpperCaseSafe(result));
                                }
                            }
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        // On a format error, nothing is appended for this character.
                        e.printStackTrace();
                    }

                } else {
                    sb.append(input[i]);
                }
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * 功能：提取字符串中的大写字符
     */
    @Deprecated
    public String extractInitials(String input) {
        // Keeps every uppercase character in order; on toPinyin output this keeps whole syllables
        // plus any capitals already in the input.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < input.length(); i++) {
            if (Character.isUpperCase(input.charAt(i))) {
                sb.append(input.charAt(i));
            }
        }
        return sb.toString();
    }

    public boolean isNotAsciiSafe(String content) {
        // Returns true unless the content consists only of the listed characters; empty content
        // also returns true because '+' needs at least one. CASE_INSENSITIVE also admits uppercase
        // letters. Inside the class, '#-@' is a range, so every ASCII character from '#' to '@',
        // among them digits, '(' and ')', is accepted as well.
        Pattern pattern = Pattern.compile("^[a-z0-9_&%$/'.,;:<>?~!\\[\\]{} +*#-@^=\"]+$", Pattern.CASE_INSENSITIVE);
        Matcher match = pattern.matcher(content);
        return !match.find();
    }

    public boolean containsChinese(String input) {
        // Returns true at the first character above 128 that pinyin4j can read, and false for
        // blank input or when there is none; a format error is printed and the scan continues.
        if (StringFormatUtils.isBlank(input)) {
            return false;
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        char[] value = input.toCharArray();
        for (int i = 0; i < value.length; i++) {
            if (value[i] > 128) {
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(value[i], format);
                    if (pinyins != null) {
                        return true;
                    }
                }catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
