/*
 * Connects a CreditCardAdd screen to the views of its inflated layout and later detaches it. The
 * constructor looks up each required view under the given root and stores it in a field of the
 * screen. It also routes clicks on four of those views to the screen's single onClick method
 * through debounced listeners, and keeps those four views in its own fields. unbind reverses this:
 * it nulls the screen's fields and drops the listeners, and a second call throws.
 */
package com.selvivan.business.card;

import com.selvivan.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.framework.view.BGATitleBar;

public class CreditCardAdd_ViewBinding implements Unbinder {
   /**
    * The screen whose fields are filled in. unbind sets it to null, and that null is how a
    * repeated unbind is detected.
    */
   public CreditCardAdd target;

   /**
    * The four View fields keep the views that received click listeners, so unbind can still remove
    * those listeners after the screen's own references are cleared. cardNumberView has no matching
    * field on the screen.
    */
   public View cardTypeView;

   public View expireDateView;

   public View cardUserView;

   public View cardNumberView;

   @UiThread
   public CreditCardAdd_ViewBinding(final CreditCardAdd target, View source) {
      this.target = target;

      View view;
      // Each required lookup throws an exception naming the quoted description if the id is
      // missing from the layout. The AsType and castView variants also throw if the view is of
      // another class, so a layout mismatch fails at bind time instead of leaving a null field.
      target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.credit_card_add_titlebar, "field 'mTitlebar'", BGATitleBar.class);
      target.defaultSwitcher = Utils.findRequiredViewAsType(source, R.id.creditcard_add_default_switch, "field 'defaultSwitcher'", SwitchCompat.class);
      // The view is fetched once as a plain View and then cast, so the same instance serves both
      // as the typed screen field and as the listener holder kept below.
      view = Utils.findRequiredView(source, R.id.etCardType, "field 'etCardType' and method 'onClick'");
      target.etCardType = Utils.castView(view, R.id.etCardType, "field 'etCardType'", TextView.class);
      cardTypeView = view;
      // DebouncingOnClickListener ignores clicks that arrive before its reset is posted back to
      // the main thread, so a fast double tap runs onClick once. The clicked view is passed on so
      // onClick can tell the sources apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onClick(clickedView);
         }
      });
      view = Utils.findRequiredView(source, R.id.etExpireDate, "field 'etExpireDate' and method 'onClick'");
      target.etExpireDate = Utils.castView(view, R.id.etExpireDate, "field 'etExpireDate'", TextView.class);
      expireDateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onClick(clickedView);
         }
      });
      target.defaultCardSwitcherLayout = Utils.findRequiredViewAsType(source, R.id.credit_card_default_layout, "field 'defaultCardSwitcherLayout'", RelativeLayout.class);
      target.tvNullCardTypeTips = Utils.findRequiredViewAsType(source, R.id.tv_null_tips_CardType, "field 'tvNullCardTypeTips'", TextView.class);
      target.tvNullCardNumberTips = Utils.findRequiredViewAsType(source, R.id.tv_null_tips_CardNumber, "field 'tvNullCardNumberTips'", TextView.class);
      target.tvNullCardUserTips = Utils.findRequiredViewAsType(source, R.id.tv_null_tips_CardUser, "field 'tvNullCardUserTips'", TextView.class);
      target.tvNullCardDateTips = Utils.findRequiredViewAsType(source, R.id.tv_null_tips_CardDate, "field 'tvNullCardDateTips'", TextView.class);
      target.mCardTypeLine = Utils.findRequiredView(source, R.id.v_line_card_type, "field 'mCardTypeLine'");
      target.mCardNumberLine = Utils.findRequiredView(source, R.id.v_line_card_number, "field 'mCardNumberLine'");
      target.mCardUserLine = Utils.findRequiredView(source, R.id.v_line_card_user, "field 'mCardUserLine'");
      view = Utils.findRequiredView(source, R.id.etCardUser, "field 'etCardUser' and method 'onClick'");
      target.etCardUser = Utils.castView(view, R.id.etCardUser, "field 'etCardUser'", EditText.class);
      cardUserView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onClick(clickedView);
         }
      });
      target.mTvCheckTips = Utils.findRequiredViewAsType(source, R.id.tv_check_standar_tips, "field 'mTvCheckTips'", TextView.class);
      target.mPolicyCheck = Utils.findRequiredViewAsType(source, R.id.policy_check, "field 'mPolicyCheck'", CheckBox.class);
      target.mVcardLine = Utils.findRequiredView(source, R.id.v_line_card, "field 'mVcardLine'");
      // The card number view gets only a click listener and no screen field, so afterwards it is
      // reachable only through cardNumberView.
      view = Utils.findRequiredView(source, R.id.etCardNumber, "method 'onClick'");
      cardNumberView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onClick(clickedView);
         }
      });
   }

   @Override
   @CallSuper
   public void unbind() {
      // target is copied into a local before the field is cleared, so the screen's fields can
      // still be nulled. Clearing this.target first makes any second call stop at the check.
      CreditCardAdd target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mTitlebar = null;
      target.defaultSwitcher = null;
      target.etCardType = null;
      target.etExpireDate = null;
      target.defaultCardSwitcherLayout = null;
      target.tvNullCardTypeTips = null;
      target.tvNullCardNumberTips = null;
      target.tvNullCardUserTips = null;
      target.tvNullCardDateTips = null;
      target.mCardTypeLine = null;
      target.mCardNumberLine = null;
      target.mCardUserLine = null;
      target.etCardUser = null;
      target.mTvCheckTips = null;
      target.mPolicyCheck = null;
      target.mVcardLine = null;

      // Removing the listeners means the views no longer hold the anonymous listeners, which
      // capture the screen. These fields are non-null only once the constructor has completed.
      cardTypeView.setOnClickListener(null);
      cardTypeView = null;
      expireDateView.setOnClickListener(null);
      expireDateView = null;
      cardUserView.setOnClickListener(null);
      cardUserView = null;
      cardNumberView.setOnClickListener(null);
      cardNumberView = null;
   }
}
