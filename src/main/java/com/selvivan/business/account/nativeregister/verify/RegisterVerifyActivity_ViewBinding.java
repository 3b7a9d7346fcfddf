/*
 * Connects the activity's annotated view fields and its click handler to the views in the layout.
 * The constructor looks up each view by id in source, fails when a required view is missing or has
 * the wrong type, and stores it in the activity's field. The five clickable views get a debouncing
 * listener that forwards to the activity's onClick. They are also kept in fields here so unbind
 * can detach them, and unbind clears everything and may run only once.
 */
package com.selvivan.business.account.nativeregister.verify;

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
import com.selvivan.framework.view.BGATitleBar;

public class RegisterVerifyActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    public RegisterVerifyActivity target;

    /**
     * The clickable views are stored only so unbind can remove their listeners.
     */
    public View sendPhoneView;

    public View sendEmailView;

    public View nextView;

    public View changeView;

    public View notReceivedView;

    /**
     * Runs on the main thread. The string arguments only name the field or method in the error
     * raised when a view is missing or has the wrong type.
     */
    @UiThread
    public RegisterVerifyActivity_ViewBinding(final RegisterVerifyActivity target, View source) {
        this.target = target;

        View view;
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
        target.mTvVerifyTips = Utils.findRequiredViewAsType(source, R.id.tv_verify_tips, "field 'mTvVerifyTips'", TextView.class);
        target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_verify_send_phone, "field 'mBtnVerifySendPhone' and method 'onClick'");
        target.mBtnVerifySendPhone = Utils.castView(view, R.id.btn_verify_send_phone, "field 'mBtnVerifySendPhone'", Button.class);
        sendPhoneView = view;
        // DebouncingOnClickListener ignores further clicks until the next frame, so a quick double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_verify_send_email, "field 'mBtnVerifySendEmail' and method 'onClick'");
        target.mBtnVerifySendEmail = Utils.castView(view, R.id.btn_verify_send_email, "field 'mBtnVerifySendEmail'", Button.class);
        sendEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_verify_next, "field 'mBtnVerifyNext' and method 'onClick'");
        target.mBtnVerifyNext = Utils.castView(view, R.id.btn_verify_next, "field 'mBtnVerifyNext'", Button.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_verify_change, "field 'mTvVerifyChange' and method 'onClick'");
        target.mTvVerifyChange = Utils.castView(view, R.id.tv_verify_change, "field 'mTvVerifyChange'", TextView.class);
        changeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_verify_not_received, "field 'mTvVerifyNotReceived' and method 'onClick'");
        target.mTvVerifyNotReceived = Utils.castView(view, R.id.tv_verify_not_received, "field 'mTvVerifyNotReceived'", TextView.class);
        notReceivedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvRegisterError = Utils.findRequiredViewAsType(source, R.id.tv_register_error, "field 'mTvRegisterError'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterVerifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
        target.mTvVerifyTips = null;
        target.mEtVerifyCode = null;
        target.mBtnVerifySendPhone = null;
        target.mBtnVerifySendEmail = null;
        target.mBtnVerifyNext = null;
        target.mTvVerifyChange = null;
        target.mTvVerifyNotReceived = null;
        target.mTvRegisterError = null;

        sendPhoneView.setOnClickListener(null);
        sendPhoneView = null;
        sendEmailView.setOnClickListener(null);
        sendEmailView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        changeView.setOnClickListener(null);
        changeView = null;
        notReceivedView.setOnClickListener(null);
        notReceivedView = null;
    }
}
