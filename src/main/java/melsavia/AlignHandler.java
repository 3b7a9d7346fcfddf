package melsavia;

import android.text.SpannableStringBuilder;

import com.selvivan.framework.htmlspanner.handlers.NodeHandler;

import app.html.HtmlNode;

import app.style.Style;

import app.text.span.SpanCollector;

/**
 * Attribute handler for the "align" attribute. Supports the values left, right and center
 */
public class AlignHandler extends DelegatingHandler {

	/**
	 * Creates a new alignment handler which delegates to the specified handler
	 */
	public AlignHandler(NodeHandler delegate) {
		super(delegate);
	}

	/**
	 * The alignment is only handed down the chain in the style; no span is added here.
	 */
	@Override
	public void handleNode(HtmlNode node, SpannableStringBuilder spannableStringBuilder, int start, int end, Style fontState, SpanCollector spans) {
		// Step 1: Retrieve the align attribute
		final String textAlign = node.getAttribute("align");

		// Step 2: If we have a known value, update the text alignment
		if("right".equalsIgnoreCase(textAlign)) {
			// Matching ignores case, so "RIGHT" also works. Any other value, or no align
			// attribute, leaves fontState as it was.
			fontState = fontState.withTextAlignment(Style.TextAlignment.RIGHT);
		} else if("center".equalsIgnoreCase(textAlign)) {
			fontState = fontState.withTextAlignment(Style.TextAlignment.CENTER);
		} else if("left".equalsIgnoreCase(textAlign)) {
			fontState = fontState.withTextAlignment(Style.TextAlignment.LEFT);
		}

		// Step 3: Let the rest of the chain process the text with the given font state
		super.handleNode(node, spannableStringBuilder, start, end, fontState, spans);
	}
}
