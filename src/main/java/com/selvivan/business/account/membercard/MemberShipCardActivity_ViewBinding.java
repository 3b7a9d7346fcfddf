/*
 * Butter Knife binding for the membership card activity. The constructor fills the card view field
 * and routes close-button clicks through a debouncing listener to `changeTab`. `unbind` undoes
 * both.
 */
package com.selvivan.business.account.membercard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.business.account.view.MemberShipCardView;

public class MemberShipCardActivity_ViewBinding implements Unbinder {
  public MemberShipCardActivity target;

  public View closeView;

  @UiThread
  public MemberShipCardActivity_ViewBinding(final MemberShipCardActivity target, View source) {
    this.target = target;

    View view;
    target.mIvCardView = Utils.findRequiredViewAsType(source, R.id.iv_cardview, "field 'mIvCardView'", MemberShipCardView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'changeTab'");
    // The close view is kept so `unbind` can detach its listener later.
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberShipCardActivity target = this.target;
    // `target` is cleared before anything else, so a second `unbind` call throws here instead of
    // touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCardView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
