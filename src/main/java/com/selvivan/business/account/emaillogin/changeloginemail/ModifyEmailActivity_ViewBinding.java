/*
 * Binder that fills ModifyEmailActivity's view fields from a root view. Each lookup fails at once
 * if the id is missing or the view has the wrong type. It also routes clicks on the submit button
 * to target.onClick. unbind nulls the fields and removes the listener. A second unbind throws
 * IllegalStateException.
 */
package com.selvivan.business.account.emaillogin.changeloginemail;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.CleanEditText;

public class ModifyEmailActivity_ViewBinding implements Unbinder {
  private ModifyEmailActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewModifySubmit;

  public ModifyEmailActivity_ViewBinding(final ModifyEmailActivity target, View source) {
    this.target = target;

    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
    target.mCetEmailModify = Utils.findRequiredViewAsType(source, R.id.email_modify, "field 'mCetEmailModify'", CleanEditText.class);
    target.mVLine = Utils.findRequiredView(source, R.id.email_modify_line, "field 'mVLine'");
    target.mTvEmailModifyError = Utils.findRequiredViewAsType(source, R.id.email_modify_error, "field 'mTvEmailModifyError'", TextView.class);
    // This lookup serves both the button field and the click handler, so it is done once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.modify_submit, "field 'mBtnModifySubmit' and method 'onClick'");
    target.mBtnModifySubmit = Utils.castView(view, R.id.modify_submit, "field 'mBtnModifySubmit'", Button.class);
    viewModifySubmit = view;
    // The debouncing listener drops rapid repeated clicks, so one double tap does not open two
    // confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyEmailActivity target = this.target;
    // Clearing target first makes any later unbind call fail with this exception instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mCetEmailModify = null;
    target.mVLine = null;
    target.mTvEmailModifyError = null;
    target.mBtnModifySubmit = null;

    viewModifySubmit.setOnClickListener(null);
    viewModifySubmit = null;
  }
}
