/*
 * Connects the curtain detail activity's four view fields to views found by id under a given root
 * view, and disconnects them again. The constructor fills the fields, and unbind clears them and
 * may be called only once.
 */
package com.selvivan.business.smart.telvario;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.view.flycotablayout.SlidingTabLayout;

public class SmartCurtainDetailActivity_ViewBinding implements Unbinder {
  public SmartCurtainDetailActivity target;

  @UiThread
  public SmartCurtainDetailActivity_ViewBinding(SmartCurtainDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBar'", BGATitleBar.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.mSlidingTabLayout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartCurtainDetailActivity target = this.target;
    // The target reference is cleared before the fields, so a second unbind fails here instead of
    // writing to the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSmartRefreshLayout = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
