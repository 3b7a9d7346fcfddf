/*
 * Connects the dialog fragment's view fields to the views in its layout, and routes clicks on
 * email, phone, skip and close to onBtnClick. The constructor looks up each view by id, casts it
 * into the fragment's field, and keeps the four clickable views. unbind clears the fragment's
 * fields, detaches those listeners and drops the kept views. A second unbind throws because the
 * target is already null.
 */
package com.selvivan.business.account.verify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;

public class VerifyAlertDialogFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this doubles as the already-cleared marker.
     */
    public VerifyAlertDialogFragment target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    public View viewEmail;
    public View viewPhone;
    public View viewSkip;
    public View viewClose;

    /**
     * Each required lookup fails with an exception naming the field when the id is absent from the
     * source view.
     */
    @UiThread
    public VerifyAlertDialogFragment_ViewBinding(final VerifyAlertDialogFragment target, View source) {
        this.target = target;

        View view;
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_email, "field 'tvEmail' and method 'onBtnClick'");
        target.tvEmail = Utils.castView(view, R.id.tv_email, "field 'tvEmail'", TextView.class);
        viewEmail = view;
        // The debouncing listener ignores a repeat click arriving right after one it has just
        // handled, so one tap cannot launch a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onBtnClick'");
        target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        viewPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        // tvMsg and tvTip are bound but get no click listener, so they need no kept reference.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onBtnClick'");
        target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        viewSkip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onBtnClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
    }

    /**
     * Expected to be called once, when the fragment's view goes away.
     */
    @Override
    @CallSuper
    public void unbind() {
        VerifyAlertDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMsg = null;
        target.tvEmail = null;
        target.tvPhone = null;
        target.tvTip = null;
        target.tvSkip = null;
        target.ivClose = null;

        // Removing the listeners keeps the views from holding the fragment through their anonymous
        // click handlers.
        viewEmail.setOnClickListener(null);
        viewEmail = null;
        viewPhone.setOnClickListener(null);
        viewPhone = null;
        viewSkip.setOnClickListener(null);
        viewSkip = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
