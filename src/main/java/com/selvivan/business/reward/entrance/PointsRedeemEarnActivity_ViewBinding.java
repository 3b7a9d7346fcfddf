/*
 * Binds each view field of the points activity from its layout and routes login button clicks to
 * the activity's onClick; unbind clears the same fields. Every lookup is required, so a missing id
 * or a view of another type throws at bind time.
 */
package com.selvivan.business.reward.entrance;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class PointsRedeemEarnActivity_ViewBinding implements Unbinder {
  public PointsRedeemEarnActivity target;

  /**
   * Kept so unbind can detach the click listener after the field on the activity is cleared.
   */
  public View btnLoginView;

  @UiThread
  public PointsRedeemEarnActivity_ViewBinding(final PointsRedeemEarnActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.iv_points_toolbar, "field 'mTitleBar'", BGATitleBar.class);
    target.mTabPoints = Utils.findRequiredViewAsType(source, R.id.tab_points, "field 'mTabPoints'", TabLayout.class);
    target.mVpPoints = Utils.findRequiredViewAsType(source, R.id.vp_points, "field 'mVpPoints'", ViewPager.class);
    // One lookup serves both the field binding and the click binding.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // The debouncing listener ignores repeat taps that arrive before it re-enables itself on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvPointAvailable = Utils.findRequiredViewAsType(source, R.id.tv_point_available, "field 'tvPointAvailable'", TextView.class);
    target.tvPointExpire = Utils.findRequiredViewAsType(source, R.id.tv_point_expire, "field 'tvPointExpire'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsRedeemEarnActivity target = this.target;
    // A second unbind throws, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTabPoints = null;
    target.mVpPoints = null;
    target.btnLogin = null;
    target.tvPointAvailable = null;
    target.tvPointExpire = null;
    target.mAppBarLayout = null;

    // Detaching the listener drops its reference to the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
