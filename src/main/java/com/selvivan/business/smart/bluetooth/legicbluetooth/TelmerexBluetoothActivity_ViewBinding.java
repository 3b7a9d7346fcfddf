/*
 * ButterKnife view binding for TelmerexBluetoothActivity. The constructor finds the title bar and
 * state layout in source and writes them into the activity's fields. unbind sets those fields back
 * to null, which is why the activity checks mSlBluetoothError and mTitleBar for null before using
 * them.
 */
package com.selvivan.business.smart.bluetooth.legicbluetooth;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.errorpage.StatefulLayout;

public class TelmerexBluetoothActivity_ViewBinding implements Unbinder {
  public TelmerexBluetoothActivity target;

  @UiThread
  public TelmerexBluetoothActivity_ViewBinding(TelmerexBluetoothActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
    target.mSlBluetoothError = Utils.findRequiredViewAsType(source, R.id.sl_bluetooth_error, "field 'mSlBluetoothError'", StatefulLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TelmerexBluetoothActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSlBluetoothError = null;
  }
}
