package com.selvivan.business.invoice.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.shadow.ShadowLayout;

/**
 * Binds the invoice detail views from source into target's fields and clears them again in unbind.
 * Every lookup is required, so the layout must contain each id with a matching view type.
 */
public final class InvoiceDetailActivity_ViewBinding implements Unbinder {
  public InvoiceDetailActivity target;

  /**
   * Must be constructed on the main thread because it touches views.
   */
  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target, View source) {
    this.target = target;

    // The string only names the field in the error raised when the view is missing or has another
    // type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, 2131363769, "field 'mTitleBar'", BGATitleBar.class);
    // No type is given here, so mLlInvoiceDetail is bound as a plain View.
    target.mLlInvoiceDetail = Utils.findRequiredView(source, 2131363052, "field 'mLlInvoiceDetail'");
    target.mTextViewInvoiceDetailAmount = Utils.findRequiredViewAsType(source, 2131364288, "field 'mTextViewInvoiceDetailAmount'", TextView.class);
    target.mTextViewInvoiceDetailInvoiceType = Utils.findRequiredViewAsType(source, 2131364292, "field 'mTextViewInvoiceDetailInvoiceType'", TextView.class);
    target.mTextViewInvoiceDetailTitle = Utils.findRequiredViewAsType(source, 2131364302, "field 'mTextViewInvoiceDetailTitle'", TextView.class);
    target.mLinearLayoutInvoiceDetailCompanyTaxId = Utils.findRequiredViewAsType(source, 2131363054, "field 'mLinearLayoutInvoiceDetailCompanyTaxId'", LinearLayout.class);
    target.mTextViewInvoiceDetailTaxId = Utils.findRequiredViewAsType(source, 2131364301, "field 'mTextViewInvoiceDetailTaxId'", TextView.class);
    target.mLinearLayoutInvoiceDetailContent = Utils.findRequiredViewAsType(source, 2131363055, "field 'mLinearLayoutInvoiceDetailContent'", LinearLayout.class);
    target.mTextViewInvoiceDetailContent = Utils.findRequiredViewAsType(source, 2131364289, "field 'mTextViewInvoiceDetailContent'", TextView.class);
    target.mTextViewInvoiceDetailStatus = Utils.findRequiredViewAsType(source, 2131364300, "field 'mTextViewInvoiceDetailStatus'", TextView.class);
    // mShadowLayoutInvoiceDetailPostInfo and mSlInvoiceDetailMulti are both ShadowLayouts, but
    // with different ids.
    target.mShadowLayoutInvoiceDetailPostInfo = Utils.findRequiredViewAsType(source, 2131363555, "field 'mShadowLayoutInvoiceDetailPostInfo'", ShadowLayout.class);
    target.mTextViewInvoiceDetailPostWay = Utils.findRequiredViewAsType(source, 2131364295, "field 'mTextViewInvoiceDetailPostWay'", TextView.class);
    target.mLinearLayoutInvoiceDetailExpressCompany = Utils.findRequiredViewAsType(source, 2131363056, "field 'mLinearLayoutInvoiceDetailExpressCompany'", LinearLayout.class);
    target.mTextViewInvoiceDetailExpressCompany = Utils.findRequiredViewAsType(source, 2131364290, "field 'mTextViewInvoiceDetailExpressCompany'", TextView.class);
    target.mLinearLayoutInvoiceDetailExpressId = Utils.findRequiredViewAsType(source, 2131363057, "field 'mLinearLayoutInvoiceDetailExpressId'", LinearLayout.class);
    target.mTextViewInvoiceDetailExpressId = Utils.findRequiredViewAsType(source, 2131364291, "field 'mTextViewInvoiceDetailExpressId'", TextView.class);
    target.mTextViewDeliveryAddress = Utils.findRequiredViewAsType(source, 2131364000, "field 'mTextViewDeliveryAddress'", TextView.class);
    target.mLinearLayoutInvoiceDetailReceiverName = Utils.findRequiredViewAsType(source, 2131363062, "field 'mLinearLayoutInvoiceDetailReceiverName'", LinearLayout.class);
    target.mTextViewInvoiceDetailReceiverName = Utils.findRequiredViewAsType(source, 2131364298, "field 'mTextViewInvoiceDetailReceiverName'", TextView.class);
    target.mLinearLayoutInvoiceDetailReceiverPhone = Utils.findRequiredViewAsType(source, 2131363063, "field 'mLinearLayoutInvoiceDetailReceiverPhone'", LinearLayout.class);
    target.mTextViewInvoiceDetailReceiverPhone = Utils.findRequiredViewAsType(source, 2131364299, "field 'mTextViewInvoiceDetailReceiverPhone'", TextView.class);
    target.mTextViewInvoiceDetailReceiverEmail = Utils.findRequiredViewAsType(source, 2131364297, "field 'mTextViewInvoiceDetailReceiverEmail'", TextView.class);
    target.mLinearLayoutInvoiceDetailReceiverAddress = Utils.findRequiredViewAsType(source, 2131363060, "field 'mLinearLayoutInvoiceDetailReceiverAddress'", LinearLayout.class);
    target.mTextViewInvoiceDetailReceiverAddress = Utils.findRequiredViewAsType(source, 2131364296, "field 'mTextViewInvoiceDetailReceiverAddress'", TextView.class);
    target.mSlInvoiceDetailMulti = Utils.findRequiredViewAsType(source, 2131363554, "field 'mSlInvoiceDetailMulti'", ShadowLayout.class);
    target.mTextViewMoreDetail = Utils.findRequiredViewAsType(source, 2131364293, "field 'mTextViewMoreDetail'", TextView.class);
    target.mTextViewInvoiceReapply = Utils.findRequiredViewAsType(source, 2131364304, "field 'mTextViewInvoiceReapply'", TextView.class);
    target.mTextViewInvoiceResend = Utils.findRequiredViewAsType(source, 2131364305, "field 'mTextViewInvoiceResend'", TextView.class);
    target.mTextViewInvoiceBreak = Utils.findRequiredViewAsType(source, 2131364286, "field 'mTextViewInvoiceBreak'", TextView.class);
    target.mTvInvoiceOrders = Utils.findRequiredViewAsType(source, 2131364294, "field 'mTvInvoiceOrders'", TextView.class);
  }

  /**
   * Can run only once. A second call throws, because this.target is cleared before the fields are.
   */
  @Override
  public void unbind() {
    InvoiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer refers to the activity, even if a later line throws.
    this.target = null;

    // Nulling every field stops the activity from holding views after unbinding. Any field added
    // to the constructor needs a matching line here.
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
