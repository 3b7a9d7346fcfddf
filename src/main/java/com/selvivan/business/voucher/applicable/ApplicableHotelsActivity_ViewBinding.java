/*
 * Looks up the views of ApplicableHotelsActivity in a given source view, stores them in the
 * activity's fields, and clears those fields again on unbind. The source must already contain the
 * inflated layout, and unbind can succeed only once per binding.
 */
package com.selvivan.business.voucher.applicable;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.business.search.view.SideLetterBar;

public final class ApplicableHotelsActivity_ViewBinding implements Unbinder {
  public ApplicableHotelsActivity target;

  @UiThread
  public ApplicableHotelsActivity_ViewBinding(ApplicableHotelsActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from source or the view is
    // not of the stated type, so a layout edit that drops or retypes any of these eight views
    // fails here when binding.
    target.mRcvApplicableHotels = Utils.findRequiredViewAsType(source, R.id.rcv_applicable_hotels, "field 'mRcvApplicableHotels'", RecyclerView.class);
    target.mRcvSearchResult = Utils.findRequiredViewAsType(source, R.id.rcv_search_result, "field 'mRcvSearchResult'", RecyclerView.class);
    target.mIvSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_clear, "field 'mIvSearchClear'", ImageView.class);
    target.mSlbApplicableHotels = Utils.findRequiredViewAsType(source, R.id.slb_applicable_hotels, "field 'mSlbApplicableHotels'", SideLetterBar.class);
    target.mLlSearchEmpty = Utils.findRequiredViewAsType(source, R.id.ll_search_empty, "field 'mLlSearchEmpty'", LinearLayout.class);
    target.mEtSearchKeyword = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'mEtSearchKeyword'", EditText.class);
    target.mTvSearchOverlay = Utils.findRequiredViewAsType(source, R.id.tv_search_overlay, "field 'mTvSearchOverlay'", TextView.class);
    target.tv_cancel_search = Utils.findRequiredViewAsType(source, R.id.tv_cancel_search, "field 'tv_cancel_search'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplicableHotelsActivity target = this.target;
    // target is nulled before the fields, so a second unbind hits this check and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvApplicableHotels = null;
    target.mRcvSearchResult = null;
    target.mIvSearchClear = null;
    target.mSlbApplicableHotels = null;
    target.mLlSearchEmpty = null;
    target.mEtSearchKeyword = null;
    target.mTvSearchOverlay = null;
    target.tv_cancel_search = null;
  }
}
