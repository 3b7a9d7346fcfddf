/*
 * Shows a custom-layout confirmation dialog. When its confirm view is tapped, it dismisses the
 * dialog and hands the caller's position back to the listener; closing the dialog any other way
 * calls nothing.
 */
package com.selvivan.business.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selvivan.R;

public class ConfirmDialog {
    public interface OnConfirmListener {
        void onConfirm(int pos);
    }

    public static void showConfirmDialog(Activity context, final int position, final OnConfirmListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its content is replaced, because an AlertDialog installs its
        // own layout when first shown and would overwrite content set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_message_confirm);

        TextView tvConfirm = window.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm(position);
                }
            }
        });

    }
}
