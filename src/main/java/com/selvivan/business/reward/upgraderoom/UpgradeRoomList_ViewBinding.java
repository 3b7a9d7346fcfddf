/*
 * Connects UpgradeRoomList's annotated fields and its changeTab handler to views under a given
 * root, and releases them in unbind. Each lookup is required and fails with the quoted field or
 * method name if the id is absent or the view has the wrong type.
 */
package com.selvivan.business.reward.upgraderoom;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class UpgradeRoomList_ViewBinding implements Unbinder {
  public UpgradeRoomList target;

  public View changeTabView;

  @UiThread
  public UpgradeRoomList_ViewBinding(final UpgradeRoomList target, View source) {
    this.target = target;

    View view;
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", BGATitleBar.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.mListViewUpgrade = Utils.findRequiredViewAsType(source, R.id.listViewUpgrade, "field 'mListViewUpgrade'", ListView.class);
    view = Utils.findRequiredView(source, R.id.changeTab, "method 'changeTab'");
    changeTabView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap calls changeTab
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTab(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeRoomList target = this.target;
    // A second unbind fails here because the first one set target to null. Clearing target before
    // the fields is what makes this check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mTitleBar = null;
    target.tvEmpty = null;
    target.mListViewUpgrade = null;

    // Removing the listener stops a later click from calling into the unbound activity.
    changeTabView.setOnClickListener(null);
    changeTabView = null;
  }
}
