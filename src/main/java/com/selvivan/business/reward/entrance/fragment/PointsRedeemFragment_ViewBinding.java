/*
 * Finds the redeem fragment's RecyclerView in its layout and throws if it is missing or of another
 * type. unbind clears it, and a second unbind throws because target is already null.
 */
package com.selvivan.business.reward.entrance.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;

public class PointsRedeemFragment_ViewBinding implements Unbinder {
  public PointsRedeemFragment target;

  @UiThread
  public PointsRedeemFragment_ViewBinding(PointsRedeemFragment target, View source) {
    this.target = target;

    target.mRvPointsRedeem = Utils.findRequiredViewAsType(source, R.id.rv_points_redeem, "field 'mRvPointsRedeem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointsRedeemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPointsRedeem = null;
  }
}
