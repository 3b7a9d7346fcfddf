/*
 * Looks up five views of an invoice result screen in a source view and stores them in the matching
 * fields of an InvoiceSubmitActivity: three as TextView and two as Button. The constructor does
 * all the binding at once, and unbind undoes it by nulling the same fields so the activity no
 * longer holds the views.
 */
package com.selvivan.business.invoice.submit;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;

public final class InvoiceSubmitActivity_ViewBinding implements Unbinder {
  public InvoiceSubmitActivity target;

  @UiThread
  public InvoiceSubmitActivity_ViewBinding(InvoiceSubmitActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or has another view type,
    // so a layout mismatch fails here rather than as a later null.
    target.mTvInvoicePrice = Utils.findRequiredViewAsType(source, R.id.tv_invoice_price, "field 'mTvInvoicePrice'", TextView.class);
    target.mTvEInvoiceTip = Utils.findRequiredViewAsType(source, R.id.tv_e_invoice_present_tip, "field 'mTvEInvoiceTip'", TextView.class);
    target.mTvIsKindTips = Utils.findRequiredViewAsType(source, R.id.tv_tip_is_init, "field 'mTvIsKindTips'", TextView.class);
    target.mBtnCheckInvoiceDetail = Utils.findRequiredViewAsType(source, R.id.btn_check_invoice_detail, "field 'mBtnCheckInvoiceDetail'", Button.class);
    target.mBtnBackToVouchers = Utils.findRequiredViewAsType(source, R.id.btn_back_to_vouchers, "field 'mBtnBackToVouchers'", Button.class);
  }

  @Override
  public void unbind() {
    InvoiceSubmitActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInvoicePrice = null;
    target.mTvEInvoiceTip = null;
    target.mTvIsKindTips = null;
    target.mBtnCheckInvoiceDetail = null;
    target.mBtnBackToVouchers = null;
  }
}
