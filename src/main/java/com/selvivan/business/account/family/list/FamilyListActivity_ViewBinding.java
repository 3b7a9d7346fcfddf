/*
 * Binds FamilyListActivity's title bar, empty-state text, list and add button from the root view,
 * and routes clicks on the add button to the activity's clickView. The binding keeps its own
 * reference to the button so unbind can remove the listener after the activity's fields are
 * nulled. Construct once on the UI thread and call unbind once, since a second unbind throws.
 */
package com.selvivan.business.account.family.list;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class FamilyListActivity_ViewBinding implements Unbinder {
  public FamilyListActivity target;

  /**
   * This is kept apart from target.mBtnAddSubmit so the listener can still be detached after
   * target is cleared in unbind.
   */
  public View familyAddView;

  @UiThread
  public FamilyListActivity_ViewBinding(final FamilyListActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.market_title_bar, "field 'mTitleBar'", BGATitleBar.class);
    target.mTvFamilyEmpty = Utils.findRequiredViewAsType(source, R.id.tv_family_empty, "field 'mTvFamilyEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    // The description names both the field and the method so a failed lookup reports every member
    // that depends on this id.
    View view = Utils.findRequiredView(source, R.id.fl_add, "field 'mBtnFamilyAdd' and method 'clickView'");
    target.mBtnFamilyAdd = Utils.castView(view, R.id.fl_add, "field 'mBtnFamilyAdd'", Button.class);
    familyAddView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap reaches clickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvFamilyEmpty = null;
    target.mRecyclerView = null;
    target.mBtnFamilyAdd = null;

    // The listener closes over target, so it is removed here to keep the view from holding on to
    // the activity.
    familyAddView.setOnClickListener(null);
    familyAddView = null;
  }
}
