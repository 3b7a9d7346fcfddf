/*
 * Links each view field of a MemberCardDialog to the view with the matching id inside source. It
 * also puts a click listener on the close button that forwards clicks to onBtnClick. Each lookup
 * is required, so construction fails if a view is missing or has the wrong type. unbind reverses
 * the work by nulling every field and removing the listener. It may be called only once per
 * binding.
 */
package com.selvivan.business.account.home.widgit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;

public class MemberCardDialog_ViewBinding implements Unbinder {
  public MemberCardDialog target;

  public View closeButton;

  /**
   * Runs on the UI thread. Every field is assigned before the click listener is attached, so a
   * click can never reach a dialog with unbound views.
   */
  @UiThread
  public MemberCardDialog_ViewBinding(final MemberCardDialog target, View source) {
    this.target = target;

    View view;
    // mClCardBg is declared as a plain View, so it uses the untyped lookup, unlike the typed
    // ImageView and TextView lookups below.
    target.mClCardBg = Utils.findRequiredView(source, R.id.cl_card_bg, "field 'mClCardBg'");
    target.mIvCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'mIvCardLogo'", ImageView.class);
    target.mTvCardGc = Utils.findRequiredViewAsType(source, R.id.tv_card_gc, "field 'mTvCardGc'", TextView.class);
    target.mTvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'mTvCardName'", TextView.class);
    target.mTvCardBalance = Utils.findRequiredViewAsType(source, R.id.tv_card_balance, "field 'mTvCardBalance'", TextView.class);
    target.mTvCardTier = Utils.findRequiredViewAsType(source, R.id.tv_card_tier, "field 'mTvCardTier'", TextView.class);
    target.mTvCardSince = Utils.findRequiredViewAsType(source, R.id.tv_card_since, "field 'mTvCardSince'", TextView.class);
    target.mTvCardValid = Utils.findRequiredViewAsType(source, R.id.tv_card_valid, "field 'mTvCardValid'", TextView.class);
    target.mTvCardPoints = Utils.findRequiredViewAsType(source, R.id.tv_card_points, "field 'mTvCardPoints'", TextView.class);
    target.mTvCardLevel = Utils.findRequiredViewAsType(source, R.id.tv_card_level, "field 'mTvCardLevel'", TextView.class);
    target.mTvCardSinceDate = Utils.findRequiredViewAsType(source, R.id.tv_card_since_date, "field 'mTvCardSinceDate'", TextView.class);
    target.mTvCardValidDate = Utils.findRequiredViewAsType(source, R.id.tv_card_valid_date, "field 'mTvCardValidDate'", TextView.class);
    target.mIvCardQr = Utils.findRequiredViewAsType(source, R.id.iv_card_qr, "field 'mIvCardQr'", ImageView.class);
    // The description string names the target method so that a failed lookup reports which binding
    // broke.
    view = Utils.findRequiredView(source, R.id.close_dialog, "method 'onBtnClick'");
    closeButton = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so one tap runs
    // onBtnClick at most once.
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
    MemberCardDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClCardBg = null;
    target.mIvCardLogo = null;
    target.mTvCardGc = null;
    target.mTvCardName = null;
    target.mTvCardBalance = null;
    target.mTvCardTier = null;
    target.mTvCardSince = null;
    target.mTvCardValid = null;
    target.mTvCardPoints = null;
    target.mTvCardLevel = null;
    target.mTvCardSinceDate = null;
    target.mTvCardValidDate = null;
    target.mIvCardQr = null;

    // Removing the listener drops the anonymous class's reference to the dialog held by the
    // button.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
