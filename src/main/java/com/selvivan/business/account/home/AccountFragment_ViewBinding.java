/*
 * Fills AccountFragment's view fields from the fragment's root view. These cover the scroll
 * container, the title bar parts, the unread marker, two ViewStubs for the logged-in and
 * logged-out layouts, the floating view and the survey icon with its close button. unbind nulls
 * the same fields and detaches the binding from the fragment. Unlike the other bindings this class
 * is not final, so it can be subclassed.
 */
package com.selvivan.business.account.home;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lzf.easyfloat.widget.activityfloat.FloatingView;
import com.selvivan.R;

public class AccountFragment_ViewBinding implements Unbinder {
  public AccountFragment target;

  @UiThread
  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.id_nested_scroll_view_account, "field 'mNestedScrollView'", NestedScrollView.class);
    // Fields looked up with findRequiredView and no class are held as plain View, with no cast
    // check.
    target.mClTitleBar = Utils.findRequiredView(source, R.id.cl_title_bar, "field 'mClTitleBar'");
    target.mTvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_title_bar, "field 'mTvTitleBar'", TextView.class);
    target.mIvAppSetting = Utils.findRequiredViewAsType(source, R.id.iv_app_setting, "field 'mIvAppSetting'", ImageView.class);
    target.mIvAccountMsg = Utils.findRequiredViewAsType(source, R.id.iv_account_msg, "field 'mIvAccountMsg'", ImageView.class);
    target.mVUnRead = Utils.findRequiredView(source, R.id.v_unread, "field 'mVUnRead'");
    // Only the ViewStubs themselves are bound here, so anything inside them is not found at bind
    // time.
    target.mVsLogin = Utils.findRequiredViewAsType(source, R.id.vs_login, "field 'mVsLogin'", ViewStub.class);
    target.mFloatingView = Utils.findRequiredViewAsType(source, R.id.floating_view, "field 'mFloatingView'", FloatingView.class);
    target.mSurveyIcon = Utils.findRequiredViewAsType(source, R.id.ivSurveyIcon, "field 'mSurveyIcon'", ImageView.class);
    target.mSurveyClose = Utils.findRequiredViewAsType(source, R.id.ivSurveyClose, "field 'mSurveyClose'", ImageView.class);
    target.mVsLogout = Utils.findRequiredViewAsType(source, R.id.vs_logout, "field 'mVsLogout'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mClTitleBar = null;
    target.mTvTitleBar = null;
    target.mIvAppSetting = null;
    target.mIvAccountMsg = null;
    target.mVUnRead = null;
    target.mVsLogin = null;
    target.mFloatingView = null;
    target.mSurveyIcon = null;
    target.mSurveyClose = null;
    target.mVsLogout = null;
  }
}
