/*
 * Wires the verify screen's layout to VerifyInputActivity: the constructor looks up each view by
 * id, writes it into the activity's fields and, for the five clickable views, installs a
 * debouncing listener that forwards to the activity's single onClick. The clickable views are also
 * kept here so unbind can detach their listeners after the activity's fields are cleared. unbind
 * releases everything once, and a second call throws.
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
import com.selvivan.framework.view.BGATitleBar;

public class VerifyInputActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as already released.
     */
    public VerifyInputActivity target;

    public View viewSendPhone;
    public View viewSendEmail;
    public View viewNext;
    public View viewChange;
    public View viewNotReceived;

    @UiThread
    public VerifyInputActivity_ViewBinding(final VerifyInputActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception naming the field when the id is missing from the layout or has
        // another view type, so layout changes surface at bind time.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
        target.mTvVerifyTips = Utils.findRequiredViewAsType(source, R.id.tv_verify_tips, "field 'mTvVerifyTips'", TextView.class);
        target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
        // For clickable views the lookup and the cast are split so the raw View can be kept for
        // removing the listener.
        view = Utils.findRequiredView(source, R.id.btn_verify_send_phone, "field 'mBtnVerifySendPhone' and method 'onClick'");
        target.mBtnVerifySendPhone = Utils.castView(view, R.id.btn_verify_send_phone, "field 'mBtnVerifySendPhone'", Button.class);
        viewSendPhone = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, on top of the canSend guards in the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_verify_send_email, "field 'mBtnVerifySendEmail' and method 'onClick'");
        target.mBtnVerifySendEmail = Utils.castView(view, R.id.btn_verify_send_email, "field 'mBtnVerifySendEmail'", Button.class);
        viewSendEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_verify_next, "field 'mBtnVerifyNext' and method 'onClick'");
        target.mBtnVerifyNext = Utils.castView(view, R.id.btn_verify_next, "field 'mBtnVerifyNext'", Button.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_verify_change, "field 'mTvVerifyChange' and method 'onClick'");
        target.mTvVerifyChange = Utils.castView(view, R.id.tv_verify_change, "field 'mTvVerifyChange'", TextView.class);
        viewChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_verify_not_received, "field 'mTvVerifyNotReceived' and method 'onClick'");
        target.mTvVerifyNotReceived = Utils.castView(view, R.id.tv_verify_not_received, "field 'mTvVerifyNotReceived'", TextView.class);
        viewNotReceived = view;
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
        VerifyInputActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the activity's view fields are null, which is why updateTitle checks
        // mTitleBar.
        target.mTitleBar = null;
        target.mTvVerifyTips = null;
        target.mEtVerifyCode = null;
        target.mBtnVerifySendPhone = null;
        target.mBtnVerifySendEmail = null;
        target.mBtnVerifyNext = null;
        target.mTvVerifyChange = null;
        target.mTvVerifyNotReceived = null;

        // Listeners are removed through the stored views because the activity fields were already
        // cleared above.
        viewSendPhone.setOnClickListener(null);
        viewSendPhone = null;
        viewSendEmail.setOnClickListener(null);
        viewSendEmail = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewChange.setOnClickListener(null);
        viewChange = null;
        viewNotReceived.setOnClickListener(null);
        viewNotReceived = null;
    }
}
