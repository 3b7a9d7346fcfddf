package com.selvivan.framework.htmlspanner;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.selvivan.framework.htmlspanner.callback.HtmlSpannerCallback;

import org.htmlcleaner.TagNode;

import app.text.span.HtmlSpanner;
import app.text.span.SpanElement;
import app.widget.text.span.listener.UrlClickListener;
import span.SpanSink;

/**
 * An HtmlSpanner whose links are ClickUrlSpans: "phone:" and "email:" links go to the callback.
 */
public class HtmlTextRenderer extends HtmlSpanner {

    public HtmlSpannerCallback callback;

    public HtmlTextRenderer(int textColor, float textSize) {
        super(textColor, textSize);
    }

    public void setCallback(HtmlSpannerCallback callback) {
        this.callback = callback;
    }

    public Spannable render(String html) {
        return fromHtml(html);
    }

    @Override
    public SpanElement createLinkHandler() {
        final UrlClickListener listener = new UrlClickListener() {
            @Override
            public void onPhone(String phone) {
                if (callback != null) {
                    callback.onPhoneClick(phone);
                }
            }

            @Override
            public void onEmail(String email) {
                if (callback != null) {
                    callback.onEmailClick(email);
                }
            }

            @Override
            public void onOther(Uri uri) {
                // The callback knows only phone and email links; other links do nothing on tap.
            }
        };
        return new SpanElement() {
            @Override
            public void render(TagNode node, SpannableStringBuilder text, int start, int end, SpanSink spans) {
                ClickUrlSpan span = new ClickUrlSpan(node.getAttributeByName("href"));
                span.setListener(listener);
                spans.setSpan(span, start, end);
            }
        };
    }
}
