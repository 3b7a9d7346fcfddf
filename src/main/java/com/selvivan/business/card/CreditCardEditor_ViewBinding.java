/*
 * Binds a CreditCardEditor's view fields to views found under a layout root. It also sends clicks
 * on the delete view to the editor's onClick through a debounced listener. unbind reverses this
 * once, clearing the editor's fields and the listener; a second call throws IllegalStateException.
 */
package com.selvivan.business.card;

import com.selvivan.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.framework.view.BGATitleBar;

public class CreditCardEditor_ViewBinding implements Unbinder {
   public CreditCardEditor target;

   /**
    * Kept so unbind can detach the click listener, which captures the editor, without going
    * through the editor's own field.
    */
   public View deleteView;

   @UiThread
   public CreditCardEditor_ViewBinding(final CreditCardEditor target, View source) {
      this.target = target;

      View view;
      // Each lookup throws if the id is absent from the layout or the view has a different type,
      // naming the quoted field in the message.
      target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.credit_card_add_titlebar, "field 'mTitlebar'", BGATitleBar.class);
      target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
      target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.credit_card_number, "field 'tvCardNumber'", TextView.class);
      target.tvCardUser = Utils.findRequiredViewAsType(source, R.id.credit_card_user, "field 'tvCardUser'", TextView.class);
      target.tvCardDate = Utils.findRequiredViewAsType(source, R.id.et_card_expire_date, "field 'tvCardDate'", TextView.class);
      target.defaultSwitcher = Utils.findRequiredViewAsType(source, R.id.creditcard_add_default_switch, "field 'defaultSwitcher'", SwitchCompat.class);
      // The delete view is fetched as a plain View first, so the same instance becomes both the
      // typed tvDelete field and the listener holder.
      view = Utils.findRequiredView(source, R.id.tv_delete_card, "field 'tvDelete' and method 'onClick'");
      target.tvDelete = Utils.castView(view, R.id.tv_delete_card, "field 'tvDelete'", TextView.class);
      deleteView = view;
      // The debounced listener ignores a second tap that arrives before its main-thread reset, so
      // one tap opens one confirmation dialog.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onClick(clickedView);
         }
      });
      target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_set_default_card, "field 'tvDefault'", TextView.class);
      target.mVLineDate = Utils.findRequiredView(source, R.id.v_line_card_editor_date, "field 'mVLineDate'");
   }

   @Override
   @CallSuper
   public void unbind() {
      CreditCardEditor target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Clearing target first is what sends a repeated unbind to the exception above. The local
      // copy still lets the editor's fields be nulled.
      this.target = null;

      target.mTitlebar = null;
      target.tvCardType = null;
      target.tvCardNumber = null;
      target.tvCardUser = null;
      target.tvCardDate = null;
      target.defaultSwitcher = null;
      target.tvDelete = null;
      target.tvDefault = null;
      target.mVLineDate = null;

      deleteView.setOnClickListener(null);
      deleteView = null;
   }
}
