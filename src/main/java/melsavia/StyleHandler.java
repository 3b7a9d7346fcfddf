package melsavia;

import android.text.SpannableStringBuilder;
import android.util.Log;

import com.selvivan.framework.htmlspanner.handlers.NodeHandler;

import app.css.CssStyleParser;

import app.html.HtmlNode;

import app.style.Style;

import app.text.span.SpanCollector;

/**
 * Attribute handler for the CSS "style" attribute.
 */
public class StyleHandler extends DelegatingHandler {

	public StyleHandler(NodeHandler delegate) {
		super(delegate);
	}

	@Override
	public void handleNode(HtmlNode node, SpannableStringBuilder spannableStringBuilder, int start, int end, Style fontState,
			SpanCollector spans) {
		// Step 1: Retrieve the whole style declaration
		final String style = node.getAttribute("style");

		// Step 2: If styling is disabled or there is no style, pass the node on unchanged
		if (!getSpanner().isStylingAllowed() || style == null) {
			// The node must still go down the chain, or the delegate would never render it.
			super.handleNode(node, spannableStringBuilder, start, end, fontState, spans);
			return;
		}

		// Step 3: Update the font state
		fontState = parseStyle(fontState, style);

		// Step 4: Let the rest of the chain process the text with the given font state
		super.handleNode(node, spannableStringBuilder, start, end, fontState, spans);
	}

	/**
	 * Parses the given style string
	 * @param fontState
	 * 		The text style to which the style declarations should be applied.
	 * @param style
	 * 		The style declarations
	 * @return
	 * 		A new text style representing the combination of the given text style and the style declarations contained in
	 * 		the given style string, or the given text style unchanged if a declaration cannot be parsed.
	 */
	public final Style parseStyle(Style fontState, String style) {
		// Step 1: Split the style into all its declarations
		final String[] declarations = style.split(";");
		// Updaters run in declaration order, each working on the previous result.
		Style result = fontState;

		for(String declaration : declarations) {
			// Step 2: Split each declaration into a key-value pair
			final String[] parts = declaration.split(":");
			// A declaration with more than one colon, or an empty one, aborts the whole style. For
			// example "color:red; " leaves a trailing " ", because split only drops trailing empty
			// strings.
			if(parts.length != 2) {
				Log.e("StyleAttributeHandler", "Could not parse attribute: " + style);
				// The original fontState is returned, which discards the declarations already
				// applied.
				return fontState;
			}

			// Step 3: Try to find a handler for this style attribute
			final CssStyleParser.StyleUpdater handler = CssStyleParser.getStyleUpdater(parts[0].toLowerCase().trim(),
					parts[1].toLowerCase().trim());

			// Step 4: If there is no handler, skip this declaration
			if (handler == null) {
				// Unknown properties are skipped without aborting, unlike malformed declarations.
				continue;
			}

			// Step 5: Update the font state
			result = handler.updateStyle(result, getSpanner());
		}

		return result;
	}
}
