/*
 * Binds NonRoomActivity's title bar, recycler view and bottom bar from a source view into the
 * activity's fields. It also routes debounced clicks on the bottom bar to changeTab. unbind
 * reverses this by clearing the fields and the click listener.
 */
package com.selvivan.business.reward.entrance.nonroom.award;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class NonRoomActivity_ViewBinding implements Unbinder {
  public NonRoomActivity target;

  public View bottomView;

  @UiThread
  public NonRoomActivity_ViewBinding(final NonRoomActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent from the layout; the quoted description names
    // the field in that error.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitlebar'", BGATitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The bottom bar is fetched as a plain View first because it serves both as a field and as a
    // click target.
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom' and method 'changeTab'");
    target.mLlBottom = Utils.castView(view, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    // The view is kept here so that unbind can still remove its listener after the activity's
    // field is cleared.
    bottomView = view;
    // The debouncing listener is used so that rapid repeated taps do not call changeTab several
    // times.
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
    NonRoomActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerView = null;
    target.mLlBottom = null;

    bottomView.setOnClickListener(null);
    bottomView = null;
  }
}
