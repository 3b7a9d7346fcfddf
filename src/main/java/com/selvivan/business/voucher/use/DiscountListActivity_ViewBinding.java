/*
 * Wires a DiscountListActivity to its layout: the constructor finds four required views in the
 * source view, stores them in the activity's fields, and attaches a debounced click listener that
 * forwards taps on the inner apply button to clickView. unbind reverses this by nulling those
 * fields and detaching the listener. unbind works only once, because a second call finds target
 * null and throws.
 */
package com.selvivan.business.voucher.use;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class DiscountListActivity_ViewBinding implements Unbinder {
  public DiscountListActivity target;

  public View clickableView;

  @UiThread
  public DiscountListActivity_ViewBinding(final DiscountListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
    target.mApplyBtnContainer = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mApplyBtnContainer'", FrameLayout.class);
    target.mDiscountEmpty = Utils.findRequiredViewAsType(source, R.id.discount_empty, "field 'mDiscountEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_apply_inner, "method 'clickView'");
    // Kept so unbind can later remove the listener from this same view.
    clickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    DiscountListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mApplyBtnContainer = null;
    target.mDiscountEmpty = null;
    target.mRecyclerView = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
