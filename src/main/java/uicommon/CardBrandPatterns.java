/*
 * Lazily builds one static map from card type code to regex and returns that same map on every
 * later call. Callers receive the mutable map itself.
 */
package uicommon;

import java.util.HashMap;
import java.util.Map;

public final class CardBrandPatterns {

    public static Map<String, String> brandPatterns;

    public static Map<String, String> getBrandPatterns() {
        if (brandPatterns == null) {
            // Card type code -> pattern that a (possibly partially entered) card number of that type matches
            brandPatterns = new HashMap<>();
            // The {0,n} repeat counts accept prefixes as well. For example, 34 alone matches, and
            // the longest match is 15 digits. The codes with and without a leading O share
            // identical patterns.
            brandPatterns.put("OAX", "^3[47][0-9]{0,13}$");
            brandPatterns.put("AX", "^3[47][0-9]{0,13}$");

            brandPatterns.put("OMC", "^(5[1-5][0-9]{0,14}|2[2-7][0-9]{0,14})$");
            brandPatterns.put("MC", "^(5[1-5][0-9]{0,14}|2[2-7][0-9]{0,14})$");

            // Matches 1 to 19 digits starting with 4.
            brandPatterns.put("OVA", "^4[0-9]{0,18}$");
            brandPatterns.put("VA", "^4[0-9]{0,18}$");

            brandPatterns.put("OJC", "^(352[8,9]{1}[0-9]{0,15}|35[3-8]{1}[0-9]{0,16})$");
            brandPatterns.put("JC", "^(352[8,9]{1}[0-9]{0,15}|35[3-8]{1}[0-9]{0,16})$");

            brandPatterns.put("DC", "^(3[0689])[0-9]{0,12}$");

            // Matches numbers starting with 62 or 81, up to 19 digits in total.
            brandPatterns.put("UnionPay", "^(62|81)[0-9]{0,17}$");
        }

        return brandPatterns;
    }
}
