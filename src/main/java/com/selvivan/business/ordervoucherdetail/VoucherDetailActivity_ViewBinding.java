/*
 * Binds the voucher detail activity's views to its fields and wires the call icon's click to the
 * activity's click method. The constructor looks up each view by id in source and throws if a view
 * is missing or has the wrong type. unbind nulls the same fields and detaches the click listener.
 * It may run only once per binding. Between construction and unbind, every bound view field of the
 * activity is non-null.
 */
package com.selvivan.business.ordervoucherdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class VoucherDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means this binding has already been released.
   */
  public VoucherDetailActivity target;

  /**
   * Kept so that unbind can still remove the listener after target.ivCall has been nulled.
   */
  public View ivCallView;

  @UiThread
  public VoucherDetailActivity_ViewBinding(final VoucherDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not found in source; the description string names
    // the field in that error.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.mTypeLayout = Utils.findRequiredViewAsType(source, R.id.mTypeLayout, "field 'mTypeLayout'", RelativeLayout.class);
    target.mTypeName = Utils.findRequiredViewAsType(source, R.id.mTypeName, "field 'mTypeName'", TextView.class);
    target.mTypeDetail = Utils.findRequiredViewAsType(source, R.id.mTypeDetail, "field 'mTypeDetail'", TextView.class);
    target.mGCAwardPointsTitle = Utils.findRequiredViewAsType(source, R.id.mGCAwardPointsTitle, "field 'mGCAwardPointsTitle'", TextView.class);
    target.mGCAwardPoints = Utils.findRequiredViewAsType(source, R.id.mGCAwardPoints, "field 'mGCAwardPoints'", TextView.class);
    target.mDetailTitle = Utils.findRequiredViewAsType(source, R.id.mDetailTitle, "field 'mDetailTitle'", TextView.class);
    target.mOrderInfoTitle = Utils.findRequiredViewAsType(source, R.id.mOrderInfoTitle, "field 'mOrderInfoTitle'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.mPrice, "field 'mPrice'", TextView.class);
    target.mVouchers = Utils.findRequiredViewAsType(source, R.id.mVouchers, "field 'mVouchers'", TextView.class);
    target.mReferenceNumber = Utils.findRequiredViewAsType(source, R.id.mReferenceNumber, "field 'mReferenceNumber'", TextView.class);
    target.mExpiryDate = Utils.findRequiredViewAsType(source, R.id.mExpiryDate, "field 'mExpiryDate'", TextView.class);
    target.mHotelName = Utils.findRequiredViewAsType(source, R.id.mHotelName, "field 'mHotelName'", TextView.class);
    // The call icon is looked up once and used for both the field and the listener, so both refer
    // to the same view.
    view = Utils.findRequiredView(source, R.id.ivCall, "field 'ivCall' and method 'click'");
    target.ivCall = Utils.castView(view, R.id.ivCall, "field 'ivCall'", ImageView.class);
    ivCallView = view;
    // After a click, the debouncing listener ignores taps until the main thread re-enables it, so
    // a fast double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.mPersonalInfoTitle = Utils.findRequiredViewAsType(source, R.id.mPersonalInfoTitle, "field 'mPersonalInfoTitle'", TextView.class);
    target.mPersonalInfoName = Utils.findRequiredViewAsType(source, R.id.mPersonalInfoName, "field 'mPersonalInfoName'", TextView.class);
    target.mPersonalInfoMail = Utils.findRequiredViewAsType(source, R.id.mPersonalInfoMail, "field 'mPersonalInfoMail'", TextView.class);
    target.mPersonalInfoLocation = Utils.findRequiredViewAsType(source, R.id.mPersonalInfoLocation, "field 'mPersonalInfoLocation'", TextView.class);
    target.mPersonalInfoContact = Utils.findRequiredViewAsType(source, R.id.mPersonalInfoContact, "field 'mPersonalInfoContact'", TextView.class);
    target.mPolicyTitle = Utils.findRequiredViewAsType(source, R.id.mPolicyTitle, "field 'mPolicyTitle'", TextView.class);
    target.mPolicyDetail = Utils.findRequiredViewAsType(source, R.id.mPolicyDetail, "field 'mPolicyDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherDetailActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so the check above trips on any later call.
    this.target = null;

    target.mTitlebar = null;
    target.mScrollView = null;
    target.mTypeLayout = null;
    target.mTypeName = null;
    target.mTypeDetail = null;
    target.mGCAwardPointsTitle = null;
    target.mGCAwardPoints = null;
    target.mDetailTitle = null;
    target.mOrderInfoTitle = null;
    target.mPrice = null;
    target.mVouchers = null;
    target.mReferenceNumber = null;
    target.mExpiryDate = null;
    target.mHotelName = null;
    target.ivCall = null;
    target.mPersonalInfoTitle = null;
    target.mPersonalInfoName = null;
    target.mPersonalInfoMail = null;
    target.mPersonalInfoLocation = null;
    target.mPersonalInfoContact = null;
    target.mPolicyTitle = null;
    target.mPolicyDetail = null;

    // Removing the listener stops a later tap from reaching the activity after its view fields are
    // null.
    ivCallView.setOnClickListener(null);
    ivCallView = null;
  }
}
