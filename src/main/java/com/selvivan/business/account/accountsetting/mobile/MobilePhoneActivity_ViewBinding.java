/*
 * Wires MobilePhoneActivity's annotated view fields and its click handler to the views under a
 * given root. The constructor looks up each required view by id, casts it and stores it on the
 * activity. For the four clickable views it also keeps a reference here and sets a debouncing
 * listener that calls onBtnClick. unbind reverses this once: it clears the activity's view fields
 * and the listeners, and a second call throws.
 */
package com.selvivan.business.account.accountsetting.mobile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class MobilePhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already released.
   */
  public MobilePhoneActivity target;

  /**
   * These view references are kept only so unbind can remove the click listeners.
   */
  public View countryCodeView;

  public View sendView;

  public View submitView;

  public View dialogView;

  @UiThread
  public MobilePhoneActivity_ViewBinding(final MobilePhoneActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing under source or the view has another type; the
    // description string names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", BGATitleBar.class);
    target.mobileTips = Utils.findRequiredViewAsType(source, R.id.mobile_tips, "field 'mobileTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mCountryCode, "field 'mCountryCode' and method 'onBtnClick'");
    target.mCountryCode = Utils.castView(view, R.id.mCountryCode, "field 'mCountryCode'", TextView.class);
    countryCodeView = view;
    // Debouncing drops clicks that follow too closely, on top of the sendEnabled guard in the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    target.mobileInput = Utils.findRequiredViewAsType(source, R.id.mobileInput, "field 'mobileInput'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.mEtVerifyCode, "field 'mEtVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onBtnClick'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onBtnClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    // The dialog view is only wired for clicks and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.dialog, "method 'onBtnClick'");
    dialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobilePhoneActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mobileTips = null;
    target.mCountryCode = null;
    target.mobileInput = null;
    target.mEtVerifyCode = null;
    target.btnSend = null;
    target.btnSubmit = null;

    // Each listener captures target, so removing it drops that reference to the activity.
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    dialogView.setOnClickListener(null);
    dialogView = null;
  }
}
