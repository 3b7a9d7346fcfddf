/*
 * Renders an HTML anchor as a clickable, underlined URLSpan over the tag's text range and routes
 * clicks by URI scheme to an optional LinkActionListener. Without a listener, or for tel and
 * mailto schemes, the span falls back to URLSpan's default click handling. The phone and email
 * schemes pass the content query parameter to the listener, and any other scheme passes the whole
 * parsed Uri. The callback field is read at click time, not at render time, so setCallback still
 * takes effect on spans that were created earlier.
 */
package com.selvivan.framework.htmlspanner.handlers;

import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selvivan.MyApplication;
import com.selvivan.R;

import link.LinkActionListener;

import org.htmlcleaner.TagNode;

import app.text.span.SpanElement;
import span.SpanSink;

public class LinkHandler extends SpanElement {
    public LinkActionListener callback;

    @Override
    public void render(final TagNode node,
                            SpannableStringBuilder text,
                            int start, int end, SpanSink spans) {
        spans.setSpan(createUrlSpan(node.getAttributeByName("href")), start, end);
    }

    public final URLSpan createUrlSpan(String url) {

        return new URLSpan(url) {
            @Override
            public void onClick(View widget) {
                try{
                    Uri uri = Uri.parse(getURL());
                    String scheme = uri.getScheme();
                    Log.i("scheme ==== ", String.valueOf(scheme));
                    if (callback == null) {
                        super.onClick(widget);
                        return;
                    }
                    // A null scheme, as for a relative href, is mapped to "" because switching on
                    // a null String throws; such links fall through to the default branch.
                    switch (scheme == null ? "" : scheme) {
                        case "phone":
                            callback.onPhoneClick(uri.getQueryParameter("content"));
                            break;
                        // Despite the scheme name, email links are passed to onCopyClick rather
                        // than to a mail-specific method.
                        case "email":
                            callback.onCopyClick(uri.getQueryParameter("content"));
                            break;
                        case "tel":
                        case "mailto":
                            super.onClick(widget);
                            break;
                        default:
                            callback.onLinkClick(uri);
                            break;
                    }
                } catch (Exception e) {
                    // This also catches exceptions thrown by getQueryParameter or by the listener,
                    // so a failing click only prints a stack trace.
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link colour comes from the application context, not from the widget, so it
                // is the same in every view that shows the span.
                ds.setColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.color_007cc2));
                ds.setUnderlineText(true);
            }
        };
    }

    public void setCallback(LinkActionListener callback) {
        this.callback = callback;
    }
}
