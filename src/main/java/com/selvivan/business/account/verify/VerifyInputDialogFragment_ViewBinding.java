/*
 * Wires the dialog's views into the fragment's fields and sends clicks on six of them to
 * onBtnClick; unbind undoes both. The constructor finds each view by id under source, and the
 * lookup fails if one is absent. It keeps the clickable views so that unbind can remove their
 * listeners later.
 */
package com.selvivan.business.account.verify;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;

public class VerifyInputDialogFragment_ViewBinding implements Unbinder {
  public VerifyInputDialogFragment target;

  /**
   * Kept only so unbind can clear the click listeners on these views.
   */
  public View tvSendView;
  public View tvEmailSendView;
  public View btnNextView;
  public View tvOtherView;
  public View tvNoReceiveView;
  public View ivCloseView;

  @UiThread
  public VerifyInputDialogFragment_ViewBinding(final VerifyInputDialogFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.etCodeInput = Utils.findRequiredViewAsType(source, R.id.et_code_input, "field 'etCodeInput'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onBtnClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its posted re-enable, so a fast double tap reaches onBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email_send, "field 'tvEmailSend' and method 'onBtnClick'");
    target.tvEmailSend = Utils.castView(view, R.id.tv_email_send, "field 'tvEmailSend'", TextView.class);
    tvEmailSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'onBtnClick'");
    target.tvOther = Utils.castView(view, R.id.tv_other, "field 'tvOther'", TextView.class);
    tvOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_receive, "field 'tvNoReceive' and method 'onBtnClick'");
    target.tvNoReceive = Utils.castView(view, R.id.tv_no_receive, "field 'tvNoReceive'", TextView.class);
    tvNoReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onBtnClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyInputDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMsg = null;
    target.etCodeInput = null;
    target.tvSend = null;
    target.tvEmailSend = null;
    target.btnNext = null;
    target.tvOther = null;
    target.tvNoReceive = null;
    target.ivClose = null;

    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvEmailSendView.setOnClickListener(null);
    tvEmailSendView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvOtherView.setOnClickListener(null);
    tvOtherView = null;
    tvNoReceiveView.setOnClickListener(null);
    tvNoReceiveView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
