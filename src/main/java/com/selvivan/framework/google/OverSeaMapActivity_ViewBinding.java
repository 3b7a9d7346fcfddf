/*
 * Looks up the views of an OverSeaMapActivity layout, stores them in the activity's fields, and
 * sends clicks from eleven of those views to the activity's single onClick method. It implements
 * ButterKnife's Unbinder, and unbind reverses the work. The constructor must run first. unbind
 * then clears the activity's view fields and detaches every listener it attached. It may run only
 * once, because it throws once the stored activity is null.
 */
package com.selvivan.framework.google;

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

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class OverSeaMapActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind. unbind sets it to null, and that null
   * is how a second unbind call is detected.
   */
  public OverSeaMapActivity activity;

  /**
   * Each clickable view is kept in a field of this binder so that unbind can remove its listener
   * without looking the view up again in the layout.
   */
  public View indicatorTrafficView;

  public View indicatorAttractionView;

  public View indicatorShoppingView;

  public View indicatorEntertainView;

  public View drawerTrafficView;

  public View drawerAttractionView;

  public View drawerShoppingView;

  public View drawerEntertainView;

  public View mapNavigationView;

  public View mapAddView;

  public View mapMinView;

  @UiThread
  public OverSeaMapActivity_ViewBinding(OverSeaMapActivity target, View source) {
    this.activity = target;

    // Reused for every clickable view, so that a single instance is found, cast, stored in both
    // objects and given its listener.
    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.swl, "field 'mWebView'", SLWebView.class);
    target.mTvPeripheryDrag = Utils.findRequiredViewAsType(source, R.id.tv_periphery_drag, "field 'mTvPeripheryDrag'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_periphery, "field 'mRecyclerView'", RecyclerView.class);
    target.mLlBottomSheet = Utils.findRequiredViewAsType(source, R.id.ll_bottom_sheet, "field 'mLlBottomSheet'", LinearLayout.class);
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
    target.mHsvPeripheryBottom = Utils.findRequiredViewAsType(source, R.id.hsv_periphery_bottom, "field 'mHsvPeripheryBottom'", HorizontalScrollView.class);
    target.mClPeriphery = Utils.findRequiredViewAsType(source, R.id.cl_periphery, "field 'mClPeriphery'", CoordinatorLayout.class);
    // These two are bound as plain View with no cast, so any view type in the layout satisfies
    // them.
    target.mVPeripheryPerch = Utils.findRequiredView(source, R.id.v_periphery_perch, "field 'mVPeripheryPerch'");
    target.mVPeripheryLine = Utils.findRequiredView(source, R.id.v_periphery_line, "field 'mVPeripheryLine'");
    // The view is found once and then cast separately, so the same object is stored in the
    // activity field and in indicatorTrafficView, and it also receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_indicator_transportation, "field 'mTvIndicatorTraffic' and method 'onClick'");
    target.mTvIndicatorTraffic = Utils.castView(view, R.id.tv_indicator_transportation, "field 'mTvIndicatorTraffic'", TextView.class);
    this.indicatorTrafficView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a fast double tap reaches
    // target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners call this same method with the clicked view, so the activity must
        // tell the sources apart from v, for example by its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_indicator_attraction, "field 'mTvIndicatorAttraction' and method 'onClick'");
    target.mTvIndicatorAttraction = Utils.castView(view, R.id.tv_indicator_attraction, "field 'mTvIndicatorAttraction'", TextView.class);
    this.indicatorAttractionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_indicator_shopping, "field 'mTvIndicatorShopping' and method 'onClick'");
    target.mTvIndicatorShopping = Utils.castView(view, R.id.tv_indicator_shopping, "field 'mTvIndicatorShopping'", TextView.class);
    this.indicatorShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_indicator_entertain, "field 'mTvIndicatorEntertain' and method 'onClick'");
    target.mTvIndicatorEntertain = Utils.castView(view, R.id.tv_indicator_entertain, "field 'mTvIndicatorEntertain'", TextView.class);
    this.indicatorEntertainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The drag arrow is bound for display only and gets no click listener, so it has no matching
    // binder field.
    target.mIvDragArrows = Utils.findRequiredViewAsType(source, R.id.iv_drag_arrows, "field 'mIvDragArrows'", ImageView.class);
    // The four drawer tabs repeat the indicator pattern. Their clicks arrive at the same onClick
    // as the indicator tabs, so the activity must branch on the view id to distinguish them.
    view = Utils.findRequiredView(source, R.id.tv_drawer_transportation, "field 'mTvDrawerTraffic' and method 'onClick'");
    target.mTvDrawerTraffic = Utils.castView(view, R.id.tv_drawer_transportation, "field 'mTvDrawerTraffic'", TextView.class);
    this.drawerTrafficView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drawer_attraction, "field 'mTvDrawerAttraction' and method 'onClick'");
    target.mTvDrawerAttraction = Utils.castView(view, R.id.tv_drawer_attraction, "field 'mTvDrawerAttraction'", TextView.class);
    this.drawerAttractionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drawer_shopping, "field 'mTvDrawerShopping' and method 'onClick'");
    target.mTvDrawerShopping = Utils.castView(view, R.id.tv_drawer_shopping, "field 'mTvDrawerShopping'", TextView.class);
    this.drawerShoppingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drawer_entertain, "field 'mTvDrawerEntertain' and method 'onClick'");
    target.mTvDrawerEntertain = Utils.castView(view, R.id.tv_drawer_entertain, "field 'mTvDrawerEntertain'", TextView.class);
    this.drawerEntertainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The map controls for navigation, add and min are wired the same way and also share the one
    // onClick handler.
    view = Utils.findRequiredView(source, R.id.iv_map_navigation, "field 'mIvMapNavigation' and method 'onClick'");
    target.mIvMapNavigation = Utils.castView(view, R.id.iv_map_navigation, "field 'mIvMapNavigation'", ImageView.class);
    this.mapNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_map_add, "field 'mRlMapAdd' and method 'onClick'");
    target.mRlMapAdd = Utils.castView(view, R.id.rl_map_add, "field 'mRlMapAdd'", RelativeLayout.class);
    this.mapAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_map_min, "field 'mRlMapMin' and method 'onClick'");
    target.mRlMapMin = Utils.castView(view, R.id.rl_map_min, "field 'mRlMapMin'", RelativeLayout.class);
    this.mapMinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last required lookup. Any missing view earlier in the constructor stops binding
    // before this point, and the bindings already made are left in place.
    target.mTvPeripheryNodata = Utils.findRequiredViewAsType(source, R.id.tv_periphery_nodata, "field 'mTvPeripheryNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is taken into a local and the field is cleared before any other step, so a
    // repeated or re-entrant call hits the null check and throws.
    OverSeaMapActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Each of the activity's view fields is set to null, so the activity no longer keeps the old
    // layout's views alive after unbind.
    target.mWebView = null;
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

    // Each anonymous listener captures target, so the listener is removed to break the link from
    // the view back to the activity. The binder field is then cleared.
    indicatorTrafficView.setOnClickListener(null);
    this.indicatorTrafficView = null;

    indicatorAttractionView.setOnClickListener(null);
    this.indicatorAttractionView = null;

    indicatorShoppingView.setOnClickListener(null);
    this.indicatorShoppingView = null;

    indicatorEntertainView.setOnClickListener(null);
    this.indicatorEntertainView = null;

    drawerTrafficView.setOnClickListener(null);
    this.drawerTrafficView = null;

    drawerAttractionView.setOnClickListener(null);
    this.drawerAttractionView = null;

    drawerShoppingView.setOnClickListener(null);
    this.drawerShoppingView = null;

    drawerEntertainView.setOnClickListener(null);
    this.drawerEntertainView = null;

    mapNavigationView.setOnClickListener(null);
    this.mapNavigationView = null;

    mapAddView.setOnClickListener(null);
    this.mapAddView = null;

    mapMinView.setOnClickListener(null);
    this.mapMinView = null;
  }
}
