/*
 * Binds a TransactionHistoryActivity's title bar, tab layout and view pager from its layout into
 * the activity's fields and sets them back to null in unbind. None of these views takes a click
 * listener, so unbind only has fields to clear. Each lookup throws if its id is missing or the
 * view has a different type.
 */
package com.selvivan.business.account.transaction;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class TransactionHistoryActivity_ViewBinding implements Unbinder {
  public TransactionHistoryActivity target;

  @UiThread
  public TransactionHistoryActivity_ViewBinding(TransactionHistoryActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_transaction, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TransactionHistoryActivity target = this.target;
    // A second unbind call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
