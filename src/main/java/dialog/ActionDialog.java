/*
 * A confirmation dialog with a title, a content area and three buttons, built from one layout. The
 * constructor sets everything up in order: it adjusts the window, inflates the layout and finds
 * the views, then attaches this dialog as the click handler for all three buttons. Callers fill in
 * text through chained setters. A button click always dismisses the dialog first and then forwards
 * the click to the optional ClickListener.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.framework.util.WindowUtils;
import com.selvivan.framework.view.autofittextview.AutoGravityTextVIew;

import app.config.AppConfig;

/**
 * The constructor makes the dialog close on the back key but not on a touch outside it.
 */
public class ActionDialog extends Dialog implements View.OnClickListener{
    public TextView tertiaryButton;

    public TextView primaryButton;
    public TextView secondaryButton;
    public TextView titleView;
    public AutoGravityTextVIew contentView;

    /**
     * This can stay null. Clicks then only dismiss the dialog.
     */
    public ClickListener listener;

    public ActionDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        initViews();
        bindClickListeners();
    }

    /**
     * The window is adjusted only when AppConfig.loaded is true, and this happens before
     * setContentView. The lookups that follow depend on the layout defining these ids, or the
     * fields end up null.
     */
    public final void initViews() {
        if (AppConfig.loaded) {
            WindowUtils.adjustWindow(getWindow());
        }
        setContentView(R.layout.layout_alert_dialog);

        tertiaryButton = findViewById(R.id.tertiary_btn);
        primaryButton =  findViewById(R.id.primary_btn);
        secondaryButton =  findViewById(R.id.secondary_btn);
        titleView =  findViewById(R.id.title);
        contentView =  findViewById(R.id.content);
    }

    /**
     * Each setter null-checks its view, forces it VISIBLE and returns this, so calls can be
     * chained, as in setTitleText(a).setPrimaryText(b).
     */
    public ActionDialog setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ActionDialog setTertiaryText(String tertiary) {
        if (tertiaryButton != null) {
            tertiaryButton.setText(tertiary);
            tertiaryButton.setVisibility(View.VISIBLE);
        }
        return this;
    }
    public ActionDialog setPrimaryText(String primary) {
        if (primaryButton != null) {
            primaryButton.setText(primary);
            primaryButton.setVisibility(View.VISIBLE);
        }
        return this;
    }
    public ActionDialog setSecondaryText(String secondary) {
        if (secondaryButton != null) {
            secondaryButton.setText(secondary);
            secondaryButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ActionDialog setContentText(String content) {
        if (contentView != null) {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Takes a CharSequence so that spans such as links are kept. LinkMovementMethod makes those
     * links respond to taps, which setContentText does not set up.
     */
    public ActionDialog setContentHtml(CharSequence contentHtml) {
        if (contentView != null) {
            contentView.setText(contentHtml);
            contentView.setVisibility(View.VISIBLE);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return this;
    }

    /**
     * Sets a 1.3 line-spacing multiplier, the content text and the tertiary and secondary labels
     * from string resources. Nothing is applied when contentView is null, and the button labels
     * are skipped in that case too.
     */
    public void applyDefaultContent() {
        if (contentView != null) {
            contentView.setLineSpacing(0f, 1.3f);
            contentView.setText(getContext().getString(R.string.dialog_content_not_cancel_booking));
            contentView.setVisibility(View.VISIBLE);
            setTertiaryText(getContext().getString(R.string.dialog_cancel_booking));
            setSecondaryText(getContext().getString(R.string.dialog_title_not_cancel_booking));
        }
    }

    /**
     * Unlike the setters, this does not null-check the buttons, so all three ids must exist in the
     * layout.
     */
    public final void bindClickListeners() {
        tertiaryButton.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the listener runs, so a callback that reopens or reuses
        // it starts from a dismissed state.
        dismiss();
        // Views other than the three buttons match no case and only cause the dismiss.
        switch (view.getId()) {
            case R.id.primary_btn:
                if (listener != null) {
                    listener.onPrimaryClick();
                }
                break;
            case R.id.secondary_btn:
                if (listener != null) {
                    listener.onSecondaryClick();
                }
                break;
            case R.id.tertiary_btn:
                if (listener != null) {
                    listener.onTertiaryClick();
                }
                break;
        }
    }

    public void setOnClickListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * A concrete class rather than an interface, so callers can override only the callbacks they
     * need. The secondary and primary callbacks do nothing by default.
     */
    public static class ClickListener {
        public void onTertiaryClick() {
            // Every listener overrides this; the base version is not meant to run.
            throw null;
        }

        public void onSecondaryClick() {

        }

        public void onPrimaryClick() {

        }
    }
}
