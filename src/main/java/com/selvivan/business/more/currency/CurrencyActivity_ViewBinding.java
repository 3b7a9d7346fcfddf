/*
 * Binds CurrencyActivity's title bar and RecyclerView fields and routes clicks on the RecyclerView
 * itself to changeTab. unbind clears the fields and that listener, and throws if called a second
 * time.
 */
package com.selvivan.business.more.currency;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.selvivan.framework.view.BGATitleBar;

public class CurrencyActivity_ViewBinding implements Unbinder {
  public CurrencyActivity target;

  /**
   * Kept only so unbind can remove the click listener from the RecyclerView.
   */
  public View recyclerView;

  @UiThread
  public CurrencyActivity_ViewBinding(final CurrencyActivity target, View source) {
    this.target = target;

    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.mTitlebar, "field 'mTitlebar'", BGATitleBar.class);
    view = Utils.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView' and method 'changeTab'");
    target.mRecyclerView = Utils.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    recyclerView = view;
    // This listener is set on the RecyclerView view itself, not on its rows. Row taps are handled
    // by the adapter's item click listener in CurrencyActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeTab(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecyclerView = null;

    recyclerView.setOnClickListener(null);
    recyclerView = null;
  }
}
