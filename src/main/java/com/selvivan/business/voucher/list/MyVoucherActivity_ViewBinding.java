/*
 * Connects MyVoucherActivity to its layout. The constructor looks up four views in the given root
 * by id and stores each one in the activity's field, and unbind sets them back to null. Unbind may
 * be called only once for each binding.
 */
package com.selvivan.business.voucher.list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.loading.ProgressBarLoading;

public final class MyVoucherActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what marks the binding as already
   * cleared.
   */
  private MyVoucherActivity activity;

  @UiThread
  public MyVoucherActivity_ViewBinding(MyVoucherActivity paramMyVoucherActivity, View paramView) {
    this.activity = paramMyVoucherActivity;
    // Each lookup is required: if the root holds no view of that type under the id, the call
    // fails, and the quoted text names the field in the error.
    paramMyVoucherActivity.mTitleBar = Utils.<BGATitleBar>findRequiredViewAsType(paramView, 2131297380, "field 'mTitleBar'", BGATitleBar.class);
    paramMyVoucherActivity.mProgressBar = Utils.<ProgressBarLoading>findRequiredViewAsType(paramView, 2131297122, "field 'mProgressBar'", ProgressBarLoading.class);
    paramMyVoucherActivity.mTabLayout = Utils.<TabLayout>findRequiredViewAsType(paramView, 2131297342, "field 'mTabLayout'", TabLayout.class);
    paramMyVoucherActivity.mViewPager = Utils.<ViewPager>findRequiredViewAsType(paramView, 2131297943, "field 'mViewPager'", ViewPager.class);
  }
  
  public void unbind() {
    MyVoucherActivity myVoucherActivity = this.activity;
    if (myVoucherActivity != null) {
      this.activity = null;
      myVoucherActivity.mTitleBar = null;
      myVoucherActivity.mProgressBar = null;
      myVoucherActivity.mTabLayout = null;
      myVoucherActivity.mViewPager = null;
      return;
    } 
    // A second unbind call reaches this line because the first one set activity to null.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
