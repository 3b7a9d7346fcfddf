/*
 * Connects PeripheryMapActivity's view fields to the views found by id under a root view, and
 * later removes that connection. The constructor looks up each id, checks the view's type and
 * stores it on the activity. Eleven of these views also get a click listener that forwards to the
 * activity's changeTab, and those eleven are kept in fields here as well. unbind nulls the
 * activity's twenty-two view fields, detaches the eleven listeners and drops the stored views. The
 * object can be used only once: after unbind the target is null, and a second unbind throws.
 */
package com.selvivan.business.peripherymap;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class PeripheryMapActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind. A null value here is what marks the
   * bindings as cleared.
   */
  public PeripheryMapActivity target;

  /**
   * Kept only so that unbind can remove the click listener each of these views received. The
   * activity holds the same views under its own field names.
   */
  public View trafficIndicatorView;
  public View attractionIndicatorView;
  public View shoppingIndicatorView;
  public View entertainIndicatorView;
  public View drawerTrafficView;
  public View drawerAttractionView;
  public View drawerShoppingView;
  public View drawerEntertainView;
  public View navigationView;
  public View addView;
  public View minView;

  /**
   * Must run on the main thread because it reads views and sets listeners. Every id looked up here
   * must exist under source. A missing id, or a view of the wrong type, throws
   * IllegalStateException, and the quoted field text becomes part of the error message.
   */
  @UiThread
  public PeripheryMapActivity_ViewBinding(PeripheryMapActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same instance can be cast onto the activity field,
    // stored here for unbind and given a listener.
    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mTvPeripheryDrag = Utils.findRequiredViewAsType(source, R.id.fl_map, "field 'mTvPeripheryDrag'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_drag, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlBottomSheet = Utils.findRequiredViewAsType(source, R.id.ll_bottom_sheet, "field 'mLlBottomSheet'", LinearLayout.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitlebar'", BGATitleBar.class);
    target.mHsvPeripheryBottom = Utils.findRequiredViewAsType(source, R.id.hsv_periphery_bottom, "field 'mHsvPeripheryBottom'", HorizontalScrollView.class);
    target.mClPeriphery = Utils.findRequiredViewAsType(source, R.id.cl_periphery, "field 'mClPeriphery'", CoordinatorLayout.class);
    // Stored as a plain View, so no cast or type check is made for these two.
    target.mVPeripheryPerch = Utils.findRequiredView(source, R.id.tv_periphery_perch, "field 'mVPeripheryPerch'");
    target.mVPeripheryLine = Utils.findRequiredView(source, R.id.tv_periphery_line, "field 'mVPeripheryLine'");
    // Clickable views are looked up first and cast afterwards, rather than looked up as a type,
    // because the same instance also needs a listener and a field in this class.
    view = Utils.findRequiredView(source, R.id.tv_traffic, "field 'mTvIndicatorTraffic' and method 'changeTab'");
    target.mTvIndicatorTraffic = Utils.castView(view, R.id.tv_traffic, "field 'mTvIndicatorTraffic'", TextView.class);
    trafficIndicatorView = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself on the
    // main thread, so a quick double tap reaches changeTab once. The listener captures target, so
    // the view keeps the activity reachable until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attractions, "field 'mTvIndicatorAttraction' and method 'changeTab'");
    target.mTvIndicatorAttraction = Utils.castView(view, R.id.tv_attractions, "field 'mTvIndicatorAttraction'", TextView.class);
    attractionIndicatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shopping, "field 'mTvIndicatorShopping' and method 'changeTab'");
    target.mTvIndicatorShopping = Utils.castView(view, R.id.tv_shopping, "field 'mTvIndicatorShopping'", TextView.class);
    shoppingIndicatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_entertainment, "field 'mTvIndicatorEntertain' and method 'changeTab'");
    target.mTvIndicatorEntertain = Utils.castView(view, R.id.tv_entertainment, "field 'mTvIndicatorEntertain'", TextView.class);
    entertainIndicatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
    // The drag arrow is bound without a listener, so taps on it never reach changeTab.
    target.mIvDragArrows = Utils.findRequiredViewAsType(source, R.id.iv_dragview, "field 'mIvDragArrows'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_drawer_traffic, "field 'mTvDrawerTraffic' and method 'changeTab'");
    target.mTvDrawerTraffic = Utils.castView(view, R.id.tv_drawer_traffic, "field 'mTvDrawerTraffic'", TextView.class);
    drawerTrafficView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drawer_attraction, "field 'mTvDrawerAttraction' and method 'changeTab'");
    target.mTvDrawerAttraction = Utils.castView(view, R.id.tv_drawer_attraction, "field 'mTvDrawerAttraction'", TextView.class);
    drawerAttractionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drawer_shopping, "field 'mTvDrawerShopping' and method 'changeTab'");
    target.mTvDrawerShopping = Utils.castView(view, R.id.tv_drawer_shopping, "field 'mTvDrawerShopping'", TextView.class);
    drawerShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drawer_entertain, "field 'mTvDrawerEntertain' and method 'changeTab'");
    target.mTvDrawerEntertain = Utils.castView(view, R.id.tv_drawer_entertain, "field 'mTvDrawerEntertain'", TextView.class);
    drawerEntertainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
    // The navigation and zoom buttons share changeTab with the tabs, and the activity tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_map_navigation, "field 'mIvMapNavigation' and method 'changeTab'");
    target.mIvMapNavigation = Utils.castView(view, R.id.iv_map_navigation, "field 'mIvMapNavigation'", ImageView.class);
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_map_add, "field 'mRlMapAdd' and method 'changeTab'");
    target.mRlMapAdd = Utils.castView(view, R.id.rl_map_add, "field 'mRlMapAdd'", RelativeLayout.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_map_min, "field 'mRlMapMin' and method 'changeTab'");
    target.mRlMapMin = Utils.castView(view, R.id.rl_map_min, "field 'mRlMapMin'", RelativeLayout.class);
    minView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
    target.mTvPeripheryNodata = Utils.findRequiredViewAsType(source, R.id.tv_periphery_nodata, "field 'mTvPeripheryNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local and nulling the field first makes a repeated call fail at once
    // instead of clearing everything twice.
    PeripheryMapActivity target = this.target;
    // For example, the first unbind finds the target set and clears everything. A second call
    // finds null and throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding on to the view tree after unbind.
    target.mMapView = null;
    target.mTvPeripheryDrag = null;
    target.mRecyclerView = null;
    target.mLlBottomSheet = null;
    target.mTitlebar = null;
    target.mHsvPeripheryBottom = null;
    target.mClPeriphery = null;
    target.mVPeripheryPerch = null;
    target.mVPeripheryLine = null;
    target.mTvIndicatorTraffic = null;
    target.mTvIndicatorAttraction = null;
    target.mTvIndicatorShopping = null;
    target.mTvIndicatorEntertain = null;
    target.mIvDragArrows = null;
    target.mTvDrawerTraffic = null;
    target.mTvDrawerAttraction = null;
    target.mTvDrawerShopping = null;
    target.mTvDrawerEntertain = null;
    target.mIvMapNavigation = null;
    target.mRlMapAdd = null;
    target.mRlMapMin = null;
    target.mTvPeripheryNodata = null;

    // Each listener captured target, so removing the listeners breaks the link from the views back
    // to the activity. Without this, a view that outlives the activity would keep the activity
    // from being garbage-collected.
    trafficIndicatorView.setOnClickListener(null);
    trafficIndicatorView = null;
    attractionIndicatorView.setOnClickListener(null);
    attractionIndicatorView = null;
    shoppingIndicatorView.setOnClickListener(null);
    shoppingIndicatorView = null;
    entertainIndicatorView.setOnClickListener(null);
    entertainIndicatorView = null;
    drawerTrafficView.setOnClickListener(null);
    drawerTrafficView = null;
    drawerAttractionView.setOnClickListener(null);
    drawerAttractionView = null;
    drawerShoppingView.setOnClickListener(null);
    drawerShoppingView = null;
    drawerEntertainView.setOnClickListener(null);
    drawerEntertainView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
    addView.setOnClickListener(null);
    addView = null;
    minView.setOnClickListener(null);
    minView = null;
  }
}
