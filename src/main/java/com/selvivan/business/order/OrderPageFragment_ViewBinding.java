/*
 * Binds OrderPageFragment's views and click handlers by id in the ButterKnife style. The
 * constructor looks up each required view in source, stores it into the target's fields, and wires
 * the title bar and search icon to the target's changeTab. unbind reverses this once, nulling the
 * fields and removing both listeners.
 */
package com.selvivan.business.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;
import com.selvivan.business.order.widget.DisableViewPager;

public class OrderPageFragment_ViewBinding implements Unbinder {
  public OrderPageFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  public View topTitleView;

  public View searchView;

  @UiThread
  public OrderPageFragment_ViewBinding(final OrderPageFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", DisableViewPager.class);
    // The title view is looked up once and used both as the cast field and as the click source.
    topTitleView = Utils.findRequiredView(source, R.id.rl_top_title, "field 'mRlTopTitle' and method 'changeTab'");
    target.mRlTopTitle = Utils.castView(topTitleView, R.id.rl_top_title, "field 'mRlTopTitle'", RelativeLayout.class);
    topTitleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
    target.mIvTopTitleArrow = Utils.findRequiredViewAsType(source, R.id.iv_top_title_arrow, "field 'mIvTopTitleArrow'", ImageView.class);
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    searchView = Utils.findRequiredView(source, R.id.iv_search, "method 'changeTab'");
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPageFragment target = this.target;
    // The target is cleared first, so a second unbind throws IllegalStateException instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mRlTopTitle = null;
    target.mIvTopTitleArrow = null;
    target.mTvTopTitle = null;

    // Removing the listeners drops their references to the target fragment.
    topTitleView.setOnClickListener(null);
    topTitleView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
