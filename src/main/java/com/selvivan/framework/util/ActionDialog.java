/*
 * Shows a modal dialog with a title, an HTML-capable content area and up to two buttons, all built
 * in the constructor. The constructor inflates and fills the layout through setupViews, then
 * attaches click handlers through bindClickListeners; the chained setters can change texts
 * afterwards. Content text becomes a Spannable whose links go to the app's scheme router or a
 * script-call page, and whose phone and copy spans call callPhone and copyToClipboard. Each button
 * click dismisses the dialog before reaching the optional DialogActionListener.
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
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selvivan.R;
import com.selvivan.framework.dsbridge.JavascriptLauncher;

import app.config.AppConfig;
import link.LinkActionListener;
import app.route2.RouteNavigator;
import app.text.span.HtmlSpanner;

/**
 * Dialog with a title, clickable content and two action buttons
 */
public class ActionDialog extends Dialog {

    public TextView confirmButton;
    public TextView cancelButton;
    public TextView contentView;
    public TextView titleView;
    public View dividerView;

    /**
     * Optional receiver of button clicks; while it is null the buttons only dismiss the dialog.
     */
    public DialogActionListener listener = null;

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    public interface DialogActionListener {
        public void onCancel();

        public void onConfirm();
    }

    /**
     * Passes -1 as gravity so the content keeps the layout's own gravity; views must exist before
     * bindClickListeners attaches handlers, hence this order.
     */
    public ActionDialog(Context context, String titleText, String confirmText, String cancelText, String contentText) {
        super(context, R.style.ShareDialog);
        setupViews(titleText, confirmText, cancelText, contentText, -1);
        bindClickListeners();
    }

    public final void setupViews(String titleText, String confirmText, String cancelText, String contentText, int gravity) {
        // Window styling is applied only once AppConfig reports it has loaded; otherwise the
        // window from the ShareDialog style is kept.
        if (AppConfig.loaded) {
            WindowUtils.applyWindowStyle(getWindow());
        }
        // Must come before the findViewById calls below, which return null until a layout is set.
        setContentView(R.layout.layout_dialog_action);
        titleView = findViewById(R.id.txt_title);
        confirmButton = findViewById(R.id.btn_neutral);
        cancelButton = findViewById(R.id.btn_negative);
        contentView = findViewById(R.id.txt_content);
        dividerView = findViewById(R.id.vertical_line);
        titleView.setText(titleText);
        confirmButton.setText(confirmText);
        // An empty confirm text hides that button and the divider and gives the cancel button the
        // highlight color; if both texts are empty, both buttons end up hidden.
        if (TextUtils.isEmpty(confirmText)) {
            confirmButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.app_button_golden));
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
            confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.app_button_golden));
        }
        cancelButton.setText(cancelText);

        // Blank content leaves the content view as the layout defines it and also skips the
        // gravity change.
        if (!StringUtils.isBlank(contentText)) {
            Spannable clickStr = buildClickableContent(contentText);
            contentView.setText(clickStr);
            if (gravity != -1) {
                contentView.setGravity(gravity);
            }
        }
    }

    public final Spannable buildClickableContent(String contentText) {
        // LinkMovementMethod is what makes the clickable spans respond to taps; without it the
        // links would render but do nothing.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        // The spanner is seeded with the view's current color and size so the rendered HTML
        // matches the surrounding text.
        HtmlSpanner spanner = new HtmlSpanner(
                contentView.getTextColors().getDefaultColor(),
                contentView.getTextSize()
        );
        spanner.setActionListener(new LinkActionListener() {

            @Override
            public void onLinkClick(Uri url) {
                // Null URIs and URIs without a scheme are ignored and leave the dialog open; any
                // other link is opened and then dismisses it.
                if (url == null) {
                    return;
                }
                String scheme = url.getScheme();
                if (StringUtils.isBlank(scheme)) {
                    return;
                }
                // Only the "slscheme" scheme goes to the in-app router; every other scheme, such
                // as https, opens the script-call page with the full URI string.
                if (!"slscheme".equals(scheme)) {
                    JavascriptLauncher.openJavascriptCallPage(getContext(), url.toString());
                } else {
                    RouteNavigator.openScheme(url.toString());
                }
                ActionDialog.this.dismiss();
            }

            @Override
            public void onPhoneClick(String number) {
                ActionDialog.this.callPhone(number);
            }

            @Override
            public void onCopyClick(String content) {
                ActionDialog.this.copyToClipboard(content);
            }
        });
        return spanner.buildSpannable(contentText);
    }

    /**
     * The number is toasted before the blank check; ACTION_DIAL only prefills the dialer and is
     * sent only for a non-blank number.
     */
    public void callPhone(String number) {
        ToastUtils.showShort(number);
        if (!StringUtils.isBlank(number)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            // NEW_TASK lets startActivity work when the dialog's context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    public void copyToClipboard(String content) {
        if (!StringUtils.isBlank(content)) {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

            // The clip label is only metadata; the toast echoes the copied text followed by the
            // localized copied message.
            ClipData clip = ClipData.newPlainText("Label", content);
            cmb.setPrimaryClip(clip);
            ToastUtils.showShort(content + "\n" + getContext().getText(R.string.text_copied));
        }
    }


    /**
     * Blank text hides the button together with the divider; non-blank text shows the button again
     * but leaves the divider's visibility as it was.
     */
    public ActionDialog setCancelText(String s) {
        if (cancelButton != null) {
            if (!StringUtils.isBlank(s)) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(s);
            } else {
                cancelButton.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                cancelButton.setText("");
            }
        }
        return this;
    }

    public ActionDialog setConfirmText(String s) {
        if (confirmButton != null) {
            if (!StringUtils.isBlank(s)) {
                confirmButton.setVisibility(View.VISIBLE);
                confirmButton.setText(s);
            } else {
                confirmButton.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                confirmButton.setText("");
            }
        }
        return this;
    }

    /**
     * Blank strings are ignored, so this cannot clear existing content; non-blank text is rebuilt
     * into clickable spans.
     */
    public ActionDialog setContentText(String string) {
        if (contentView != null && !StringUtils.isBlank(string)) {
            Spannable clickStr = buildClickableContent(string);
            contentView.setText(clickStr);
        }
        return this;
    }

    /**
     * Each handler dismisses first and then notifies the listener, if one is set.
     */
    public final void bindClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public ActionDialog setTitleVisible(boolean visible) {
        if (visible) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Blank titles hide and clear the title view; non-blank ones make it visible again.
     */
    public ActionDialog setTitleText(String string) {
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
}
