/*
 * Connects an ApprovalDetailsActivity to its layout views and later disconnects it, under
 * ButterKnife's Unbinder contract. The constructor looks up each required view by id inside
 * source, casts it to the declared type and stores it in the target's fields. The retry and
 * approval buttons also get debounced click listeners, and both listeners call target.clickView.
 * Those two button views are kept in fields so that unbind can remove their listeners after it
 * clears every target field.
 */
package com.selvivan.business.account.transaction;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class ApprovalDetailsActivity_ViewBinding implements Unbinder {
  public ApprovalDetailsActivity target;

  /**
   * Held so that unbind can clear the retry button's click listener.
   */
  public View retryView;

  public View approvalView;

  @UiThread
  public ApprovalDetailsActivity_ViewBinding(final ApprovalDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
    target.mLlErrorPage = Utils.findRequiredViewAsType(source, R.id.ll_error_page, "field 'mLlErrorPage'", LinearLayout.class);
    // If the view is missing or has the wrong type, the lookup throws, and the quoted description
    // names the field and method in the message.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'mBtnRetry' and method 'clickView'");
    target.mBtnRetry = Utils.castView(view, R.id.btn_retry, "field 'mBtnRetry'", Button.class);
    retryView = view;
    // Both buttons share clickView, so the activity has to tell them apart by the view it is
    // passed; the debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mTvHotel = Utils.findRequiredViewAsType(source, R.id.tv_hotel, "field 'mTvHotel'", TextView.class);
    target.mTvRestaurant = Utils.findRequiredViewAsType(source, R.id.tv_restaurant, "field 'mTvRestaurant'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_approval, "field 'mBtnApproval' and method 'clickView'");
    target.mBtnApproval = Utils.castView(view, R.id.btn_approval, "field 'mBtnApproval'", Button.class);
    approvalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApprovalDetailsActivity target = this.target;
    // Clearing target first means a second call throws here before it can reach the view fields
    // that the first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mLlErrorPage = null;
    target.mBtnRetry = null;
    target.mLlContent = null;
    target.mLlContainer = null;
    target.mTvStatus = null;
    target.mTvId = null;
    target.mTvHotel = null;
    target.mTvRestaurant = null;
    target.mTvStart = null;
    target.mTvEnd = null;
    target.mBtnApproval = null;

    // Detaching the listeners drops their references to target, so the buttons no longer reach the
    // activity.
    retryView.setOnClickListener(null);
    retryView = null;
    approvalView.setOnClickListener(null);
    approvalView = null;
  }
}
