package com.selvivan.framework.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvivan.R;

/**
 * A question with a confirm button and, when it has a text, a cancel button. Either button
 * closes the dialog and then tells the listeners that are set.
 */
public class ConfirmDialog extends Dialog {

    public interface OnButtonClickListener {
        void onCancel();

        void onConfirm();
    }

    public interface ConfirmDialogListener {
        void onCancel();

        void onConfirm();
    }

    public abstract static class OnConfirmListener {
        public abstract void onConfirm();
    }

    public abstract static class Callback {
        public abstract void onConfirm();
    }

    private OnButtonClickListener buttonClickListener;
    private ConfirmDialogListener listener;
    private OnConfirmListener confirmListener;
    private Callback callback;

    /** A blank title or cancel text leaves that part out. */
    public ConfirmDialog(Context context, String title, String confirmText, String cancelText, String content) {
        super(context, R.style.Dialog);
        setContentView(R.layout.layout_dialog_custom);
        TextView titleView = findViewById(R.id.txt_title);
        TextView contentView = findViewById(R.id.txt_content);
        TextView confirmView = findViewById(R.id.btn_neutral);
        TextView cancelView = findViewById(R.id.btn_negative);
        titleView.setText(title);
        titleView.setVisibility(StringUtils.isBlank(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        confirmView.setText(confirmText);
        cancelView.setText(cancelText);
        boolean noCancel = StringUtils.isBlank(cancelText);
        cancelView.setVisibility(noCancel ? View.GONE : View.VISIBLE);
        findViewById(R.id.vertical_line).setVisibility(noCancel ? View.GONE : View.VISIBLE);
        confirmView.setOnClickListener(v -> {
            dismiss();
            if (buttonClickListener != null) {
                buttonClickListener.onConfirm();
            }
            if (listener != null) {
                listener.onConfirm();
            }
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            if (callback != null) {
                callback.onConfirm();
            }
        });
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (buttonClickListener != null) {
                buttonClickListener.onCancel();
            }
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public ConfirmDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public ConfirmDialog setContentText(String content) {
        ((TextView) findViewById(R.id.txt_content)).setText(content);
        return this;
    }
}
