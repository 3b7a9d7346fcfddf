package countdown;

import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.Map;

/**
 * Remaining-payment-time text of unpaid orders and vouchers. The server's text holds "{0}" where
 * the minutes left go. Also stops the countdown timers that the lists keep per row.
 */
public class CountdownTextHelper {

    private static final String PLACEHOLDER = "{0}";

    /**
     * The text with the value in place of "{0}"; a null text gives an empty string.
     */
    public static String formatText(String text, String value) {
        if (text == null) {
            return "";
        }
        return text.replace(PLACEHOLDER, String.valueOf(value));
    }

    /**
     * Like formatText, with the value set in bold where the placeholder stood.
     */
    public static SpannableStringBuilder buildText(String text, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (text == null) {
            return builder;
        }
        String shown = String.valueOf(value);
        int start = text.indexOf(PLACEHOLDER);
        builder.append(text.replace(PLACEHOLDER, shown));
        if (start >= 0) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Cancels every timer in the map and empties it; a null map is left alone.
     */
    public static void cancelAll(Map<Integer, CountDownTimer> timers) {
        if (timers == null) {
            return;
        }
        for (CountDownTimer timer : timers.values()) {
            if (timer != null) {
                timer.cancel();
            }
        }
        timers.clear();
    }
}
