/*
 * Forwards all rendering to a wrapped SpanElement, so one handler can stand in for another without
 * changing callers. setHost gives the same host to both this wrapper and the delegate.
 */
package com.selvivan.framework.htmlspanner.handlers;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;
import app.text.span.HtmlSpanner;
import app.text.span.SpanElement;
import span.SpanSink;

/**
 * A handler that wraps a delegate {@link SpanElement} instance
 */
public class DelegatingHandler extends SpanElement {

    public SpanElement delegate;

    public DelegatingHandler(SpanElement delegate) {
        this.delegate = delegate;
    }

    @Override
    public void render(TagNode node, SpannableStringBuilder text, int start, int end, SpanSink spans) {
        delegate.render(node, text, start, end, spans);
    }

    @Override
    public void setHost(HtmlSpanner host) {
        super.setHost(host);
        // The delegate does the actual render, so it needs the same host the wrapper receives.
        this.delegate.setHost(host);
    }
}
