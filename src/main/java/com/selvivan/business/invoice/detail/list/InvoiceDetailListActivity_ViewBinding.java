/*
 * ButterKnife binding for InvoiceDetailListActivity: the constructor fills the title bar and
 * RecyclerView fields from source, throwing IllegalStateException if either id is missing or has
 * the wrong type. unbind nulls both fields and may be called only once.
 */
package com.selvivan.business.invoice.detail.list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class InvoiceDetailListActivity_ViewBinding implements Unbinder {
  public InvoiceDetailListActivity target;

  @UiThread
  public InvoiceDetailListActivity_ViewBinding(InvoiceDetailListActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_invoice_detail_list, "field 'mTitleBar'", BGATitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_invoice_detail_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InvoiceDetailListActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
  }
}
