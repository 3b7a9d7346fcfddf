/*
 * Binds the activity's three annotated view fields by id from a source view and clears them again
 * in unbind. Utils.findRequiredViewAsType fails with a message naming the field when a view is
 * missing or of the wrong type.
 */
package com.selvivan.business.hotel.checkinsuccess;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class AllOnlineCheckinSuccessActivity_ViewBinding implements Unbinder {
  public AllOnlineCheckinSuccessActivity activity;

  @UiThread
  public AllOnlineCheckinSuccessActivity_ViewBinding(AllOnlineCheckinSuccessActivity activity,
      View source) {
    this.activity = activity;
    activity.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
    activity.mRecyclerViewAllonline = Utils.findRequiredViewAsType(source, R.id.recyclerviewAllonline, "field 'mRecyclerViewAllonline'", RecyclerView.class);
    activity.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AllOnlineCheckinSuccessActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    activity.mTitlebar = null;
    activity.mRecyclerViewAllonline = null;
    activity.mSwipeRefreshLayout = null;
  }
}
