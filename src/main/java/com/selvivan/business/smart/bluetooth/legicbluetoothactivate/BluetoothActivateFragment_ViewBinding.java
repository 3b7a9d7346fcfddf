/*
 * Wires a BluetoothActivateFragment's views from its inflated layout and clears them again later.
 * The constructor looks up each view by id in the source view and stores it, cast to its field
 * type, in the fragment's fields. unbind drops those references and works once per binding,
 * because a second call throws IllegalStateException.
 */
package com.selvivan.business.smart.bluetooth.legicbluetoothactivate;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class BluetoothActivateFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null means the bindings are already cleared.
     */
    public BluetoothActivateFragment target;

    @UiThread
    public BluetoothActivateFragment_ViewBinding(BluetoothActivateFragment target, View source) {
        this.target = target;

        // Every lookup is required: it fails if the id is absent from source or the view is not
        // the given class, and the quoted field name appears in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
        target.mTvTelmerexBluetoothHotel = Utils.findRequiredViewAsType(source, R.id.tv_ba_hotel, "field 'mTvTelmerexBluetoothHotel'", TextView.class);
        target.mScrollviewTelmerexBluetooth = Utils.findRequiredViewAsType(source, R.id.scrollview_telmerex_bluetooth, "field 'mScrollviewTelmerexBluetooth'", NestedScrollView.class);
        target.mTvTelmerexBluetoothRoomno = Utils.findRequiredViewAsType(source, R.id.tv_telmerex_bluetooth_roomno, "field 'mTvTelmerexBluetoothRoomno'", TextView.class);
        target.mTvTelmerexBluetoothExplain = Utils.findRequiredViewAsType(source, R.id.tv_telmerex_bluetooth_explain, "field 'mTvTelmerexBluetoothExplain'", TextView.class);
        // These three fields receive the ViewStub objects themselves, not layouts inflated from
        // them.
        target.mVsBaMakeCard = Utils.findRequiredViewAsType(source, R.id.vs_ba_make_card, "field 'mVsBaMakeCard'", ViewStub.class);
        target.mVsBaFailed = Utils.findRequiredViewAsType(source, R.id.vs_ba_failed, "field 'mVsBaFailed'", ViewStub.class);
        target.mVsBaOpenDoor = Utils.findRequiredViewAsType(source, R.id.vs_ba_open_door, "field 'mVsBaOpenDoor'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BluetoothActivateFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any repeated unbind stop at the check above.
        this.target = null;

        target.mTitleBar = null;
        target.mTvTelmerexBluetoothHotel = null;
        target.mScrollviewTelmerexBluetooth = null;
        target.mTvTelmerexBluetoothRoomno = null;
        target.mTvTelmerexBluetoothExplain = null;
        target.mVsBaMakeCard = null;
        target.mVsBaFailed = null;
        target.mVsBaOpenDoor = null;
    }
}
