/*
 * Binds HotelDetailActivity's view fields: the constructor looks up each view by id under source
 * and assigns it to the target field, and unbind later sets every one of those fields back to
 * null. The constructor must run after the activity's layout is inflated, because each lookup is
 * required and fails if the id is missing or the view has the wrong type. The target reference
 * also acts as the bound state: a non-null target means bound, and clearing it makes a second
 * unbind throw.
 */
package com.selvivan.business.hoteldetail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;

public class HotelDetailActivity_ViewBinding implements Unbinder {
  /**
   * This holds the activity while bound, and unbind sets it to null to mark the binding as
   * cleared.
   */
  public HotelDetailActivity target;

  @UiThread
  public HotelDetailActivity_ViewBinding(HotelDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class. The quoted field text appears in the error message.
    target.mTvHdPointTip = Utils.findRequiredViewAsType(source, R.id.tvHdPointTip, "field 'mTvHdPointTip'", TextView.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    // mTitleBar, mVTitleLine and mClHdNoteList are looked up without a type, so any view with that
    // id is accepted.
    target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mVTitleLine = Utils.findRequiredView(source, R.id.v_title_line, "field 'mVTitleLine'");
    target.mIvTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'mIvTitleBack'", ImageView.class);
    target.mIvTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'mIvTitleShare'", ImageView.class);
    target.mIvTitleImages = Utils.findRequiredViewAsType(source, R.id.iv_title_images, "field 'mIvTitleImages'", ImageView.class);
    target.mIvTitleVolume = Utils.findRequiredViewAsType(source, R.id.iv_title_volume, "field 'mIvTitleVolume'", ImageView.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTabLayoutHdTwo = Utils.findRequiredViewAsType(source, R.id.tabLayout_hd_two, "field 'mTabLayoutHdTwo'", TabLayout.class);
    target.mTvHdOneTab = Utils.findRequiredViewAsType(source, R.id.tv_hd_one_tab, "field 'mTvHdOneTab'", TextView.class);
    target.mTvHdFilterDesc = Utils.findRequiredViewAsType(source, R.id.tv_hd_filter_desc, "field 'mTvHdFilterDesc'", TextView.class);
    target.mClHdNoteList = Utils.findRequiredView(source, R.id.cl_hd_note_list, "field 'mClHdNoteList'");
    target.mTvHdNoteDesc = Utils.findRequiredViewAsType(source, R.id.tv_hd_note_desc, "field 'mTvHdNoteDesc'", TextView.class);
    target.mCbHotelTaxFee = Utils.findRequiredViewAsType(source, R.id.cb_hotel_tax_fee, "field 'mCbHotelTaxFee'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelDetailActivity target = this.target;
    // A second call finds target already null and throws, instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity once unbind returns.
    this.target = null;

    target.mTvHdPointTip = null;
    target.mCoordinatorLayout = null;
    target.mTitleBar = null;
    target.mVTitleLine = null;
    target.mIvTitleBack = null;
    target.mIvTitleShare = null;
    target.mIvTitleImages = null;
    target.mIvTitleVolume = null;
    target.mTvTitleName = null;
    target.mAppBarLayout = null;
    target.mTabLayoutHdTwo = null;
    target.mTvHdOneTab = null;
    target.mTvHdFilterDesc = null;
    target.mClHdNoteList = null;
    target.mTvHdNoteDesc = null;
    target.mCbHotelTaxFee = null;
  }
}
