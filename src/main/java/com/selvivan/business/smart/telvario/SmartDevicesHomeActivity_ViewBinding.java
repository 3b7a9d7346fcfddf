/*
 * Binds the activity's four annotated views: the constructor finds each required view in source by
 * id and assigns it to the matching field. unbind sets those fields to null.
 */
package com.selvivan.business.smart.telvario;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class SmartDevicesHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public SmartDevicesHomeActivity target;

  @UiThread
  public SmartDevicesHomeActivity_ViewBinding(SmartDevicesHomeActivity target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.bgaTitleBar, "field 'mTitleBar'", BGATitleBar.class);
    target.mTvRoomNo = Utils.findRequiredViewAsType(source, R.id.tv_roomNo, "field 'mTvRoomNo'", TextView.class);
    target.mRecyclerViewSmartDevices = Utils.findRequiredViewAsType(source, R.id.rv_smartDevices, "field 'mRecyclerViewSmartDevices'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartDevicesHomeActivity target = this.target;
    // Unbinding twice throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mTitleBar = null;
    target.mTvRoomNo = null;
    target.mRecyclerViewSmartDevices = null;
  }
}
