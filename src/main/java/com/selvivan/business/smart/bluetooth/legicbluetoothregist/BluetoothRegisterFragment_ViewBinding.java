/*
 * Connects a BluetoothRegisterFragment to its inflated layout. The constructor looks up each
 * required view by ID in the source view, casts it where a type is needed, and stores it in the
 * fragment's fields. The law text and the register button also get click listeners that forward to
 * the fragment's onClick. unbind undoes all of this and can run only once, after the constructor.
 */
package com.selvivan.business.smart.bluetooth.legicbluetoothregist;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class BluetoothRegisterFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind. A null value means the bindings have already
     * been cleared.
     */
    public BluetoothRegisterFragment target;
    /**
     * Kept so that unbind can still detach the click listener from this view after the fragment's
     * own field has been nulled.
     */
    public View viewTelmerexBluetoothLaw;
    public View viewTelmerexBluetoothRegister;

    @UiThread
    public BluetoothRegisterFragment_ViewBinding(final BluetoothRegisterFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field when the ID is absent from
        // source, so a layout missing any of these views cannot be bound at all.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.bluetooth_register_bgatitlebar, "field 'mTitleBar'", BGATitleBar.class);
        target.mScrollViewBrf = Utils.findRequiredViewAsType(source, R.id.bluetooth_register_scrollview, "field 'mScrollViewBrf'", NestedScrollView.class);
        target.mVBluetoothBg = Utils.findRequiredView(source, R.id.v_telmerex_bluetooth_bg, "field 'mVBluetoothBg'");
        target.mVBluetoothBgTop = Utils.findRequiredView(source, R.id.v_telmerex_bluetooth_bg_top, "field 'mVBluetoothBgTop'");
        // The view is fetched as a plain View first because it serves both the typed field and the
        // click handler. The cast to TextView happens separately on the next step.
        View view = Utils.findRequiredView(source, R.id.tv_telmerex_bluetooth_law, "field 'mTvTelmerexBluetoothLaw' and method 'onClick'");
        target.mTvTelmerexBluetoothLaw = Utils.castView(view, R.id.tv_telmerex_bluetooth_law, "field 'mTvTelmerexBluetoothLaw'", TextView.class);
        viewTelmerexBluetoothLaw = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession. Both
        // clickable views forward to the same onClick, so the fragment has to tell them apart by
        // view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTelmerexBluetoothHotel = Utils.findRequiredViewAsType(source, R.id.tv_telmerex_bluetooth_hotel, "field 'mTvTelmerexBluetoothHotel'", TextView.class);
        target.mTvTelmerexBluetoothRoomno = Utils.findRequiredViewAsType(source, R.id.tv_telmerex_bluetooth_roomno, "field 'mTvTelmerexBluetoothRoomno'", TextView.class);
        target.mTvTelmerexBluetoothWarn = Utils.findRequiredViewAsType(source, R.id.tv_telmerex_bluetooth_warn, "field 'mTvTelmerexBluetoothWarn'", TextView.class);
        target.mTvTelmerexNotimeWarn = Utils.findRequiredViewAsType(source, R.id.tv_telmerex_notime_warn, "field 'mTvTelmerexNotimeWarn'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.btn_telmerex_bluetooth_register, "field 'mBtnTelmerexBluetoothRegister' and method 'onClick'");
        target.mBtnTelmerexBluetoothRegister = Utils.castView(view2, R.id.btn_telmerex_bluetooth_register, "field 'mBtnTelmerexBluetoothRegister'", Button.class);
        viewTelmerexBluetoothRegister = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCbTelmerexBluetoothCheck = Utils.findRequiredViewAsType(source, R.id.cb_telmerex_bluetooth_check, "field 'mCbTelmerexBluetoothCheck'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BluetoothRegisterFragment target = this.target;
        // A second call to unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later call fail the check above, even though the
        // remaining steps still use the local copy.
        this.target = null;

        target.mTitleBar = null;
        target.mScrollViewBrf = null;
        target.mVBluetoothBg = null;
        target.mVBluetoothBgTop = null;
        target.mTvTelmerexBluetoothLaw = null;
        target.mTvTelmerexBluetoothHotel = null;
        target.mTvTelmerexBluetoothRoomno = null;
        target.mTvTelmerexBluetoothWarn = null;
        target.mTvTelmerexNotimeWarn = null;
        target.mBtnTelmerexBluetoothRegister = null;
        target.mCbTelmerexBluetoothCheck = null;

        // Removing the listeners stops these views from holding the anonymous listeners, and
        // through them the fragment, after unbinding.
        viewTelmerexBluetoothLaw.setOnClickListener(null);
        viewTelmerexBluetoothLaw = null;
        viewTelmerexBluetoothRegister.setOnClickListener(null);
        viewTelmerexBluetoothRegister = null;
    }
}
