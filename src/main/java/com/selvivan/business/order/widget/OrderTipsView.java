/*
 * Compound view that shows an order tip, choosing the text by tip type, login state and an
 * expanded flag, and making matching parts of that text clickable. refresh picks a message and a
 * highlight string from string resources and passes them to showText. showText turns every regex
 * match of the highlight into a ClickSpan, and tapping a span calls the listener set through
 * setOnTextViewClickListener. expanded and tipType are remembered so setVisibility can redraw the
 * last tip, reading the login state again each time.
 */
package com.selvivan.business.order.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvivan.R;

import app.core.AccountManager;
import com.selvivan.framework.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderTipsView extends RelativeLayout {

    /**
     * Null until initViews finds it in the inflated layout; showText does nothing while it is
     * null.
     */
    public TextView messageView;
    /**
     * May stay null; taps on highlighted text are then ignored.
     */
    public OnTextViewClickListener listener;
    public boolean expanded;
    /**
     * Last non-empty type passed to refresh; it is null until then, so setVisibility before the
     * first refresh leaves the text untouched.
     */
    public String tipType;

    public OrderTipsView(Context context) {
        this(context, null);
    }

    public OrderTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * view_order_tip is inflated as children of this layout before initViews runs, because the
     * message view can only be found after inflation.
     */
    public OrderTipsView(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        RelativeLayout.inflate(context, R.layout.view_order_tip, this);
        initViews();
    }

    public final void initViews() {
        messageView = findViewById(R.id.tips_message);
    }

    /**
     * highlightStr is compiled as a regular expression, so pattern characters in it act as syntax;
     * an empty or null highlight shows str as plain text. Example: str "Log in to use a voucher"
     * with the highlight "Log in" gives one span from 0 to 6.
     */
    public void showText(String str, String highlightStr) {
        if (messageView == null) {
            return;
        }

        if (!StringUtils.isEmpty(highlightStr)) {
            SpannableString spannableString = new SpannableString(str);

            // every match of the highlight pattern becomes a clickable span
            Pattern p = Pattern.compile(highlightStr);
            Matcher m = p.matcher(spannableString);

            while (m.find()) {
                int start = m.start();
                int end = m.end();
                ClickSpan innerTitleSpan = new ClickSpan();
                spannableString.setSpan(innerTitleSpan, start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            // Without LinkMovementMethod the TextView does not pass touches to the spans, so
            // ClickSpan.onClick would never fire.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());

            messageView.setText(spannableString);

        } else {
            messageView.setText(str);
        }
    }

    /**
     * An empty type returns before anything is stored, so the previous tip stays. The type is
     * matched ignoring case. Voucher always gets a highlight. A logged-in coupon gets a null
     * highlight and a logged-in, collapsed default tip gets an empty one; both show as plain text.
     */
    public void refresh(final boolean expanded, String type) {
        if (StringUtils.isEmpty(type)) {
            return;
        }
        this.expanded = expanded;
        this.tipType = type;
        String tip = null;
        String highTip = null;

        // Login state is read on each call rather than stored, so repeating refresh with the same
        // arguments can give a different message.
        boolean loggedIn = AccountManager.getInstance().getUserEnv().isLogin();
        Context context = getContext();
        if ("voucher".equalsIgnoreCase(type)) {
            tip = context.getString(loggedIn ? R.string.order_tips_voucher_login : R.string.order_tips_voucher_not_login);
            highTip = context.getString(loggedIn ? R.string.order_tips_voucher_login_high_light : R.string.order_tips_not_login_high_light);
        } else if ("coupon".equalsIgnoreCase(type)) {
            tip = context.getString(loggedIn ? R.string.order_tips_coupon_login : R.string.order_tips_coupon_not_login);
            highTip = loggedIn ? null :
                    context.getString(R.string.order_tips_not_login_high_light);
        } else {
            if (loggedIn) {
                highTip = expanded ? context.getString(R.string.order_tips_expand_high_light) : "";
                tip = expanded ? context.getString(R.string.order_tips_expand) : context.getString(R.string.order_tips_not_expand);
            } else {
                tip = getContext().getString(R.string.order_tips_not_login);
                highTip = getContext().getString(R.string.order_tips_not_login_high_light);
            }
        }

        showText(tip, highTip);
    }

    public void setOnTextViewClickListener(OnTextViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every visibility change re-runs refresh with the stored state, so even setting GONE rebuilds
     * the hidden text.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        refresh(expanded, this.tipType);
    }

    /**
     * An inner class, so it can reach listener and the view's context.
     */
    public class ClickSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {

            if (listener != null) {
                listener.onTipClick();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getContext(), R.color.c_cc0033));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Callback for a tap on any highlighted part of the tip.
     */
    public interface OnTextViewClickListener {
        void onTipClick();
    }
}
