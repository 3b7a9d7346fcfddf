/*
 * Binds the title bar, empty-state view, add button and RecyclerView of CorporateActivity into its
 * fields, and routes add-button clicks to clickView. unbind clears those fields and the button's
 * listener, and it throws if called a second time.
 */
package com.selvivan.business.account.profile.cbs.list;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class CorporateActivity_ViewBinding implements Unbinder {
  public CorporateActivity target;

  public View addButton;

  @UiThread
  public CorporateActivity_ViewBinding(final CorporateActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_corporate, "field 'mTitleBar'", BGATitleBar.class);
    // The empty-state view is bound as a plain View with no type check.
    target.mTvCorporateEmpty = Utils.findRequiredView(source, R.id.tvCorporateEmpty, "field 'mTvCorporateEmpty'");
    view = Utils.findRequiredView(source, R.id.btn_corporate_add, "field 'mBtnCorporateAdd' and method 'clickView'");
    // The add button is also stored as a plain View, uncast, and the same object is kept in
    // addButton for unbinding.
    target.mBtnCorporateAdd = view;
    addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CorporateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvCorporateEmpty = null;
    target.mBtnCorporateAdd = null;
    target.mRecyclerView = null;

    // The listener holds the activity, so it is removed through the kept reference after the
    // activity's field has been nulled.
    addButton.setOnClickListener(null);
    addButton = null;
  }
}
