package span;

import android.text.Spanned;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;

import app.text.span.HtmlSpanner;
import app.text.span.SpanApplier;

/**
 * Collects the spans that tag handlers add while the HTML tree is walked, and sets them on the
 * text once the walk is done.
 */
public class SpanSink {

    private final List<SpanApplier> pending = new ArrayList<>();

    public void setSpan(final Object span, final int start, final int end) {
        // An empty range would only add an invisible span.
        if (end <= start) {
            return;
        }
        pending.add((spanner, text) -> text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
    }

    /**
     * Handlers render after their children, so an outer tag's spans are collected after the inner
     * ones. They are set in reverse order, so the innermost span is set last and wins where spans
     * of one kind overlap (a nested font colour over the outer one).
     */
    public void applySpans(HtmlSpanner spanner, SpannableStringBuilder text) {
        for (int i = pending.size() - 1; i >= 0; i--) {
            pending.get(i).apply(spanner, text);
        }
    }
}
