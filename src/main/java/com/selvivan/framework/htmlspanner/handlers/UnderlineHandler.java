package com.selvivan.framework.htmlspanner.handlers;

import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;

import org.htmlcleaner.TagNode;
import app.text.span.SpanElement;
import span.SpanSink;

public class UnderlineHandler extends SpanElement {

    @Override
    public void render(
            TagNode node, SpannableStringBuilder text, int start, int end, SpanSink spans) {
        // Underlines the whole start..end range; node and text are not read.
        spans.setSpan(new UnderlineSpan(), start, end);
    }
}
