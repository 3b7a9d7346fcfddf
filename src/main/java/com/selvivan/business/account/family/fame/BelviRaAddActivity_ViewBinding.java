/*
 * Copies four views of BelviRaAddActivity out of the inflated root view into the activity's fields
 * when constructed, and sets them back to null on unbind. The constructor has to run once, on the
 * UI thread, with the root view that holds these ids. After that, unbind may be called only once,
 * because it nulls target and a second call throws.
 */
package com.selvivan.business.account.family.fame;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class BelviRaAddActivity_ViewBinding implements Unbinder {
  public BelviRaAddActivity target;

  @UiThread
  public BelviRaAddActivity_ViewBinding(BelviRaAddActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if an id is missing from the layout or the view
    // has another class, so a layout change surfaces here at bind time.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_fame_x, "field 'mTitleBar'", BGATitleBar.class);
    target.mBtnAddSubmit = Utils.findRequiredViewAsType(source, R.id.btn_add_submit, "field 'mBtnAddSubmit'", Button.class);
    target.mVsBelviRaAdult = Utils.findRequiredViewAsType(source, R.id.vs_belviRa_adult, "field 'mVsBelviRaAdult'", ViewStub.class);
    target.mVsBelviRaChild = Utils.findRequiredViewAsType(source, R.id.vs_belviRa_child, "field 'mVsBelviRaChild'", ViewStub.class);
  }

  @Override
  public void unbind() {
    BelviRaAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mBtnAddSubmit = null;
    target.mVsBelviRaAdult = null;
    target.mVsBelviRaChild = null;
  }
}
