/*
 * createIntent packs the AppSettingsDialog under "extra_app_settings". onCreate reads it back,
 * points it at this activity and turns it into an AlertDialog. The activity then ends in one of
 * two ways: the negative button returns RESULT_CANCELED, or a result from an activity it started
 * is forwarded unchanged.
 */
package com.selvivan.framework.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Headless activity that shows the {@link AppSettingsDialog} passed in its {@link Intent}
 * and hands the outcome back to the caller as its own result.
 */
public class AppSettingsDialogHolderActivity extends AppCompatActivity implements DialogInterface.OnClickListener {

    public static Intent createIntent(Context context, AppSettingsDialog dialog) {
        return new Intent(context, AppSettingsDialogHolderActivity.class)
                .putExtra("extra_app_settings", dialog);
    }

    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppSettingsDialog appSettingsDialog = getIntent().getParcelableExtra("extra_app_settings");
        appSettingsDialog.setHostActivity(this);
        appSettingsDialog.setHost(this);
        // Registering this activity as the negative listener routes that button to onClick, which
        // cancels.
        appSettingsDialog.setNegativeListener(this);
        dialog = appSettingsDialog.createDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving its window when the activity is
        // destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and data are passed through as received, including null data.
        setResult(resultCode, data);
        finish();
    }
}
