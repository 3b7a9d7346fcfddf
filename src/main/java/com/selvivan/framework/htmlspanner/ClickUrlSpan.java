/*
 * Renders a tappable link that, on click, parses its URL and hands the result to a listener chosen
 * by scheme, and draws itself in the app's link color without an underline.
 */
package com.selvivan.framework.htmlspanner;

import android.net.Uri;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selvivan.MyApplication;
import com.selvivan.R;

import app.widget.text.span.listener.UrlClickListener;

public class ClickUrlSpan extends URLSpan {

    /**
     * Must be assigned before the span is clicked, either directly or through setListener.
     */
    public UrlClickListener listener;

    public ClickUrlSpan(String url) {
        super(url);
    }

    public void setListener(UrlClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // Any exception during parsing or dispatch, including a URL without a scheme or an unset
        // listener, is printed and swallowed, so the click then does nothing.
        try {
            Uri uri = Uri.parse(getURL());
            String scheme = uri.getScheme();
            // Null when the URL has no "content" parameter, and passed on as null.
            String content = uri.getQueryParameter("content");
            // Phone and email links pass their "content" query value; anything else gets the whole URI
            switch (scheme) {
                case "phone":
                    listener.onPhone(content);
                    break;
                case "email":
                    listener.onEmail(content);
                    break;
                default:
                    listener.onOther(uri);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The default link styling is applied first so the color and underline settings below
        // override it.
        super.updateDrawState(paint);
        paint.setColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.color_link));
        paint.setUnderlineText(false);
    }
}
