/*
 * Owns at most one loading dialog with a looping frame animation for a Context. showLoadingDialog
 * and showLoadingDialogWithStyle first check that the Context, cast to an Activity, is neither
 * destroyed nor finishing. Then showLoadingWithStyle builds the dialog on first use and shows it
 * as cancelable or not. dismissLoading stops the animation and drops the dialog, so the next show
 * builds a new one. User cancels are passed to the optional cancelListener. release clears every
 * reference.
 */
package app.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import app.config.AppConfig;

import com.selvivan.R;
import com.selvivan.framework.util.WindowUtils;

/**
 * 加载框控制类
 *
 */
public class LoadingDialogHelper implements DialogInterface.OnCancelListener {

    public Context context;
    public Dialog dialog;
    public AnimationDrawable animationDrawable;
    public DialogInterface.OnCancelListener cancelListener = null;

    public LoadingDialogHelper(Context context) {
        super();
        // The guarded show methods cast this context to Activity, so it must be one.
        this.context = context;
    }

    /**
     * 隐藏加载圈
     */
    public void dismissLoading() {
        // The dialog is dismissed even while the Activity is finishing or being destroyed, so its
        // window is not left attached.
        if (context != null) {
            if (dialog != null && dialog.isShowing()) {
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                dialog.dismiss();
                // The reference is cleared only when the dialog was showing. A dialog that was
                // built but is hidden stays cached.
                dialog = null;
            }
        }
    }

    public final void showDefaultLoading() {
        showLoadingWithStyle(2);
    }

    /**
     * @param style 1：等待过程无法取消；2：可取消
     */
    public final void showLoadingWithStyle(int style) {
        if (dialog == null) {
            // The dialog and its animation are built only when none is cached. Later calls reuse
            // them and only change whether the dialog can be cancelled.
            dialog = new Dialog(context, R.style.loading_dialog_no_dim);
            if (AppConfig.loaded) {
                WindowUtils.setTranslucentStatusBar(dialog.getWindow());
            }
            // This helper is the dialog's cancel listener and forwards to cancelListener from
            // onCancel, so setOnCancelListener works before or after the dialog exists.
            dialog.setOnCancelListener(this);
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.common_transparent_layout, null);
            ImageView loadingImage = v.findViewById(R.id.loading_gif_iv);
            loadingImage.setImageResource(R.drawable.loading_progress_drawable);
            // The cast requires the drawable resource to be an animation list. The animation
            // starts here, before the dialog is shown.
            animationDrawable = (AnimationDrawable) loadingImage.getDrawable();
            animationDrawable.start();
            // Android requires requestWindowFeature before setContentView. Swapping these two
            // lines throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(v);

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
        }

        if (dialog != null && !dialog.isShowing()) {
            // Style 1 shows the dialog and then blocks cancelling, and style 2 allows cancelling
            // and then shows it. Any other value leaves the built dialog hidden.
            switch (style) {
                case 1:
                    dialog.show();
                    dialog.setCancelable(false);
                    break;
                case 2:
                    dialog.setCancelable(true);
                    dialog.show();
                    break;
            }
        }
    }

    /**
     * 判断等待框是否正在显示
     */
    public boolean isLoadingShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void release() {
        // Dismisses first so the animation stops while the dialog is still referenced. After
        // release the null context makes the guarded show methods do nothing and return null.
        dismissLoading();
        if (animationDrawable != null){
            animationDrawable.stop();
            animationDrawable = null;
        }
        if (context != null){
            context = null;
        }
        if (cancelListener != null){
            cancelListener = null;
        }
        if (dialog != null){
            dialog = null;
        }
    }

    /**
     * 显示等待圈
     */
    public Dialog showLoadingDialog() {
        // Returns the cached dialog, which is null when the checks fail before any dialog was
        // built.
        if (context != null && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
            showDefaultLoading();
        }
        return dialog;
    }

    public Dialog showLoadingDialogWithStyle(int style) {
        if (context != null && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
            showLoadingWithStyle(style);
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs only for a user cancel, such as the back key while the dialog is cancelable.
        // dismissLoading does not trigger it.
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
