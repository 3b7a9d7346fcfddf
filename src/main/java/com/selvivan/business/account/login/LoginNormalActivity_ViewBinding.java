/*
 * Binds the views of a login screen layout onto fields of LoginNormalActivity and routes their
 * clicks to the activity, then undoes both in unbind. The constructor looks up each required view
 * by id in source and casts it to the field's type. For each clickable view it also keeps the view
 * in a field of this binding and installs a debouncing listener that forwards to target.onClick.
 * The constructor must run first; unbind may then run once, clearing the activity's fields and
 * detaching every listener through the views kept here.
 */
package com.selvivan.business.account.login;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.business.account.login.widget.LoginOtherView;
import com.selvivan.framework.view.BGATitleBar;
import com.selvivan.framework.widget.CleanEditText;

public class LoginNormalActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public LoginNormalActivity target;

  /**
   * These View fields exist only so unbind can remove click listeners after the activity's own
   * fields have been nulled.
   */
  public View registerView;

  public View loginView;

  public View securityContentView;

  public View securityCloseView;

  public View loginChangeView;

  public View forgetPwView;

  public View loginReceiveView;

  public View passwordClearView;

  /**
   * Butterknife's findRequiredView throws when an id is absent from source, and the quoted
   * description string goes into that error message.
   */
  @UiThread
  public LoginNormalActivity_ViewBinding(final LoginNormalActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'mTitleBar'", BGATitleBar.class);
    // The view is looked up untyped first because it is needed twice: cast for the activity field
    // and as a plain View for the listener.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    registerView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. Every clickable view here forwards
    // to the same target.onClick, so the activity must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etMemberId = Utils.findRequiredViewAsType(source, R.id.et_member_id, "field 'etMemberId'", CleanEditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", CleanEditText.class);
    target.mGroupLoginGc = Utils.findRequiredViewAsType(source, R.id.group_login_gc, "field 'mGroupLoginGc'", Group.class);
    target.mWrongPassTips = Utils.findRequiredViewAsType(source, R.id.tv_login_wrong_pass_tips, "field 'mWrongPassTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_security_content, "field 'mSecurityContent' and method 'onClick'");
    target.mSecurityContent = Utils.castView(view, R.id.tv_security_content, "field 'mSecurityContent'", TextView.class);
    securityContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_security_tips, "field 'mIvSecurityClose' and method 'onClick'");
    target.mIvSecurityClose = Utils.castView(view, R.id.clean_security_tips, "field 'mIvSecurityClose'", ImageView.class);
    securityCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvLoginBindWarn = Utils.findRequiredViewAsType(source, R.id.tv_login_bind_warn, "field 'mTvLoginBindWarn'", TextView.class);
    target.mVsLoginPhone = Utils.findRequiredViewAsType(source, R.id.vs_login_phone, "field 'mVsLoginPhone'", ViewStub.class);
    target.mVsLoginEmail = Utils.findRequiredViewAsType(source, R.id.vs_login_email, "field 'mVsLoginEmail'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.tv_login_change, "field 'mTvLoginChange' and method 'onClick'");
    target.mTvLoginChange = Utils.castView(view, R.id.tv_login_change, "field 'mTvLoginChange'", TextView.class);
    loginChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget_pw, "field 'mTvLoginForgetPw' and method 'onClick'");
    target.mTvLoginForgetPw = Utils.castView(view, R.id.tv_login_forget_pw, "field 'mTvLoginForgetPw'", TextView.class);
    forgetPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mVLoginOther = Utils.findRequiredViewAsType(source, R.id.fl_login_other, "field 'mVLoginOther'", LoginOtherView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_receive, "field 'mTvLoginReceive' and method 'onClick'");
    // Assigned without a cast, so this activity field takes the view as a plain View.
    target.mTvLoginReceive = view;
    loginReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view gets only a click listener and no activity field; passwordClearView is the sole
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.tv_activate, "method 'onClick'");
    passwordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginNormalActivity target = this.target;
    // A second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mBtnRegister = null;
    target.mBtnLogin = null;
    target.etMemberId = null;
    target.etPass = null;
    target.mGroupLoginGc = null;
    target.mWrongPassTips = null;
    target.mSecurityContent = null;
    target.mIvSecurityClose = null;
    target.mTvLoginBindWarn = null;
    target.mVsLoginPhone = null;
    target.mVsLoginEmail = null;
    target.mTvLoginChange = null;
    target.mTvLoginForgetPw = null;
    target.mVLoginOther = null;
    target.mTvLoginReceive = null;

    // The listeners are removed through this binding's own fields, because the activity's fields
    // are already null at this point.
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    securityContentView.setOnClickListener(null);
    securityContentView = null;
    securityCloseView.setOnClickListener(null);
    securityCloseView = null;
    loginChangeView.setOnClickListener(null);
    loginChangeView = null;
    forgetPwView.setOnClickListener(null);
    forgetPwView = null;
    loginReceiveView.setOnClickListener(null);
    loginReceiveView = null;
    passwordClearView.setOnClickListener(null);
    passwordClearView = null;
  }
}
