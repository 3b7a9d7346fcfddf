/*
 * Connects RedeemMilesSuccessActivity's view fields and click handler to the inflated layout, and
 * later releases them. The constructor looks up each view by id in source and assigns it to the
 * activity's field. It also attaches debounced click listeners to the email and done buttons, and
 * both call onClick. unbind reverses this by clearing the fields and the listeners, and it can run
 * only once.
 */
package com.selvivan.business.reward.pointsmiles.success;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class RedeemMilesSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses its null value to detect a second unbind.
   */
  public RedeemMilesSuccessActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the email button.
   */
  public View emailButtonView;

  /**
   * Kept for the same reason for the done button, which has a click handler but no activity field.
   */
  public View doneButtonView;

  @UiThread
  public RedeemMilesSuccessActivity_ViewBinding(final RedeemMilesSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each view is looked up and cast to the declared type; the description string names the
    // field, so a missing or wrong-typed view is reported by name.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitlebar'", BGATitleBar.class);
    target.mTvMilessuccessSpecialexplain = Utils.findRequiredViewAsType(source, R.id.tv_milessuccess_specialexplain, "field 'mTvMilessuccessSpecialexplain'", TextView.class);
    target.mTvMilessuccessExplaintitle = Utils.findRequiredViewAsType(source, R.id.tv_milessuccess_explaintitle, "field 'mTvMilessuccessExplaintitle'", TextView.class);
    target.mTvMilessuccessExplain1 = Utils.findRequiredViewAsType(source, R.id.tv_milessuccess_explain1, "field 'mTvMilessuccessExplain1'", TextView.class);
    target.mTvMilessuccessConsumepoints = Utils.findRequiredViewAsType(source, R.id.tv_milessuccess_consumepoints, "field 'mTvMilessuccessConsumepoints'", TextView.class);
    target.mTvMilessuccessConvertibilitydistance = Utils.findRequiredViewAsType(source, R.id.tv_milessuccess_convertibilitydistance, "field 'mTvMilessuccessConvertibilitydistance'", TextView.class);
    target.mTvMilessuccessGuestname = Utils.findRequiredViewAsType(source, R.id.tv_milessuccess_guestname, "field 'mTvMilessuccessGuestname'", TextView.class);
    target.mTvMilessuccessFfpname = Utils.findRequiredViewAsType(source, R.id.tv_milessuccess_ffpname, "field 'mTvMilessuccessFfpname'", TextView.class);
    target.mTvMilessuccessFfpgcid = Utils.findRequiredViewAsType(source, R.id.tv_milessuccess_ffpgcid, "field 'mTvMilessuccessFfpgcid'", TextView.class);
    target.mTvMilessuccessCancelpolicy = Utils.findRequiredViewAsType(source, R.id.tv_milessuccess_cancelpolicy, "field 'mTvMilessuccessCancelpolicy'", TextView.class);
    target.mTvMilessuccessGcemail = Utils.findRequiredViewAsType(source, R.id.tv_milessuccess_gcemail, "field 'mTvMilessuccessGcemail'", TextView.class);
    target.mEtMilessuccessEmailinput = Utils.findRequiredViewAsType(source, R.id.et_milessuccess_emailinput, "field 'mEtMilessuccessEmailinput'", EditText.class);
    target.mTvMilessuccessConsumepointsLabel = Utils.findRequiredViewAsType(source, R.id.tv_milessuccess_consumepoints_label, "field 'mTvMilessuccessConsumepointsLabel'", TextView.class);
    target.mTvMilessuccessConvertibilitydistanceLabel = Utils.findRequiredViewAsType(source, R.id.tv_milessuccess_convertibilitydistance_label, "field 'mTvMilessuccessConvertibilitydistanceLabel'", TextView.class);
    target.mTvMilessuccessGuestinfotitle = Utils.findRequiredViewAsType(source, R.id.tv_milessuccess_guestinfotitle, "field 'mTvMilessuccessGuestinfotitle'", TextView.class);
    target.mTvMilessuccessCancelpolicyTitle = Utils.findRequiredViewAsType(source, R.id.tv_milessuccess_cancelpolicy_title, "field 'mTvMilessuccessCancelpolicyTitle'", TextView.class);
    // The email button is bound in two ways: as a field, so its enabled state can change, and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.btn_milessuccess_email, "field 'mBtnMilessuccessEmail' and method 'onClick'");
    target.mBtnMilessuccessEmail = Utils.castView(view, R.id.btn_milessuccess_email, "field 'mBtnMilessuccessEmail'", Button.class);
    emailButtonView = view;
    // DebouncingOnClickListener ignores a further click that comes in before the first has been
    // handled, and it passes on the clicked view so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlMilesSuccessErrortoast = Utils.findRequiredViewAsType(source, R.id.ll_miles_success_errortoast, "field 'mLlMilesSuccessErrortoast'", LinearLayout.class);
    // Looked up without a field, because the activity needs only its clicks.
    view = Utils.findRequiredView(source, R.id.btn_milessuccess_done, "method 'onClick'");
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedeemMilesSuccessActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mTvMilessuccessSpecialexplain = null;
    target.mTvMilessuccessExplaintitle = null;
    target.mTvMilessuccessExplain1 = null;
    target.mTvMilessuccessConsumepoints = null;
    target.mTvMilessuccessConvertibilitydistance = null;
    target.mTvMilessuccessGuestname = null;
    target.mTvMilessuccessFfpname = null;
    target.mTvMilessuccessFfpgcid = null;
    target.mTvMilessuccessCancelpolicy = null;
    target.mTvMilessuccessGcemail = null;
    target.mEtMilessuccessEmailinput = null;
    target.mTvMilessuccessConsumepointsLabel = null;
    target.mTvMilessuccessConvertibilitydistanceLabel = null;
    target.mTvMilessuccessGuestinfotitle = null;
    target.mTvMilessuccessCancelpolicyTitle = null;
    target.mBtnMilessuccessEmail = null;
    target.mLlMilesSuccessErrortoast = null;

    // Detaching the listeners drops the references they hold to the target; this happens after the
    // fields are cleared.
    emailButtonView.setOnClickListener(null);
    emailButtonView = null;
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
