/*
 * Binds AirlineSelectListActivity's views from a layout and later releases them. The constructor
 * looks up each required view by id and casts it to its field type. It also routes clicks on the
 * add button to the activity's onClick through a debouncing listener. unbind undoes all of this,
 * once.
 */
package com.selvivan.business.reward.pointsmiles.flyprogramme;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class AirlineSelectListActivity_ViewBinding implements Unbinder {
  public AirlineSelectListActivity target;

  /**
   * Kept so unbind can detach the click listener from the same button.
   */
  public View addButtonView;

  @UiThread
  public AirlineSelectListActivity_ViewBinding(final AirlineSelectListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
    target.mRecyclerViewAirlineSelect = Utils.findRequiredViewAsType(source, R.id.recyclerView_airline_select, "field 'mRecyclerViewAirlineSelect'", RecyclerView.class);
    target.mLlAirlineSelectEmpty = Utils.findRequiredViewAsType(source, R.id.ll_airline_select_empty, "field 'mLlAirlineSelectEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_airline_select_add, "field 'mBtnAirlineSelectAdd' and method 'onClick'");
    target.mBtnAirlineSelectAdd = Utils.castView(view, R.id.btn_airline_select_add, "field 'mBtnAirlineSelectAdd'", Button.class);
    addButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts one verification.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AirlineSelectListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerViewAirlineSelect = null;
    target.mLlAirlineSelectEmpty = null;
    target.mBtnAirlineSelectAdd = null;

    // Removing the listener drops its reference back to the activity.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
