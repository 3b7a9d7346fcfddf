/*
 * Holds card data shared across the card screens and validates card numbers. publicKey, applyId
 * and cardTypes are static and are filled by CardListModel after a card list load.
 * isValidCardNumber checks a number against a per-type pattern and then a Luhn checksum.
 * filterCardTypes picks the loaded types whose brand pattern matches a number.
 */
package app.card;

import androidx.annotation.NonNull;

import com.selvivan.business.card.CardType;
import com.selvivan.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import uicommon.CardBrandPatterns;

public class CardHelper {
    public static   String publicKey = "";
    public static  String applyId = "";
    public static  CardType[] cardTypes = null;

    /**
     * Every filterCardTypes call reuses and clears this list, so a list returned earlier changes
     * on the next call.
     */
    public static final List<CardType> matchedTypes = new ArrayList<>();


    public static boolean isValidCardNumber(String cardNum, String type) {
        final String reg;

        type = StringUtils.emptyIfBlank(type);

        // An unknown or blank type falls back to digits only, so then only the checksum constrains
        // the number.
        switch (type) {
            case "JC":
            case "OJC":
                reg = "(^(352)[8-9](\\d{11}$|\\d{12}$))"//JCB
                        +
                        "|(^(35)[3-8](\\d{12}$|\\d{13}$))"
                ;
                break;

            case "MC":
            case "OMC":
                reg = "^5[1-5]\\d{2}-?\\d{4}-?\\d{4}-?\\d{4}$" +//MASTER
                        "|" +
                        "^2(?:2(?:2[1-9]|[3-9]\\d)|[3-6]\\d\\d|7(?:[01]\\d|20))-?\\d{4}-?\\d{4}-?\\d{4}$"
                ;
                break;

            case "AX":
            case "OAX":
                reg = "^3[4,7]\\d{13}$";//AE
                break;

            case "DC":
                reg = "^3[0,6,8]\\d{12}$";//diners
                break;

            case "VA":
            case "OVA":
                reg = "^4\\d{3}-?\\d{4}-?\\d{4}-?\\d{4}$";
                break;

            case "UnionPay":
                reg = "^[1-9]\\d{14,18}$";
                break;

            default:
                reg = "^\\d+$";

        }
        if (!Pattern.compile(reg).matcher(cardNum).matches()) {
            return false;
        } else {
            // Dashes allowed by the Mastercard and Visa patterns are removed before the checksum.
            cardNum = cardNum.replace("-", "");
            char[] cNum = cardNum.toCharArray();
            int num = 0;
            int len = cardNum.length();

            StringBuilder strTemp = new StringBuilder();
            // Counting from the right, digits in odd positions are added as they are, and the
            // others are doubled, minus 9 when the result has two digits. For example, "18" gives
            // 8 plus 1×2, which is 10, so it passes.
            for (int i = 2 - len % 2; i <= len; i += 2) {
                int a = Integer.parseInt(strTemp + "" + cNum[i - 1]);
                num = num + a;
            }
            for (int i = len % 2 + 1; i < len; i += 2) {
                int b = Integer.parseInt(strTemp + "" + cNum[i - 1]) * 2;
                if (b >= 10) b = b - 9;
                num = num + b;
            }

            return (num % 10 == 0);
        }
    }

    public static List<CardType> filterCardTypes(@NonNull String cardNumber, CardType[] type) {
        // Returns null when no types are given. Otherwise each matching type gets its array index
        // set and is added. A type with no entry in CardBrandPatterns never matches.
        if (type == null) {
            return null;
        }
        matchedTypes.clear();
        for (int i = 0; i < type.length; i++) {
            CardType cardType = type[i];
            String typePattern = CardBrandPatterns.getBrandPatterns().get(cardType.getType());
            if (typePattern != null && Pattern.compile(typePattern).matcher(cardNumber).matches()) {
                cardType.setIndex(i);
                matchedTypes.add(cardType);
            }
        }
        return matchedTypes;
    }
}
