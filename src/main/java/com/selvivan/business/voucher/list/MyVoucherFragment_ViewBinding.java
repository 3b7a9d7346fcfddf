package com.selvivan.business.voucher.list;

import com.selvivan.R;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the fragment's list, refresh layout and empty view. All three lookups are required, so a
 * missing id throws during construction.
 */
public class MyVoucherFragment_ViewBinding implements Unbinder {
  private MyVoucherFragment fragment;

  @UiThread
  public MyVoucherFragment_ViewBinding(MyVoucherFragment paramMyVoucherFragment, View paramView) {
    this.fragment = paramMyVoucherFragment;
    paramMyVoucherFragment.mRecyclerView = Utils.<RecyclerView>findRequiredViewAsType(paramView, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    paramMyVoucherFragment.mSmartRefreshLayout = Utils.<SmartRefreshLayout>findRequiredViewAsType(paramView, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // Bound as a plain View, so no type check is made on this id.
    paramMyVoucherFragment.mTvVoucherEmpty = Utils.findRequiredView(paramView, R.id.txt_voucher_empty, "field 'mTvVoucherEmpty'");
  }
  
  /**
   * Subclasses that override unbind must call this, so the fragment's fields are cleared and a
   * second call still throws.
   */
  @CallSuper
  public void unbind() {
    MyVoucherFragment myVoucherFragment = this.fragment;
    if (myVoucherFragment != null) {
      this.fragment = null;
      myVoucherFragment.mRecyclerView = null;
      myVoucherFragment.mSmartRefreshLayout = null;
      myVoucherFragment.mTvVoucherEmpty = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
