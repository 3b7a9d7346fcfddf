/*
 * Base for handlers that turn an HTML tag node into spans, with render given the start and end
 * offsets of the tag's text. setHost must be called before appendNewline, which reads the host's
 * collapsing setting.
 */
package app.text.span;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

import span.SpanSink;

public abstract class SpanElement {

	public HtmlSpanner host;

	public abstract void render(TagNode node, SpannableStringBuilder text, int start, int end, SpanSink spans);

	public void onPrepare(TagNode node, SpannableStringBuilder text, SpanSink spans) {}
	
	public HtmlSpanner getHost() {
		return host;
	}

	public boolean isBlock() {
		return false;
	}

	// Skips the newline when collapsing is on and the text already ends with a blank line
	public boolean appendNewline(SpannableStringBuilder text) {
		int len = text.length();
		// The check needs more than two characters, so a text of exactly "\n\n" still gets a third
		// newline.
		if (host.isCollapsingNewlines() && len > 2 && text.charAt(len - 1) == '\n' && text.charAt(len - 2) == '\n') {
			return false;
		}
		text.append("\n");
		return true;
	}

	public void setHost(HtmlSpanner host) {
		this.host = host;
	}
}
