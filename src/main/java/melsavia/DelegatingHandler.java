/*
 * Wraps another NodeHandler and forwards node handling, child preparation, spanner setup and style
 * lookup to it. Subclasses adjust the node or style and then call super to pass it further along
 * the chain. A null delegate turns most forwarding methods into no-ops, but getStyle reads the
 * delegate without a check.
 */
package melsavia;

import android.text.SpannableStringBuilder;

import com.selvivan.framework.htmlspanner.handlers.NodeHandler;

import app.html.HtmlNode;

import app.style.Style;

import app.text.span.HtmlSpanner;

import app.text.span.SpanCollector;

/**
 * Handler that forwards node handling to a wrapped handler.
 */
public class DelegatingHandler extends NodeHandler {

	public NodeHandler delegate;

	/**
	 * @param delegate the handler to forward to, may be null
	 */
	public DelegatingHandler(NodeHandler delegate) {
		// This handler's own Style is a fresh default one; getStyle returns the delegate's style
		// instead.
		super(new Style());
		this.delegate = delegate;
	}

	@Override
	public void beforeChildren(HtmlNode node, SpannableStringBuilder builder, SpanCollector spans) {
		if (delegate != null) {
			delegate.beforeChildren(node, builder, spans);
		}
	}

	@Override
	public void setSpanner(HtmlSpanner htmlSpanner) {
		// Setting the spanner on both levels lets getSpanner work in this handler and in the
		// wrapped one.
		super.setSpanner(htmlSpanner);

		if (getDelegate() != null) {
			getDelegate().setSpanner(htmlSpanner);
		}
	}

	@Override
	public Style getStyle() {
		return delegate.getStyle();
	}

	@Override
	public void handleNode(HtmlNode node, SpannableStringBuilder spannableStringBuilder, int start, int end, Style fontState,
			SpanCollector spans) {
		// With no delegate, the node ends here and the handler adds nothing.
		if (delegate != null) {
			delegate.handleNode(node, spannableStringBuilder, start, end, fontState, spans);
		}
	}

	/**
	 * @return the delegate
	 */
	public NodeHandler getDelegate() {
		return delegate;
	}
}
