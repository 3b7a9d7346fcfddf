/*
 * Contract for applying spans to text that an HtmlSpanner builds.
 */
package app.text.span;

import android.text.SpannableStringBuilder;

public interface SpanApplier {

	void apply(HtmlSpanner spanner, SpannableStringBuilder text);
}
