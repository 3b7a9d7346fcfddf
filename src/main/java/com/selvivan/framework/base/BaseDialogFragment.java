/*
 * Base for dialog fragments. It builds an AppCompatDialog with the circleDialog style, inflates
 * the subclass's getLayoutId layout, binds ButterKnife views and creates a loading dialog, then
 * calls initView with the root. onDestroyView undoes this by unbinding, then dismissing and
 * releasing the loading dialog.
 */
package com.selvivan.framework.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import app.config.AppConfig;

import app.ui.widget.LoadingDialogHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selvivan.R;
import com.selvivan.framework.util.WindowUtils;

/**
 * 主要用于公共弹出
 */
public abstract class BaseDialogFragment extends AppCompatDialogFragment {

    /**
     * 获取当前宿主的Activity，不用每次都getActivity引用
     */
    public BaseActivity activity;


    /**
     * Unbinder用于解绑ButterKnife
     */
    public Unbinder unbinder;
    public LoadingDialogHelper loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stays null for any other host, and the loading dialog in onCreateView is then built with
        // that null value.
        if (context instanceof BaseActivity)
            activity = (BaseActivity) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new AppCompatDialog(getContext(), R.style.circleDialog);
        if (AppConfig.debugMode) {
            WindowUtils.applyWindowStyle(dialog.getWindow());
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null container the inflated layout itself is returned; with a non-null one it
        // would be attached and the container returned instead.
        View root = inflater.inflate(getLayoutId(), container);
        unbinder = ButterKnife.bind(this, root);
        loadingDialog = new LoadingDialogHelper(activity);
        // Cancelling the loading dialog is routed to onLoadingCancel, which subclasses override.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onLoadingCancel(dialog);
            }
        });
        // Runs after binding, so the bound fields are usable inside initView.
        initView(root);
        return root;
    }


    /**
     * 获取layoutId
     *
     * @return 视图Id
     */
    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initView(View root);


    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        dismissLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.release();
            loadingDialog = null;
        }
        super.onDestroyView();
    }

    public void showLoadingDialog() {
        if (loadingDialog != null) {
            if (!loadingDialog.isLoadingShowing()) {
                loadingDialog.showLoadingDialog();
            }
        }
    }

    /**
     * Unlike showLoadingDialog, this makes no showing check; dismissLoading is called whenever the
     * helper exists.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    public void onLoadingCancel(DialogInterface dialog) {

    }

}
