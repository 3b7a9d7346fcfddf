/*
 * Binds the help activity's title bar and help view by id as plain View fields and clears them in
 * unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.selvivan.business.smart.bluetooth.legicbluetoothactivate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;

public class BluetoothActivateHelpActivity_ViewBinding implements Unbinder {
    public BluetoothActivateHelpActivity target;

    @UiThread
    public BluetoothActivateHelpActivity_ViewBinding(BluetoothActivateHelpActivity target, View source) {
        this.target = target;

        // Both lookups are required and fail if the id is missing from source; no cast is made,
        // since the fields are plain View.
        target.mTitleBar = Utils.findRequiredView(source, R.id.view_title_bar, "field 'mTitleBar'");
        target.mVBaHelp = Utils.findRequiredView(source, R.id.v_ba_help, "field 'mVBaHelp'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BluetoothActivateHelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mVBaHelp = null;
    }
}
