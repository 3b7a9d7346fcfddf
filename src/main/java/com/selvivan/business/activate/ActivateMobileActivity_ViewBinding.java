/*
 * Binds ActivateMobileActivity's view fields to views found by id under a given root, and routes
 * clicks on five views to the activity's single clickView method. The constructor looks up each
 * view with ButterKnife's required-view helpers, which fail if an id is missing or has the wrong
 * type. The five clickable views are held in fields so unbind can detach their listeners later.
 * The binding is used once: construct it, then call unbind exactly once, since a second call
 * throws.
 */
package com.selvivan.business.activate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class ActivateMobileActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" flag: unbind checks it for null and clears it first.
   */
  public ActivateMobileActivity activity;

  /**
   * Held only so unbind can remove the listener; the activity's own field for this view is cleared
   * separately.
   */
  public View iddClickView;

  public View sendClickView;

  public View firstClickView;

  public View secondClickView;

  public View thirdClickView;

  @UiThread
  public ActivateMobileActivity_ViewBinding(ActivateMobileActivity activity, View view) {
    this.activity = activity;
    activity.mTitleBar = Utils.findRequiredViewAsType(view,R.id.title_bar,"field 'mTitleBar'",BGATitleBar.class);
    activity.mEtActivateNumber = Utils.findRequiredViewAsType(view,R.id.et_activate_number,"field 'mEtActivateNumber'",EditText.class);
    activity.mEtActivateName = Utils.findRequiredViewAsType(view,R.id.et_activate_name,"field 'mEtActivateName'",EditText.class);
    activity.mEtActivateEmail = Utils.findRequiredViewAsType(view,R.id.et_activate_email,"field 'mEtActivateEmail'",EditText.class);
    activity.mEtActivatePhone = Utils.findRequiredViewAsType(view,R.id.et_activate_phone,"field 'mEtActivatePhone'",EditText.class);
    activity.mEtActivateCode = Utils.findRequiredViewAsType(view,R.id.et_activate_code,"field 'mEtActivateCode'",EditText.class);
    activity.mTvEmptyNumber = Utils.findRequiredViewAsType(view,R.id.tv_empty_number,"field 'mTvEmptyNumber'",TextView.class);
    activity.mTvEmptyName = Utils.findRequiredViewAsType(view,R.id.tv_empty_name,"field 'mTvEmptyName'",TextView.class);
    activity.mTvEmptyEmail = Utils.findRequiredViewAsType(view,R.id.tv_empty_email,"field 'mTvEmptyEmail'",TextView.class);
    activity.mTvEmptyPhone = Utils.findRequiredViewAsType(view,R.id.tv_empty_phone,"field 'mTvEmptyPhone'",TextView.class);
    // The idd view is found once and then cast, because it serves both as an activity field and as
    // a click target, and the description names both uses.
    View iddView = Utils.findRequiredView(view, R.id.tv_activate_idd, "field 'mTvActivateIdd' and method 'clickView'");
    activity.mTvActivateIdd=Utils.castView(iddView, R.id.tv_activate_idd, "field 'mTvActivateIdd'",TextView.class);
    iddClickView=iddView;
    // The debouncing listener collapses rapid repeated taps before doClick runs, so clickView is
    // not hit several times by one burst.
    iddView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All five listeners call the same clickView, so the activity must tell the views apart by
        // their ids.
        activity.clickView(view);
      }
    });
    activity.mTvEmptyCode = Utils.findRequiredViewAsType(view,R.id.tv_empty_code,"field 'mTvEmptyCode'",TextView.class);
    // Divider lines are bound as plain View with no cast, so any view type with these ids is
    // accepted.
    activity.mVLineNumber = Utils.findRequiredView(view,R.id.v_line_number,"field 'mVLineNumber'");
    activity.mVLineName = Utils.findRequiredView(view,R.id.v_line_name,"field 'mVLineName'");
    activity.mVLineEmail = Utils.findRequiredView(view,R.id.v_line_email,"field 'mVLineEmail'");
    activity.mVLinePhone = Utils.findRequiredView(view,R.id.v_line_phone,"field 'mVLinePhone'");
    activity.mVLineCode = Utils.findRequiredView(view,R.id.v_line_code,"field 'mVLineCode'");
    View sendView = Utils.findRequiredView(view,R.id.btn_activate_send, "field 'mBtnActivateSend' and method 'clickView'");
    activity.mBtnActivateSend= Utils.castView(sendView,R.id.btn_activate_send,"field 'mBtnActivateSend'",Button.class);
    sendClickView=sendView;
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.clickView(view);
      }
    });
    // These three views get no activity field; this binding is the only place that keeps them.
    firstClickView=Utils.findRequiredView(view, R.id.tv_activate_other, "method 'clickView'");
    firstClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.clickView(view);
      }
    });
    secondClickView=Utils.findRequiredView(view,R.id.tv_activate_tips,"method 'clickView'");
    secondClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.clickView(view);
      }
    });
    thirdClickView=Utils.findRequiredView(view,R.id.btn_activate_submit,"method 'clickView'");
    thirdClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.clickView(view);
      }
    });
  }

  @Override
  public void unbind() {
    // The reference is copied and the field nulled before the clearing work, so a repeated unbind
    // hits the null check and throws.
    ActivateMobileActivity bound = this.activity;
    if (bound == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    // Clearing every bound field stops the activity from keeping views alive after its layout is
    // torn down.
    bound.mTitleBar = null;
    bound.mEtActivateNumber = null;
    bound.mEtActivateName = null;
    bound.mEtActivateEmail = null;
    bound.mEtActivatePhone = null;
    bound.mEtActivateCode = null;
    bound.mTvEmptyNumber = null;
    bound.mTvEmptyName = null;
    bound.mTvEmptyEmail = null;
    bound.mTvEmptyPhone = null;
    bound.mTvActivateIdd = null;
    bound.mTvEmptyCode = null;
    bound.mVLineNumber = null;
    bound.mVLineName = null;
    bound.mVLineEmail = null;
    bound.mVLinePhone = null;
    bound.mVLineCode = null;
    bound.mBtnActivateSend = null;
    // Each listener captures the activity, so it is removed here; otherwise the views would keep a
    // reference to the activity after unbind.
    this.iddClickView.setOnClickListener(null);
    this.iddClickView = null;
    this.sendClickView.setOnClickListener(null);
    this.sendClickView = null;
    this.firstClickView.setOnClickListener(null);
    this.firstClickView = null;
    this.secondClickView.setOnClickListener(null);
    this.secondClickView = null;
    this.thirdClickView.setOnClickListener(null);
    this.thirdClickView = null;
  }
}
