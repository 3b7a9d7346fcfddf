/*
 * Binds the activity's four view fields and routes the add button's clicks to its onClick, then
 * undoes this in unbind. The constructor looks up each id and fails with a message naming the
 * field if a view is missing or of the wrong type. unbind clears the fields and the listener and
 * may run only once.
 */
package com.selvivan.business.account.myprofile.Flyer;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class FlyerMemberListActivity_ViewBinding implements Unbinder {
  public FlyerMemberListActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's fields are nulled.
   */
  public View btnFlyerAddView;

  @UiThread
  public FlyerMemberListActivity_ViewBinding(final FlyerMemberListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
    target.mRlFlyerMemberList = Utils.findRequiredViewAsType(source, R.id.rl_flyer_member_list, "field 'mRlFlyerMemberList'", ListView.class);
    target.mLlNoMemberships = Utils.findRequiredViewAsType(source, R.id.ll_no_memberships, "field 'mLlNoMemberships'", LinearLayout.class);
    // The lookup and the cast are separate steps so an error message can name both the field and
    // the onClick method bound to this id.
    view = Utils.findRequiredView(source, R.id.btn_flyer_add, "field 'mBtnFlyerAdd' and method 'onClick'");
    target.mBtnFlyerAdd = Utils.castView(view, R.id.btn_flyer_add, "field 'mBtnFlyerAdd'", Button.class);
    btnFlyerAddView = view;
    // The debouncing listener drops repeat clicks that follow too quickly, so a double tap does
    // not start two verifications.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FlyerMemberListActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRlFlyerMemberList = null;
    target.mLlNoMemberships = null;
    target.mBtnFlyerAdd = null;

    btnFlyerAddView.setOnClickListener(null);
    btnFlyerAddView = null;
  }
}
