/*
 * Binder that fills EmailLoginActivity's view fields from a root view. Each lookup fails at once
 * if the id is missing or the view has the wrong type. It also routes clicks on the Next button to
 * target.onClick. unbind clears the fields and the click listener. A second unbind throws
 * IllegalStateException.
 */
package com.selvivan.business.account.emaillogin;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.CleanEditText;

public class EmailLoginActivity_ViewBinding implements Unbinder {
  private EmailLoginActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewEmailNext;

  public EmailLoginActivity_ViewBinding(final EmailLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", BGATitleBar.class);
    target.mCetEmailPassword = Utils.findRequiredViewAsType(source, R.id.email_password, "field 'mCetEmailPassword'", CleanEditText.class);
    target.mVLine = Utils.findRequiredView(source, R.id.email_ps_line, "field 'mVLine'");
    target.mTvEmailPasswordError = Utils.findRequiredViewAsType(source, R.id.email_password_error, "field 'mTvEmailPasswordError'", TextView.class);
    // This lookup serves both the button field and the click handler, so it is done once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.email_next, "field 'mBtnEmailNext' and method 'onClick'");
    target.mBtnEmailNext = Utils.castView(view, R.id.email_next, "field 'mBtnEmailNext'", Button.class);
    viewEmailNext = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so the
    // password is not verified twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EmailLoginActivity target = this.target;
    // Clearing target first makes any later unbind call fail with this exception instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mCetEmailPassword = null;
    target.mVLine = null;
    target.mTvEmailPasswordError = null;
    target.mBtnEmailNext = null;

    viewEmailNext.setOnClickListener(null);
    viewEmailNext = null;
  }
}
