package melsavia;

import android.text.SpannableStringBuilder;
import android.util.Log;

import com.selvivan.framework.htmlspanner.handlers.NodeHandler;

import app.html.HtmlNode;

import app.style.Style;

import app.text.span.SpanCollector;

import app.spans.BorderSpan;

/**
 * Attribute handler for the "border" attribute.
 */
public class BorderHandler extends DelegatingHandler {

	public BorderHandler(NodeHandler delegate) {
		super(delegate);
	}

	@Override
	public void handleNode(HtmlNode node, SpannableStringBuilder spannableStringBuilder, int start, int end, Style fontState, SpanCollector spans) {
		// When we have a border attribute
		if(node.getAttribute("border") != null) {
			// Logs once for each node that has a border.
			Log.d("BorderAttributeHandler", "Adding BorderSpan from "+start+" to "+end);
			// Only the attribute's presence is checked, so border="0" still adds a span. The span
			// covers start to end.
			spans.addSpan(new BorderSpan(fontState, start, end, getSpanner().useColorsFromStyle()), start, end);
		}

		// Let the delegate handler process the node
		super.handleNode(node, spannableStringBuilder, start, end, fontState, spans);
	}
}
