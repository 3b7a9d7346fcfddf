/*
 * Binds the invoice list screen's title bar and RecyclerView into the activity's fields and clears
 * them on unbind(), which throws IllegalStateException if called a second time.
 */
package com.selvivan.business.invoice.list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.framework.view.BGATitleBar;

public final class InvoiceListActivity_ViewBinding implements Unbinder {
    public InvoiceListActivity target;

    @UiThread
    public InvoiceListActivity_ViewBinding(InvoiceListActivity invoiceListActivity, View view) {
        this.target = invoiceListActivity;
        // These lookups use literal resource ids rather than R.id constants, so they do not follow
        // changes to the layout's ids and must be updated by hand.
        invoiceListActivity.mTitleBarIl = Utils.findRequiredViewAsType(view, 2131363772, "field 'mTitleBarIl'", BGATitleBar.class);
        invoiceListActivity.mRecyclerViewIl = Utils.findRequiredViewAsType(view, 2131363427, "field 'mRecyclerViewIl'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        InvoiceListActivity invoiceListActivity = this.target;
        if (invoiceListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        invoiceListActivity.mTitleBarIl = null;
        invoiceListActivity.mRecyclerViewIl = null;
    }
}
