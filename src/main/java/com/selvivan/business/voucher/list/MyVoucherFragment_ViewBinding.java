/*
 * Binds three views of MyVoucherFragment from the fragment's root view by id and clears them in
 * unbind. The fragment field also serves as the flag that the binding is still live.
 */
package com.selvivan.business.voucher.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyVoucherFragment_ViewBinding implements Unbinder {
  private MyVoucherFragment fragment;

  @UiThread
  public MyVoucherFragment_ViewBinding(MyVoucherFragment paramMyVoucherFragment, View paramView) {
    this.fragment = paramMyVoucherFragment;
    paramMyVoucherFragment.mRecyclerView = Utils.<RecyclerView>findRequiredViewAsType(paramView, 2131297144, "field 'mRecyclerView'", RecyclerView.class);
    paramMyVoucherFragment.mSmartRefreshLayout = Utils.<SmartRefreshLayout>findRequiredViewAsType(paramView, 2131297288, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // Looked up as a plain View with no type cast, so the field can hold any view class.
    paramMyVoucherFragment.mTvVoucherEmpty = Utils.findRequiredView(paramView, 2131297830, "field 'mTvVoucherEmpty'");
  }
  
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
