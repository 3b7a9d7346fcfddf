/*
 * Connects a DeleteGCActivity to its layout. The constructor finds the title bar, two explanation
 * text views and the uncommitted and committed groups by id and stores them on the target. It then
 * wires the btn_reserve and btn_delete_now views to target.clickView. unbind reverses this by
 * clearing the target's view fields and the listeners, and it can run only once.
 */
package com.selvivan.business.account.delete;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class DeleteGCActivity_ViewBinding implements Unbinder {
  public DeleteGCActivity target;

  public View btnCancelView;

  public View btnNextView;

  @UiThread
  public DeleteGCActivity_ViewBinding(final DeleteGCActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from source.
    // A layout change therefore fails here rather than later as a null field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
    target.mTvDeleteExplain = Utils.findRequiredViewAsType(source, R.id.tv_delete_explain, "field 'mTvDeleteExplain'", TextView.class);
    target.mGroupUncommitted = Utils.findRequiredViewAsType(source, R.id.group_uncommitted, "field 'mGroupUncommitted'", Group.class);
    target.mTvSubmittedExplain = Utils.findRequiredViewAsType(source, R.id.tv_submitted_explain, "field 'mTvSubmittedExplain'", TextView.class);
    target.mGroupCommitted = Utils.findRequiredViewAsType(source, R.id.group_committed, "field 'mGroupCommitted'", Group.class);
    btnCancelView = Utils.findRequiredView(source, R.id.btn_reserve, "method 'clickView'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the
    // previous one, so a quick double tap calls clickView once.
    btnCancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    btnNextView = Utils.findRequiredView(source, R.id.btn_delete_now, "method 'clickView'");
    btnNextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeleteGCActivity target = this.target;
    // A second call to unbind ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvDeleteExplain = null;
    target.mGroupUncommitted = null;
    target.mTvSubmittedExplain = null;
    target.mGroupCommitted = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // old target.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
