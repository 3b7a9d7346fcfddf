/*
 * Binds InvoiceDirectDetailActivity's views into its fields with ButterKnife and routes clicks on
 * the modify view to the activity's clickView method. The constructor does a single lookup for
 * that view, which both fills the field and receives the listener. The view is also kept in
 * modifyView so unbind can detach the listener after nulling the activity's fields. Unbinding is
 * allowed once.
 */
package com.selvivan.business.invoice.direct.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class InvoiceDirectDetailActivity_ViewBinding implements Unbinder {
  public InvoiceDirectDetailActivity target;

  /**
   * Held by the binding rather than read back from the activity, because unbind nulls mTvIddModify
   * before it removes the listener.
   */
  public View modifyView;

  @UiThread
  public InvoiceDirectDetailActivity_ViewBinding(InvoiceDirectDetailActivity target, View source) {
    this.target = target;

    target.mTitleBarIdd = Utils.findRequiredViewAsType(source, R.id.title_bar_idd, "field 'mTitleBarIdd'", BGATitleBar.class);
    // mLLIdd and mClIddTaxIdTitle are bound without a cast, so any View type satisfies them.
    target.mLLIdd = Utils.findRequiredView(source, R.id.ll_idd, "field 'mLLIdd'");
    target.mTvIddEmpty = Utils.findRequiredViewAsType(source, R.id.tv_idd_empty, "field 'mTvIddEmpty'", TextView.class);
    target.mTvIddTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_idd_type_title, "field 'mTvIddTypeTitle'", TextView.class);
    target.mTvIddType = Utils.findRequiredViewAsType(source, R.id.tv_idd_type, "field 'mTvIddType'", TextView.class);
    target.mTvIddNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_idd_name_title, "field 'mTvIddNameTitle'", TextView.class);
    target.mTvIddName = Utils.findRequiredViewAsType(source, R.id.tv_idd_name, "field 'mTvIddName'", TextView.class);
    target.mClIddTaxIdTitle = Utils.findRequiredView(source, R.id.cl_idd_tax_id_title, "field 'mClIddTaxIdTitle'");
    target.mTvIddTaxId = Utils.findRequiredViewAsType(source, R.id.tv_idd_tax_id, "field 'mTvIddTaxId'", TextView.class);
    target.mTvIddStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_idd_status_title, "field 'mTvIddStatusTitle'", TextView.class);
    target.mTvIddStatus = Utils.findRequiredViewAsType(source, R.id.tv_idd_status, "field 'mTvIddStatus'", TextView.class);
    target.mTvIddEmailTitle = Utils.findRequiredViewAsType(source, R.id.tv_idd_email_title, "field 'mTvIddEmailTitle'", TextView.class);
    target.mTvIddEmail = Utils.findRequiredViewAsType(source, R.id.tv_idd_email, "field 'mTvIddEmail'", TextView.class);
    // The message names both the field and clickView, so a missing id reports both users of the
    // view.
    View view = Utils.findRequiredView(source, R.id.tvIddModify, "field 'mTvIddModify' and method 'clickView'");
    // castView reuses the view found above and throws IllegalStateException if it is not a
    // TextView.
    target.mTvIddModify = Utils.castView(view, R.id.tvIddModify, "field 'mTvIddModify'", TextView.class);
    modifyView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a rapid repeat arriving before that does not call clickView again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls through the constructor's target parameter, so it does not depend on this.target,
        // which unbind clears.
        target.clickView(v);
      }
    });
    target.mTvIddTips = Utils.findRequiredViewAsType(source, R.id.tv_idd_tips, "field 'mTvIddTips'", TextView.class);
    target.mTvIddSpecialNote = Utils.findRequiredViewAsType(source, R.id.tv_idd_special_note, "field 'mTvIddSpecialNote'", TextView.class);
  }

  @Override
  public void unbind() {
    InvoiceDirectDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarIdd = null;
    target.mLLIdd = null;
    target.mTvIddEmpty = null;
    target.mTvIddTypeTitle = null;
    target.mTvIddType = null;
    target.mTvIddNameTitle = null;
    target.mTvIddName = null;
    target.mClIddTaxIdTitle = null;
    target.mTvIddTaxId = null;
    target.mTvIddStatusTitle = null;
    target.mTvIddStatus = null;
    target.mTvIddEmailTitle = null;
    target.mTvIddEmail = null;
    target.mTvIddModify = null;
    target.mTvIddTips = null;
    target.mTvIddSpecialNote = null;

    // Removing the listener drops the view's reference to the anonymous listener and, through it,
    // to the activity.
    modifyView.setOnClickListener(null);
    modifyView = null;
  }
}
