/*
 * Builds a modal dialog with an optional title, HTML-capable content and up to two buttons, all
 * set up in the constructor. The constructor applies the window style, inflates the layout from
 * the overridable getLayoutId, looks up views in findViews, fills them in applyContent and
 * attaches click handlers, in that order because each step needs the views from the one before.
 * Content links go to the app's scheme router or a script-call page, and phone and copy spans dial
 * or copy. Button clicks dismiss the dialog and then notify the optional ButtonListener.
 */
package com.selvivan.framework.util;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.selvivan.R;
import com.selvivan.framework.dsbridge.JavascriptLauncher;

import app.config.AppConfig;
import link.LinkActionListener;
import app.route2.RouteNavigator;
import app.text.span.HtmlSpanner;

/**
 * Dialog with a title, clickable content and two buttons
 */
public class MessageDialog extends Dialog {


    /**
     * Null until setListener is called; while it is null, the buttons only dismiss the dialog.
     */
    public ButtonListener listener = null;

    /**
     * Both callbacks default to doing nothing, so callers override only the one they need.
     */
    public static class ButtonListener {
        public void onCancel() {

        }

        public void onConfirm() {

        }
    }

    /**
     * Defaults to a hidden title; the next constructor adds gravity -1, which keeps the layout's
     * content gravity.
     */
    public MessageDialog(Context context, String titleText, String confirmText, String cancelText, String contentText) {
        this(context, titleText, confirmText, cancelText, contentText, false);
    }

    public MessageDialog(Context context, String titleText, String confirmText, String cancelText, String contentText, boolean showTitle) {
        this(context, titleText, confirmText, cancelText, contentText, showTitle, -1);
    }

    public MessageDialog(Context context, String titleText, String confirmText, String cancelText, String contentText, boolean showTitle, int gravity) {
        super(context, R.style.Dialog);
        if (AppConfig.loaded) {
            WindowUtils.applyWindowStyle(getWindow());
        }
        // Subclasses such as CompactMessageDialog override getLayoutId; it runs during
        // construction, so an override must not rely on the subclass's own fields.
        setContentView(getLayoutId());
        findViews();
        applyContent(titleText, confirmText, cancelText, contentText, showTitle, gravity);
        bindClickListeners();
    }

    @LayoutRes
    public int getLayoutId() {
        return R.layout.layout_dialog_custom;
    }

    public final void applyContent(
            String titleText,
            String confirmText,
            String cancelText,
            String contentText,
            boolean showTitle,
            int gravity
    ) {
        // With showTitle false the title stays hidden even when titleText is given.
        if (showTitle) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // An empty button text hides that button and the divider and tints the other button with
        // colorPrimary; if both are empty, both buttons are hidden.
        if (TextUtils.isEmpty(confirmText)) {
            confirmButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            confirmButton.setText(confirmText);
        }

        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            cancelButton.setText(cancelText);
        }

        // Only non-empty content replaces the layout's text and switches the view to link
        // handling.
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(createClickableContent(contentText));
        }

        // Gravity is applied even when the content is empty.
        if (gravity != -1) {
            contentView.setGravity(gravity);
        }

    }

    public final Spannable createClickableContent(String contentText) {
        // Replaces the ScrollingMovementMethod set in findViews, so content with links gets
        // tappable spans instead of plain scrolling.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        HtmlSpanner spanner = new HtmlSpanner(
                contentView.getTextColors().getDefaultColor(),
                contentView.getTextSize()
        );
        spanner.setActionListener(new LinkActionListener() {

            @Override
            public void onLinkClick(Uri url) {
                // Null or scheme-less URIs are ignored; any other link is opened and then closes
                // the dialog, while phone and copy spans leave it open.
                if (url == null) {
                    return;
                }
                String scheme = url.getScheme();
                if (StringUtils.isBlank(scheme)) {
                    return;
                }
                // Only "slscheme" goes to the in-app router; every other scheme opens the
                // script-call page with the full URI.
                if (!"slscheme".equals(scheme)) {
                    JavascriptLauncher.openJavascriptCallPage(getContext(), url.toString());
                } else {
                    RouteNavigator.openScheme(url.toString());
                }
                MessageDialog.this.dismiss();
            }

            @Override
            public void onPhoneClick(String number) {
                MessageDialog.this.callPhone(number);
            }

            @Override
            public void onCopyClick(String content) {
                MessageDialog.this.copyToClipboard(content);
            }
        });
        return spanner.buildSpannable(contentText);
    }

    public void callPhone(String number) {
        // The toast comes before the blank check; ACTION_DIAL only prefills the dialer and is sent
        // only for a non-blank number.
        ToastUtils.showShort(number);
        if (!StringUtils.isBlank(number)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            // NEW_TASK lets startActivity run from the dialog's context even when that context is
            // not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    public void copyToClipboard(String content) {
        if (!StringUtils.isBlank(content)) {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clip = ClipData.newPlainText("Label", content);
            cmb.setPrimaryClip(clip);
            // The toast echoes the copied text followed by the localized copied message.
            ToastUtils.showShort(content + "\n" + getContext().getText(R.string.text_copied));
        }
    }

    public TextView confirmButton;
    public TextView cancelButton;
    public TextView contentView;
    public TextView titleView;
    public View dividerView;

    /**
     * Must run after setContentView; any layout returned by getLayoutId has to define these IDs,
     * or the calls on the views below fail.
     */
    public final void findViews() {
        titleView = findViewById(R.id.txt_title);
        confirmButton = findViewById(R.id.btn_neutral);
        cancelButton = findViewById(R.id.btn_negative);
        contentView = findViewById(R.id.txt_content);
        // Content scrolls by default; createClickableContent later swaps this for link handling.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        dividerView = findViewById(R.id.vertical_line);
    }

    public final void bindClickListeners() {
        cancelButton.setOnClickListener(this::onCancelClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Dismisses before notifying; with a null listener the click only closes the dialog.
     */
    public final void onConfirmClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public final void onCancelClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Sets plain text without clickable spans, and blank strings are ignored, so this cannot clear
     * the content.
     */
    public MessageDialog setContentText(String string) {
        if (contentView != null && !StringUtils.isBlank(string)) {
            contentView.setText(string);
        }
        return this;
    }

    public MessageDialog setContentGravity(int gravity) {
        if (contentView != null) {
            contentView.setGravity(gravity);
        }
        return this;
    }

    public MessageDialog setListener(ButtonListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Alias of setListener, and chainable like the other setters.
     */
    public MessageDialog setButtonListener(ButtonListener listener) {
        return setListener(listener);
    }

    /**
     * Blank titles hide and clear the view; non-blank ones make it visible even if the dialog was
     * built with showTitle false.
     */
    public MessageDialog setTitleText(String string) {
        if (titleView != null) {
            if (!StringUtils.isBlank(string)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(string);
            } else {
                titleView.setVisibility(View.GONE);
                titleView.setText("");
            }
        }
        return this;
    }

    /**
     * The size is read as sp, so it scales with the user's font setting.
     */
    public MessageDialog setTitleTextSize(float fontSp) {
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSp);
        }
        return this;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }
}
