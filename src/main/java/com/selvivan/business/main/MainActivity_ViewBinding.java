/*
 * Connects MainActivity's layout to its fields and tab clicks. The five tab views are looked up,
 * cast and given click listeners that all forward to changeTab. The order dot, account dot,
 * voucher unread mark and promotion stub are only assigned. The tab views are also kept in this
 * object's own fields, because unbind still needs them to remove the listeners after it has
 * cleared the activity's fields. The object binds once in its constructor and can be unbound once;
 * a second unbind throws.
 */
package com.selvivan.business.main;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public View homePageView;

  public View orderPageView;

  public View campaignPageView;

  public View accountPageView;

  public View voucherPageView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing or mistyped id
    // reports which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'mHomePageLinea' and method 'changeTab'");
    target.mHomePageLinea = Utils.castView(view, R.id.tv_home, "field 'mHomePageLinea'", TextView.class);
    homePageView = view;
    // The debouncing listener ignores rapid repeat clicks. Clicks that MainActivity triggers with
    // performClick also pass through it, since performClick invokes this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeTab(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_order, "field 'mOrderPageLinea' and method 'changeTab'");
    target.mOrderPageLinea = Utils.castView(view, R.id.cl_order, "field 'mOrderPageLinea'", ConstraintLayout.class);
    orderPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeTab(clicked);
      }
    });
    // The dots get no listener and no cast, so they stay typed as plain View.
    target.mVOrderDot = Utils.findRequiredView(source, R.id.v_order_dot, "field 'mVOrderDot'");
    view = Utils.findRequiredView(source, R.id.cl_campaign, "field 'mCampaignPageLinea' and method 'changeTab'");
    target.mCampaignPageLinea = Utils.castView(view, R.id.cl_campaign, "field 'mCampaignPageLinea'", ConstraintLayout.class);
    campaignPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeTab(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_account, "field 'mAccountPageLinea' and method 'changeTab'");
    target.mAccountPageLinea = Utils.castView(view, R.id.cl_account, "field 'mAccountPageLinea'", ConstraintLayout.class);
    accountPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeTab(clicked);
      }
    });
    target.mVAccountDot = Utils.findRequiredView(source, R.id.v_account_dot, "field 'mVAccountDot'");
    view = Utils.findRequiredView(source, R.id.cl_voucher, "field 'mVoucherPageLinea' and method 'changeTab'");
    target.mVoucherPageLinea = Utils.castView(view, R.id.cl_voucher, "field 'mVoucherPageLinea'", ConstraintLayout.class);
    voucherPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changeTab(clicked);
      }
    });
    target.mIvVoucherUnread = Utils.findRequiredView(source, R.id.v_voucher_unread, "field 'mIvVoucherUnread'");
    target.mVsPromotion = Utils.findRequiredViewAsType(source, R.id.vs_promotion, "field 'mVsPromotion'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any field, so a second call fails at the check above.
    this.target = null;

    target.mHomePageLinea = null;
    target.mOrderPageLinea = null;
    target.mVOrderDot = null;
    target.mCampaignPageLinea = null;
    target.mAccountPageLinea = null;
    target.mVAccountDot = null;
    target.mVoucherPageLinea = null;
    target.mIvVoucherUnread = null;
    target.mVsPromotion = null;

    // Listeners are removed through the kept views, since the activity's own fields are already
    // null at this point.
    homePageView.setOnClickListener(null);
    homePageView = null;
    orderPageView.setOnClickListener(null);
    orderPageView = null;
    campaignPageView.setOnClickListener(null);
    campaignPageView = null;
    accountPageView.setOnClickListener(null);
    accountPageView = null;
    voucherPageView.setOnClickListener(null);
    voucherPageView = null;
  }
}
