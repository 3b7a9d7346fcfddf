/*
 * Binds the voucher list fragment's main list, refresh layout and sub-tab list from its root view,
 * and clears those three fields on unbind.
 */
package com.selvivan.business.voucher.list.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;

public class MyVoucherFragment_ViewBinding implements Unbinder {
    public MyVoucherFragment target;

    @UiThread
    public MyVoucherFragment_ViewBinding(MyVoucherFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mSubTabRecyclerView = Utils.findRequiredViewAsType(source, R.id.sub_tab_recycler_view, "field 'mSubTabRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyVoucherFragment target = this.target;
        // Unbinding twice throws, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mSubTabRecyclerView = null;
    }
}
