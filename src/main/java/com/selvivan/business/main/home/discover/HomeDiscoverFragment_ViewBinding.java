/*
 * Connects the fragment's four annotated fields to views in the inflated layout when constructed,
 * and sets them back to null on unbind.
 */
package com.selvivan.business.main.home.discover;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;

public class HomeDiscoverFragment_ViewBinding implements Unbinder {
  public HomeDiscoverFragment fragment;

  @UiThread
  public HomeDiscoverFragment_ViewBinding(HomeDiscoverFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup fails with an exception naming the field if the view is missing or of the wrong
    // type.
    fragment.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    fragment.mVsError = Utils.findRequiredViewAsType(source, R.id.vs_error, "field 'mVsError'", ViewStub.class);
    fragment.mProgressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDiscoverFragment fragment = this.fragment;
    // The fragment reference is cleared below, so a second call to unbind throws here.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mSmartRefreshLayout = null;
    fragment.mVsError = null;
    fragment.mProgressBar = null;
    fragment.mRecyclerView = null;
  }
}
