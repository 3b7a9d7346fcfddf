/*
 * Connects the password dialog's message, input and error views and its cancel, next and forgot
 * views to VerifyPwdDialogFragment. All three clicks go to onBtnClick, which tells them apart by
 * view id. Each click passes through DebouncingOnClickListener, which drops rapid repeats. The
 * clickable views are kept in fields so unbind can detach their listeners; unbind clears the
 * target's fields and throws on a second call.
 */
package com.selvivan.business.account.verify;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;

public class VerifyPwdDialogFragment_ViewBinding implements Unbinder {
    public VerifyPwdDialogFragment target;

    public View viewBtnCancel;
    public View viewBtnNext;
    public View viewTvForget;

    @UiThread
    public VerifyPwdDialogFragment_ViewBinding(VerifyPwdDialogFragment target, View source) {
        this.target = target;

        View view;
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.etCodeInput = Utils.findRequiredViewAsType(source, R.id.et_code_input, "field 'etCodeInput'", EditText.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        // Each clickable view is found once, cast for its field and stored for unbind.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onBtnClick'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onBtnClick'");
        target.tvForget = Utils.castView(view, R.id.tv_forget, "field 'tvForget'", TextView.class);
        viewTvForget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        VerifyPwdDialogFragment target = this.target;
        // target is nulled right after this check, which is why a repeat call fails.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMsg = null;
        target.etCodeInput = null;
        target.tvError = null;
        target.btnCancel = null;
        target.btnNext = null;
        target.tvForget = null;

        // Detaching the listeners keeps later clicks from reaching the released fragment.
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewTvForget.setOnClickListener(null);
        viewTvForget = null;
    }
}
