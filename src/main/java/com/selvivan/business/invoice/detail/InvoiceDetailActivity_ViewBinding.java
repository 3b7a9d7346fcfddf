/*
 * Wires the views of InvoiceDetailActivity's layout into the activity's fields through
 * ButterKnife, and clears them again on unbind. The constructor looks up each id under source and
 * writes the result straight into the target field, so the layout must already be in place under
 * source. unbind drops the stored target first and then nulls every field the constructor set. One
 * binding serves one activity and can be unbound once.
 */
package com.selvivan.business.invoice.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.shadow.ShadowLayout;

/**
 * Implements Unbinder so the caller can release the activity's view references through unbind().
 */
public final class InvoiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; null marks a binding that has already been
   * released.
   */
  public InvoiceDetailActivity target;

  /**
   * Runs on the UI thread because it touches views. Each lookup throws IllegalStateException
   * naming the quoted field when its id is not found under source, so a layout missing any of
   * these ids fails here instead of leaving a null field behind.
   */
  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType also casts the view to the given class and throws
    // IllegalStateException if the layout holds a different type, for example a plain View where
    // BGATitleBar is expected.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_invoice_detail, "field 'mTitleBar'", BGATitleBar.class);
    // Only looked up, not cast, so any kind of View under this id satisfies the binding.
    target.mLlInvoiceDetail = Utils.findRequiredView(source, R.id.ll_invoice_detail, "field 'mLlInvoiceDetail'");
    target.mTextViewInvoiceDetailAmount = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_detail_amount, "field 'mTextViewInvoiceDetailAmount'", TextView.class);
    target.mTextViewInvoiceDetailInvoiceType = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_detail_invoice_type, "field 'mTextViewInvoiceDetailInvoiceType'", TextView.class);
    target.mTextViewInvoiceDetailTitle = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_detail_title, "field 'mTextViewInvoiceDetailTitle'", TextView.class);
    // Row containers are bound alongside their TextViews, as with this tax id LinearLayout and the
    // text on the next line, so code can work on the row and its text separately.
    target.mLinearLayoutInvoiceDetailCompanyTaxId = Utils.findRequiredViewAsType(source, R.id.linear_layout_invoice_detail_company_tax_id, "field 'mLinearLayoutInvoiceDetailCompanyTaxId'", LinearLayout.class);
    target.mTextViewInvoiceDetailTaxId = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_detail_tax_id, "field 'mTextViewInvoiceDetailTaxId'", TextView.class);
    target.mLinearLayoutInvoiceDetailContent = Utils.findRequiredViewAsType(source, R.id.linear_layout_invoice_detail_content, "field 'mLinearLayoutInvoiceDetailContent'", LinearLayout.class);
    target.mTextViewInvoiceDetailContent = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_detail_content, "field 'mTextViewInvoiceDetailContent'", TextView.class);
    target.mTextViewInvoiceDetailStatus = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_detail_status, "field 'mTextViewInvoiceDetailStatus'", TextView.class);
    // This ShadowLayout and the one at mSlInvoiceDetailMulti must be that exact widget class in
    // the layout, or the cast fails.
    target.mShadowLayoutInvoiceDetailPostInfo = Utils.findRequiredViewAsType(source, R.id.shadow_layout_invoice_detail_post_info, "field 'mShadowLayoutInvoiceDetailPostInfo'", ShadowLayout.class);
    target.mTextViewInvoiceDetailPostWay = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_detail_post_way, "field 'mTextViewInvoiceDetailPostWay'", TextView.class);
    target.mLinearLayoutInvoiceDetailExpressCompany = Utils.findRequiredViewAsType(source, R.id.linear_layout_invoice_detail_express_company, "field 'mLinearLayoutInvoiceDetailExpressCompany'", LinearLayout.class);
    target.mTextViewInvoiceDetailExpressCompany = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_detail_express_company, "field 'mTextViewInvoiceDetailExpressCompany'", TextView.class);
    target.mLinearLayoutInvoiceDetailExpressId = Utils.findRequiredViewAsType(source, R.id.linear_layout_invoice_detail_express_id, "field 'mLinearLayoutInvoiceDetailExpressId'", LinearLayout.class);
    target.mTextViewInvoiceDetailExpressId = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_detail_express_id, "field 'mTextViewInvoiceDetailExpressId'", TextView.class);
    target.mTextViewDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.text_view_delivery_address, "field 'mTextViewDeliveryAddress'", TextView.class);
    target.mLinearLayoutInvoiceDetailReceiverName = Utils.findRequiredViewAsType(source, R.id.linear_layout_invoice_detail_receiver_name, "field 'mLinearLayoutInvoiceDetailReceiverName'", LinearLayout.class);
    target.mTextViewInvoiceDetailReceiverName = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_detail_receiver_name, "field 'mTextViewInvoiceDetailReceiverName'", TextView.class);
    target.mLinearLayoutInvoiceDetailReceiverPhone = Utils.findRequiredViewAsType(source, R.id.linear_layout_invoice_detail_receiver_phone, "field 'mLinearLayoutInvoiceDetailReceiverPhone'", LinearLayout.class);
    target.mTextViewInvoiceDetailReceiverPhone = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_detail_receiver_phone, "field 'mTextViewInvoiceDetailReceiverPhone'", TextView.class);
    target.mTextViewInvoiceDetailReceiverEmail = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_detail_receiver_email, "field 'mTextViewInvoiceDetailReceiverEmail'", TextView.class);
    target.mLinearLayoutInvoiceDetailReceiverAddress = Utils.findRequiredViewAsType(source, R.id.linear_layout_invoice_detail_receiver_address, "field 'mLinearLayoutInvoiceDetailReceiverAddress'", LinearLayout.class);
    target.mTextViewInvoiceDetailReceiverAddress = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_detail_receiver_address, "field 'mTextViewInvoiceDetailReceiverAddress'", TextView.class);
    target.mSlInvoiceDetailMulti = Utils.findRequiredViewAsType(source, R.id.sl_invoice_detail_multi, "field 'mSlInvoiceDetailMulti'", ShadowLayout.class);
    target.mTextViewMoreDetail = Utils.findRequiredViewAsType(source, R.id.text_view_more_detail, "field 'mTextViewMoreDetail'", TextView.class);
    target.mTextViewInvoiceReapply = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_reapply, "field 'mTextViewInvoiceReapply'", TextView.class);
    target.mTextViewInvoiceResend = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_resend, "field 'mTextViewInvoiceResend'", TextView.class);
    target.mTextViewInvoiceBreak = Utils.findRequiredViewAsType(source, R.id.text_view_invoice_break, "field 'mTextViewInvoiceBreak'", TextView.class);
    // Last lookup; every field bound above has a matching null assignment in unbind, and a new
    // field needs both.
    target.mTvInvoiceOrders = Utils.findRequiredViewAsType(source, R.id.tv_invoice_orders, "field 'mTvInvoiceOrders'", TextView.class);
  }

  /**
   * Releases the view references so the activity no longer holds them; a second call throws
   * instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    InvoiceDetailActivity target = this.target;
    // The guard checks the stored target rather than the fields, so any call after the first fails
    // here before touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the local copy keeps the activity reachable for the nulling below.
    this.target = null;

    // Nulls each field in the same order it was bound, so the activity's view fields read null
    // after unbind and any later use of them fails with NullPointerException.
    target.mTitleBar = null;
    target.mLlInvoiceDetail = null;
    target.mTextViewInvoiceDetailAmount = null;
    target.mTextViewInvoiceDetailInvoiceType = null;
    target.mTextViewInvoiceDetailTitle = null;
    target.mLinearLayoutInvoiceDetailCompanyTaxId = null;
    target.mTextViewInvoiceDetailTaxId = null;
    target.mLinearLayoutInvoiceDetailContent = null;
    target.mTextViewInvoiceDetailContent = null;
    target.mTextViewInvoiceDetailStatus = null;
    target.mShadowLayoutInvoiceDetailPostInfo = null;
    target.mTextViewInvoiceDetailPostWay = null;
    target.mLinearLayoutInvoiceDetailExpressCompany = null;
    target.mTextViewInvoiceDetailExpressCompany = null;
    target.mLinearLayoutInvoiceDetailExpressId = null;
    target.mTextViewInvoiceDetailExpressId = null;
    target.mTextViewDeliveryAddress = null;
    target.mLinearLayoutInvoiceDetailReceiverName = null;
    target.mTextViewInvoiceDetailReceiverName = null;
    target.mLinearLayoutInvoiceDetailReceiverPhone = null;
    target.mTextViewInvoiceDetailReceiverPhone = null;
    target.mTextViewInvoiceDetailReceiverEmail = null;
    target.mLinearLayoutInvoiceDetailReceiverAddress = null;
    target.mTextViewInvoiceDetailReceiverAddress = null;
    target.mSlInvoiceDetailMulti = null;
    target.mTextViewMoreDetail = null;
    target.mTextViewInvoiceReapply = null;
    target.mTextViewInvoiceResend = null;
    target.mTextViewInvoiceBreak = null;
    target.mTvInvoiceOrders = null;
  }
}
