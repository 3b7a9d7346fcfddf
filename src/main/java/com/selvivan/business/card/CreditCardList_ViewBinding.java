/*
 * Binds a CreditCardList's view fields to views under a layout root. Clicks on both add buttons go
 * to its single onClick through debounced listeners. The two clicked views are also kept here, so
 * that unbind, which may run only once, can drop their listeners after nulling the list's fields.
 */
package com.selvivan.business.card;

import com.selvivan.R;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.framework.view.BGATitleBar;

public class CreditCardList_ViewBinding implements Unbinder {
   public CreditCardList target;

   /**
    * Both add views are held here so their listeners, which capture the list screen, can be
    * removed in unbind.
    */
   public View addBottomView;

   public View addView;

   @UiThread
   public CreditCardList_ViewBinding(final CreditCardList target, View source) {
      this.target = target;

      View view;
      // A required lookup throws, naming the quoted field, if the id is missing or the view is of
      // another type, so a layout mismatch fails at bind time.
      target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.credit_card_add_titlebar, "field 'mTitlebar'", BGATitleBar.class);
      target.emptyTipsLayout = Utils.findRequiredViewAsType(source, R.id.rl_empty_add, "field 'emptyTipsLayout'", LinearLayout.class);
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      view = Utils.findRequiredView(source, R.id.btnAddBottom, "field 'btnAddBottom' and method 'onClick'");
      target.btnAddBottom = Utils.castView(view, R.id.btnAddBottom, "field 'btnAddBottom'", Button.class);
      addBottomView = view;
      // Debouncing ignores repeat taps that arrive before the listener resets itself on the main
      // thread, so a double tap starts the add screen once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onClick(clickedView);
         }
      });
      view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onClick'");
      target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
      addView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onClick(clickedView);
         }
      });
      target.tvCardFullTips = Utils.findRequiredViewAsType(source, R.id.tv_card_full, "field 'tvCardFullTips'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      CreditCardList target = this.target;
      // A null target means unbind already ran. target is cleared before the fields, so a second
      // call ends here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mTitlebar = null;
      target.emptyTipsLayout = null;
      target.mRecyclerView = null;
      target.btnAddBottom = null;
      target.btnAdd = null;
      target.tvCardFullTips = null;

      addBottomView.setOnClickListener(null);
      addBottomView = null;
      addView.setOnClickListener(null);
      addView = null;
   }
}
