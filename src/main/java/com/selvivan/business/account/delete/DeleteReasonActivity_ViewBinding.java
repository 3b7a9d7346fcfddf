/*
 * Connects a DeleteReasonActivity to its layout by finding the title bar, reason recycler view and
 * confirm button by id and assigning them to the target's fields. The confirm button is found
 * once. It is kept both as a cast Button field and as a raw view that carries a debounced listener
 * calling target.clickView. unbind clears all of this and can run only once.
 */
package com.selvivan.business.account.delete;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class DeleteReasonActivity_ViewBinding implements Unbinder {
  public DeleteReasonActivity target;

  public View btnDrSureView;

  @UiThread
  public DeleteReasonActivity_ViewBinding(final DeleteReasonActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", BGATitleBar.class);
    target.mRecyclerViewDr = Utils.findRequiredViewAsType(source, R.id.recyclerViewDr, "field 'mRecyclerViewDr'", RecyclerView.class);
    btnDrSureView = Utils.findRequiredView(source, R.id.btnDrSure, "field 'mBtnDrSure' and method 'clickView'");
    // castView checks that the view already found is a Button. Otherwise it throws
    // IllegalStateException naming mBtnDrSure.
    target.mBtnDrSure = Utils.castView(btnDrSureView, R.id.btnDrSure, "field 'mBtnDrSure'", Button.class);
    btnDrSureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeleteReasonActivity target = this.target;
    // Guards against a repeated unbind, since target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerViewDr = null;
    target.mBtnDrSure = null;

    btnDrSureView.setOnClickListener(null);
    btnDrSureView = null;
  }
}
