/*
 * Binds the views of the CbsEmailActivity layout into the activity's fields and wires three click
 * targets to target.clickView, as a ButterKnife Unbinder. The constructor looks up each view in
 * source by resource id and fails if a required view is missing or has the wrong type. unbind
 * reverses this by nulling the activity's fields and detaching the listeners. The three View
 * fields keep the clickable views so their listeners can still be cleared after the activity's
 * references are gone.
 */
package com.selvivan.business.account.profile.cbs.bind;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class CbsEmailActivity_ViewBinding implements Unbinder {
  public CbsEmailActivity target;

  public View sendButton;

  public View submitButton;

  public View skipView;

  @UiThread
  public CbsEmailActivity_ViewBinding(final CbsEmailActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view, and each is copied into its own field before
    // the variable is reassigned.
    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
    target.mTvCeDesc = Utils.findRequiredViewAsType(source, R.id.tvCeDesc, "field 'mTvCeDesc'", TextView.class);
    target.mEtCeEmail = Utils.findRequiredViewAsType(source, R.id.edtCeEmail, "field 'mEtCeEmail'", EditText.class);
    // The description string is used only in the error message when the id is missing.
    view = Utils.findRequiredView(source, R.id.btnCeSend, "field 'mBtnCeSend' and method 'clickView'");
    target.mBtnCeSend = Utils.castView(view, R.id.btnCeSend, "field 'mBtnCeSend'", Button.class);
    sendButton = view;
    // The debouncing listener drops a repeat tap that arrives while an earlier click is still
    // pending, so clickView is not called twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    target.mVCeLine2 = Utils.findRequiredView(source, R.id.vCeLine2, "field 'mVCeLine2'");
    target.mTvCeEmptyEmail = Utils.findRequiredViewAsType(source, R.id.tvCeEmptyEmail, "field 'mTvCeEmptyEmail'", TextView.class);
    target.mGroupCeEmail = Utils.findRequiredViewAsType(source, R.id.groupCeEmail, "field 'mGroupCeEmail'", Group.class);
    target.mEtCeCode = Utils.findRequiredViewAsType(source, R.id.edtCeCode, "field 'mEtCeCode'", EditText.class);
    target.mVCeLine3 = Utils.findRequiredView(source, R.id.vCeLine3, "field 'mVCeLine3'");
    target.mTvCeEmptyCode = Utils.findRequiredViewAsType(source, R.id.tvCeEmptyCode, "field 'mTvCeEmptyCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCeSubmit, "field 'mBtnCeSubmit' and method 'clickView'");
    target.mBtnCeSubmit = Utils.castView(view, R.id.btnCeSubmit, "field 'mBtnCeSubmit'", Button.class);
    submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // The notice view has no field on the activity, only a click handler, so skipView is its sole
    // reference for unbinding.
    view = Utils.findRequiredView(source, R.id.tvCeNotice, "method 'clickView'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    CbsEmailActivity target = this.target;
    // A second unbind throws rather than clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding is marked spent even though the field clearing
    // follows.
    this.target = null;

    target.mTitleBar = null;
    target.mTvCeDesc = null;
    target.mEtCeEmail = null;
    target.mBtnCeSend = null;
    target.mVCeLine2 = null;
    target.mTvCeEmptyEmail = null;
    target.mGroupCeEmail = null;
    target.mEtCeCode = null;
    target.mVCeLine3 = null;
    target.mTvCeEmptyCode = null;
    target.mBtnCeSubmit = null;

    // Each anonymous listener captures the activity, so detaching them stops the views from
    // keeping the activity reachable.
    sendButton.setOnClickListener(null);
    sendButton = null;
    submitButton.setOnClickListener(null);
    submitButton = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
