package com.selvivan.framework.htmlspanner.handlers;

import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;

import org.htmlcleaner.TagNode;
import app.text.span.SpanElement;
import span.SpanSink;

public class UnderlineHandler extends SpanElement {

    @Override
    public void render(
            TagNode cssBlock, SpannableStringBuilder text, int start, int end, SpanSink sourceSpanner) {
        // Underlines the whole start..end range; cssBlock and text are not read.
        sourceSpanner.setSpan(new UnderlineSpan(), start, end);
    }
}
