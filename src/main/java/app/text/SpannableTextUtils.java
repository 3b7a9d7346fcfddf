/*
 * Builds styled text in a caller-supplied SpannableStringBuilder, which is cleared, refilled and
 * returned on each call. Each method swaps a placeholder for spaces, then lays an image span over
 * part of that gap and bold and size spans over the text it marks.
 */
package app.text;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

public class SpannableTextUtils {
    // "{0}" marks where the icon goes, the text between it and "{1}" gets the bold and size spans
    public static SpannableStringBuilder buildIconText(SpannableStringBuilder spannableBuilder, String content, ImageSpan imgSpan, StyleSpan boldSpan, AbsoluteSizeSpan sizeSpan) {
        // A missing "{0}" gives -1, which is clamped to 0 so the span offsets stay non-negative.
        int idIconIndex = Math.max(content.indexOf("{0}"), 0);
        String rawText = content.replace("{0}", "     ");
        // Five spaces replace the three-character "{0}", so text after it moves two places right;
        // bold starts just past the gap.
        int boldStart = idIconIndex + 5;
        // Offsets before "{1}" survive its removal, so this index is also valid in finalText.
        // Example: "A{0}B{1}" gives finalText "A     B", bold 6..7 and icon 2..5.
        int boldEnd = Math.max(rawText.indexOf("{1}"), 0);
        String finalText = rawText.replace("{1}", "");
        spannableBuilder.clear();
        spannableBuilder.append((CharSequence) finalText);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, used for every span in both methods.
        spannableBuilder.setSpan(boldSpan, boldStart, boldEnd, 33);
        spannableBuilder.setSpan(sizeSpan, boldStart, boldEnd, 33);
        spannableBuilder.setSpan(imgSpan, idIconIndex + 1, idIconIndex + 4, 33);
        return spannableBuilder;
    }

    public static SpannableStringBuilder buildHighlightedText(SpannableStringBuilder spannableBuilder, String format, String highlightedValue, ImageSpan imgSpan, StyleSpan boldSpan, AbsoluteSizeSpan sizeSpan) {
        spannableBuilder.clear();
        String formattedText = format.replace("{0}", "    " + highlightedValue);
        spannableBuilder.append((CharSequence) formattedText);
        // The spans follow the first "{0}" in format, after its four spaces. "Pay {0} now"
        // with "80" gives icon 5..7 and bold 8..10.
        int placeholderIndex = format.indexOf("{0}");
        // Without "{0}" the spans fall back to the first occurrence of highlightedValue in the
        // text, or to 0 if it is absent.
        int index = placeholderIndex >= 0 ? placeholderIndex + 4 : Math.max(formattedText.indexOf(highlightedValue), 0);
        spannableBuilder.setSpan(imgSpan, Math.max(index - 3, 0), Math.max(index - 1, 0), 33);
        spannableBuilder.setSpan(boldSpan, index, highlightedValue.length() + index, 33);
        spannableBuilder.setSpan(sizeSpan, index, highlightedValue.length() + index, 33);
        return spannableBuilder;
    }
}
