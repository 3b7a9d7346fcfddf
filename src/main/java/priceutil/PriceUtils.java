package priceutil;

import com.selvivan.business.voucher.free.Price;

import java.math.BigDecimal;

/**
 * Price checks for the voucher's price breakdown.
 */
public final class PriceUtils {

    private PriceUtils() {
    }

    /**
     * Whether the price holds an amount above zero; a missing price, a blank or unreadable amount
     * and zero hold none.
     */
    public static boolean hasAmount(Price price) {
        if (price == null || price.getAmount() == null || price.getAmount().trim().isEmpty()) {
            return false;
        }
        try {
            return new BigDecimal(price.getAmount().trim()).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
