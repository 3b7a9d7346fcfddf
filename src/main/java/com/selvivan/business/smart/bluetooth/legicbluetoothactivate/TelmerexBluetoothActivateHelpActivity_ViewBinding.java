/*
 * Generated view binding that finds the required title bar inside the given root view and stores
 * it on the target activity. unbind drops both the activity reference and the view, and it may be
 * called only once per binding.
 */
package com.selvivan.business.smart.bluetooth.legicbluetoothactivate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;

/**
 * Binds and clears the title bar view of TelmerexBluetoothActivateHelpActivity.
 */
public class TelmerexBluetoothActivateHelpActivity_ViewBinding implements Unbinder {
    public TelmerexBluetoothActivateHelpActivity target;

    @UiThread
    public TelmerexBluetoothActivateHelpActivity_ViewBinding(TelmerexBluetoothActivateHelpActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredView(source, R.id.rl_replacement_titlebar, "field 'mTitleBar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TelmerexBluetoothActivateHelpActivity target = this.target;
        // A second unbind finds target already null and throws, which enforces the once-only rule.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
    }
}
