/*
 * Connects ModifyEmailActivity to its layout. The constructor finds each required view, writes it
 * into the activity's fields, and sends clicks on the send, submit and negotiation buttons to
 * target.onClick through debouncing listeners. unbind reverses this by nulling the fields and
 * removing the listeners.
 */
package com.selvivan.business.account.accountsetting.email;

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
import com.selvivan.framework.widget.CleanEditText;

public class ModifyEmailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses null here to detect a second unbind.
     */
    public ModifyEmailActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    public View sendView;

    public View modifySubmitView;

    public View negotiationView;

    @UiThread
    public ModifyEmailActivity_ViewBinding(final ModifyEmailActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
        target.mCetEmailModify = Utils.findRequiredViewAsType(source, R.id.cet_email_modify, "field 'mCetEmailModify'", CleanEditText.class);
        target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", TextView.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        // This button is both a field and a click target, so it is found once, cast for the field,
        // and also given the listener.
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
        target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_modify_submit, "field 'mBtnModifySubmit' and method 'onClick'");
        target.mBtnModifySubmit = Utils.castView(view, R.id.btn_modify_submit, "field 'mBtnModifySubmit'", Button.class);
        modifySubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This button has a click handler but no field in the activity.
        view = Utils.findRequiredView(source, R.id.btn_negotiation, "method 'onClick'");
        negotiationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyEmailActivity target = this.target;
        // A second unbind throws instead of silently nulling already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mCetEmailModify = null;
        target.mTips = null;
        target.mEtCode = null;
        target.mBtnSend = null;
        target.mBtnModifySubmit = null;

        // Removing each listener drops the view's reference to the activity through target.
        sendView.setOnClickListener(null);
        sendView = null;
        modifySubmitView.setOnClickListener(null);
        modifySubmitView = null;
        negotiationView.setOnClickListener(null);
        negotiationView = null;
    }
}
