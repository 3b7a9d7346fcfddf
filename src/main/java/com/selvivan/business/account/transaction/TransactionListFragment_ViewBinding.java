/*
 * Wires a TransactionListFragment's filter, refresh, list and empty-text views from its layout
 * into the fragment's fields, and releases them in unbind under ButterKnife's Unbinder contract.
 * Each required view is looked up by id in source and cast to the type of its field. The
 * current-filter layout is the only clickable view here; its debounced listener forwards to
 * target.onClick. The view is kept in currentFilterLayoutView so that unbind can remove the
 * listener once the target fields are nulled.
 */
package com.selvivan.business.account.transaction;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;
import com.selvivan.business.reward.entrance.widget.TranslucentFilterView;

public final class TransactionListFragment_ViewBinding implements Unbinder {
  public TransactionListFragment target;

  public View currentFilterLayoutView;

  @UiThread
  public TransactionListFragment_ViewBinding(final TransactionListFragment target, View source) {
    this.target = target;

    View view;
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'mFilterLayout'", TranslucentFilterView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_transaction_list, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mFilterList = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'mFilterList'", ListView.class);
    target.mCurrentFilter = Utils.findRequiredViewAsType(source, R.id.current_filter, "field 'mCurrentFilter'", TextView.class);
    target.ivFilterArrow = Utils.findRequiredViewAsType(source, R.id.iv_filter_arrow, "field 'ivFilterArrow'", ImageView.class);
    // The lookup throws with this description in its message when the id is absent or the view is
    // not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.current_filter_layout, "field 'mCurrentFilterLayout' and method 'onClick'");
    target.mCurrentFilterLayout = Utils.castView(view, R.id.current_filter_layout, "field 'mCurrentFilterLayout'", RelativeLayout.class);
    currentFilterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mHistoryList = Utils.findRequiredViewAsType(source, R.id.rcv_transaction_list, "field 'mHistoryList'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    TransactionListFragment target = this.target;
    // Because target is nulled right after this check, a second unbind throws here and never
    // reaches the nulled listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFilterLayout = null;
    target.mSmartRefreshLayout = null;
    target.mFilterList = null;
    target.mCurrentFilter = null;
    target.ivFilterArrow = null;
    target.mCurrentFilterLayout = null;
    target.mHistoryList = null;
    target.tvEmpty = null;

    // Clearing the listener removes the anonymous listener's hold on the fragment through this
    // view.
    currentFilterLayoutView.setOnClickListener(null);
    currentFilterLayoutView = null;
  }
}
