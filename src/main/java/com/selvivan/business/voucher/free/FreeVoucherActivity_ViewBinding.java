/*
 * Fills FreeVoucherActivity's title bar, list, refresh layout, two buttons and image fields from
 * the source view, and nulls all six again in unbind so the activity stops holding them.
 */
package com.selvivan.business.voucher.free;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public final class FreeVoucherActivity_ViewBinding implements Unbinder {
  public FreeVoucherActivity target;

  @UiThread
  public FreeVoucherActivity_ViewBinding(FreeVoucherActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup throw with the quoted field name,
    // so the layout must keep all six ids with these view types.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", BGATitleBar.class);
    target.mRecyclerViewFree = Utils.findRequiredViewAsType(source, R.id.recycler_view_free, "field 'mRecyclerViewFree'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mBtnFreeBookTable = Utils.findRequiredViewAsType(source, R.id.btn_free_book_table, "field 'mBtnFreeBookTable'", Button.class);
    target.mBtnFreeRedeem = Utils.findRequiredViewAsType(source, R.id.btn_free_redeem, "field 'mBtnFreeRedeem'", Button.class);
    target.mIvCnyEnter = Utils.findRequiredViewAsType(source, R.id.iv_cny_enter, "field 'mIvCnyEnter'", ImageView.class);
  }

  @Override
  public void unbind() {
    FreeVoucherActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at this check rather than repeat the
    // nulling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerViewFree = null;
    target.mSwipeRefreshLayout = null;
    target.mBtnFreeBookTable = null;
    target.mBtnFreeRedeem = null;
    target.mIvCnyEnter = null;
  }
}
