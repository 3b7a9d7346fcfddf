/*
 * Connects BaiduMapActivity to its layout: the constructor looks up each annotated view by id and
 * stores it in the activity's fields, then attaches click listeners to the navigation, zoom-in and
 * zoom-out buttons that all call changeTab. unbind undoes both steps and works only once per
 * binding.
 */
package com.selvivan.business.peripherymap.baidumap;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class BaiduMapActivity_ViewBinding implements Unbinder {
  public BaiduMapActivity target;

  /**
   * Kept so unbind can detach the listener from the navigation button; tabButton2 and tabButton3
   * do the same for zoom in and zoom out.
   */
  public View tabButton1;

  public View tabButton2;

  public View tabButton3;

  @UiThread
  public BaiduMapActivity_ViewBinding(final BaiduMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has the
    // wrong type, and the quoted text names the field in that message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.map_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlBottomSheet = Utils.findRequiredViewAsType(source, R.id.hotel_bottom_sheet, "field 'mLlBottomSheet'", LinearLayout.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.periphery_title_bar, "field 'mTitlebar'", BGATitleBar.class);
    target.mClPeriphery = Utils.findRequiredViewAsType(source, R.id.cl_periphery, "field 'mClPeriphery'", CoordinatorLayout.class);
    // This field and mSlMapNavigation are plain View, so for them only the view's presence is
    // checked, not its type.
    target.mVPeripheryPerch = Utils.findRequiredView(source, R.id.v_periphery_perch, "field 'mVPeripheryPerch'");
    target.mIvDragArrows = Utils.findRequiredViewAsType(source, R.id.iv_drag_arrows, "field 'mIvDragArrows'", ImageView.class);
    target.mTvPeripheryNodata = Utils.findRequiredViewAsType(source, R.id.tv_periphery_nodata, "field 'mTvPeripheryNodata'", TextView.class);
    target.mSlMapNavigation = Utils.findRequiredView(source, R.id.sl_map_navigation, "field 'mSlMapNavigation'");
    target.mTvHotelAddress = Utils.findRequiredViewAsType(source, R.id.tv_hotel_address, "field 'mTvHotelAddress'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_navigation, "method 'changeTab'");
    tabButton1 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, and the clicked
    // view is passed on so changeTab can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeTab(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'changeTab'");
    tabButton2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeTab(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reduce, "method 'changeTab'");
    tabButton3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.changeTab(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduMapActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLlBottomSheet = null;
    target.mTitlebar = null;
    target.mClPeriphery = null;
    target.mVPeripheryPerch = null;
    target.mIvDragArrows = null;
    target.mTvPeripheryNodata = null;
    target.mSlMapNavigation = null;
    target.mTvHotelAddress = null;
    target.mTabLayout = null;

    // Removing the listeners drops the anonymous classes that capture target, so the buttons no
    // longer hold on to the activity.
    tabButton1.setOnClickListener(null);
    tabButton1 = null;
    tabButton2.setOnClickListener(null);
    tabButton2 = null;
    tabButton3.setOnClickListener(null);
    tabButton3 = null;
  }
}
