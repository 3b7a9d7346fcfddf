/*
 * Binds NormalAlertDialog to its inflated layout. It looks up each view by id, assigns it to the
 * dialog's fields, and sends clicks on both buttons to onBtnClick. unbind reverses all of this and
 * may run only once per binding.
 */
package com.selvivan.framework.util;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;

public class NormalAlertDialog_ViewBinding implements Unbinder {
    public NormalAlertDialog target;

    /**
     * The button views are kept so that unbind can detach their click listeners.
     */
    public View btnOkView;
    public View btnCancelView;

    @UiThread
    public NormalAlertDialog_ViewBinding(final NormalAlertDialog target, View source) {
        this.target = target;

        // The "required" lookups fail with an exception naming the field if the layout lacks the
        // id or the view has the wrong type.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_alert_title, "field 'mTitleView'", TextView.class);
        target.mMessageView = Utils.findRequiredViewAsType(source, R.id.tv_alert_message, "field 'mMessageView'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_alert_ok, "field 'mBtnOk' and method 'onBtnClick'");
        target.mBtnOk = Utils.castView(view, R.id.btn_alert_ok, "field 'mBtnOk'", TextView.class);
        btnOkView = view;
        // The debouncing listener drops clicks that arrive before the previous click's reset is
        // posted, so a fast double tap calls onBtnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_alert_cancel, "field 'mBtnCancel' and method 'onBtnClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btn_alert_cancel, "field 'mBtnCancel'", TextView.class);
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnClick(clickedView);
            }
        });
        target.mLineCancel = Utils.findRequiredView(source, R.id.view_alert_cancel_left_line, "field 'mLineCancel'");
    }

    @CallSuper
    @Override
    public void unbind() {
        NormalAlertDialog target = this.target;
        // Unbinding a second time throws, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mTitleView = null;
        target.mMessageView = null;
        target.mBtnOk = null;
        target.mBtnCancel = null;
        target.mLineCancel = null;

        // Removing the listeners drops the anonymous classes that capture target.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
    }
}
