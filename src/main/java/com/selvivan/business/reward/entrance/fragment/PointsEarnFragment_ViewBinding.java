/*
 * Finds the earn fragment's RecyclerView in its layout and throws if it is missing or of another
 * type. unbind clears it again, and a second unbind throws because target is already null.
 */
package com.selvivan.business.reward.entrance.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;

public class PointsEarnFragment_ViewBinding implements Unbinder {
  public PointsEarnFragment target;

  @UiThread
  public PointsEarnFragment_ViewBinding(PointsEarnFragment target, View source) {
    this.target = target;

    target.mRvPointsEarn = Utils.findRequiredViewAsType(source, R.id.rv_points_earn, "field 'mRvPointsEarn'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsEarnFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPointsEarn = null;
  }
}
