/*
 * Binds the invoice record fragment's list, empty-state view and refresh layout, and nulls them on
 * unbind(), which throws IllegalStateException if the bindings were already cleared.
 */
package com.selvivan.business.invoice.multi.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;

public final class InvoicesRecordFragment_ViewBinding implements Unbinder {
    public InvoicesRecordFragment target;

    @UiThread
    public InvoicesRecordFragment_ViewBinding(InvoicesRecordFragment invoicesRecordFragment, View view) {
        this.target = invoicesRecordFragment;
        invoicesRecordFragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_invoices_record, "field 'mRecyclerView'", RecyclerView.class);
        // The empty-state view is taken as plain View without a class check, so any widget type
        // under this id is accepted, while the other two lookups throw if the class does not
        // match.
        invoicesRecordFragment.mTvFirEmpty = Utils.findRequiredView(view, R.id.tv_fir_empty, "field 'mTvFirEmpty'");
        invoicesRecordFragment.mSmartRefreshLayout = Utils.findRequiredViewAsType(view, R.id.srl_invoices_record, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        InvoicesRecordFragment invoicesRecordFragment = this.target;
        if (invoicesRecordFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a repeat call hits the guard instead of nulling the fields
        // twice.
        this.target = null;
        invoicesRecordFragment.mRecyclerView = null;
        invoicesRecordFragment.mTvFirEmpty = null;
        invoicesRecordFragment.mSmartRefreshLayout = null;
    }
}
