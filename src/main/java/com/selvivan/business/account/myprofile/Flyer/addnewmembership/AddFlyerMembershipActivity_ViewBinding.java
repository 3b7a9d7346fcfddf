/*
 * Binds the activity's views by resource id from the given root view into its @BindView fields and
 * connects the chooser row's clicks to the activity's onClick. Butter Knife's required lookups
 * throw if a view is missing or has the wrong type. unbind nulls every field and detaches the
 * listener, and can run only once per binding.
 */
package com.selvivan.business.account.myprofile.Flyer.addnewmembership;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class AddFlyerMembershipActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  public AddFlyerMembershipActivity target;

  /**
   * Kept only so unbind can remove the click listener from the chooser row.
   */
  public View viewChooserFlyer;

  @UiThread
  public AddFlyerMembershipActivity_ViewBinding(final AddFlyerMembershipActivity target, View source) {
    this.target = target;

    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
    // The description string names both the field and the click method, so a missing view reports
    // both.
    view = Utils.findRequiredView(source, R.id.rl_chooser_flyer, "field 'mllChooserFlyer' and method 'onClick'");
    target.mllChooserFlyer = Utils.castView(view, R.id.rl_chooser_flyer, "field 'mllChooserFlyer'", RelativeLayout.class);
    viewChooserFlyer = view;
    // DebouncingOnClickListener drops clicks that come in too quickly after the last one, so the
    // airline list is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEditFlyerNumber = Utils.findRequiredViewAsType(source, R.id.edit_flyer_number, "field 'mEditFlyerNumber'", EditText.class);
    target.mTvMembership = Utils.findRequiredViewAsType(source, R.id.tv_membership, "field 'mTvMembership'", TextView.class);
    target.mTvErrorRemind = Utils.findRequiredViewAsType(source, R.id.tv_error_remind, "field 'mTvErrorRemind'", TextView.class);
    target.mEditErrorRemiad = Utils.findRequiredViewAsType(source, R.id.edit_error_remiad, "field 'mEditErrorRemiad'", TextView.class);
    target.mTextCodeRightRemiad = Utils.findRequiredViewAsType(source, R.id.text_code_right_remiad, "field 'mTextCodeRightRemiad'", TextView.class);
    target.mCodeLine = Utils.findRequiredView(source, R.id.code_line, "field 'mCodeLine'");
    target.mMenberLine = Utils.findRequiredView(source, R.id.menber_line, "field 'mMenberLine'");
    target.mIvAddMember = Utils.findRequiredViewAsType(source, R.id.iv_add_member, "field 'mIvAddMember'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFlyerMembershipActivity target = this.target;
    // A second unbind call finds target null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mllChooserFlyer = null;
    target.mEditFlyerNumber = null;
    target.mTvMembership = null;
    target.mTvErrorRemind = null;
    target.mEditErrorRemiad = null;
    target.mTextCodeRightRemiad = null;
    target.mCodeLine = null;
    target.mMenberLine = null;
    target.mIvAddMember = null;

    // Removing the listener drops its reference to the activity, so the row no longer holds it.
    viewChooserFlyer.setOnClickListener(null);
    viewChooserFlyer = null;
  }
}
