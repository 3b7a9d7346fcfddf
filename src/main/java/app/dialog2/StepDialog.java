/*
 * Two-step onboarding dialog. The layout opens on its first panel; the next button hides that
 * panel and reveals the second, and the close button dismisses the dialog. Touching outside does
 * not close it, but the back key does.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.config.AppConfig;

import com.selvivan.R;
import com.selvivan.framework.util.WindowUtils;

public class StepDialog extends Dialog {

    public StepDialog(Context context) {
        super(context, R.style.AppModelDialogLarger);

        if(AppConfig.isLoaded) {
            WindowUtils.setupWindow(getWindow());
        }

        setCanceledOnTouchOutside(false);
        setCancelable(true);

        initViews();
    }

    public final void initViews() {
        setContentView(R.layout.dialog_boarding);
        findViewById(R.id.next_button).setOnClickListener(v -> showSecondStep(v));
        findViewById(R.id.guide_close_button).setOnClickListener(v -> onCloseClicked(v));
    }
    public final void showSecondStep(View view) {
        // INVISIBLE keeps the first panel's space in the layout, so the dialog's size does not
        // change between steps.
        findViewById(R.id.guide_rl).setVisibility(View.INVISIBLE);
        findViewById(R.id.guide_rl2).setVisibility(View.VISIBLE);
    }

    public final void onCloseClicked(View view) {
        dismiss();
    }

}
