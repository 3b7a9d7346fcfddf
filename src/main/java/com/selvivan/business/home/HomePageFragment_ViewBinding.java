/*
 * Butter Knife binding for the home fragment. The constructor looks up each bound view in
 * `source`, casts it to its field type and assigns it. For the four clickable views, it also keeps
 * the view and attaches a debouncing listener that forwards to `target.onClick`. `unbind` clears
 * `target` first, so a second call throws. It then nulls all eight fragment fields and detaches
 * the four listeners.
 */
package com.selvivan.business.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;

public class HomePageFragment_ViewBinding implements Unbinder {
  public HomePageFragment target;

  public View homeLoginView;

  public View homeSearchView;

  public View homepageLogoView;

  public View noticeContainerView;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // If the id is not found, the description string names the field and method in the exception
    // that is thrown.
    view = Utils.findRequiredView(source, R.id.ll_home_login, "field 'mLLHomeLogin' and method 'onClick'");
    // `castView` checks the view's type against the field type and throws on a mismatch.
    target.mLLHomeLogin = Utils.castView(view, R.id.ll_home_login, "field 'mLLHomeLogin'", RelativeLayout.class);
    // The view is kept here so `unbind` can remove its listener without looking it up again.
    homeLoginView = view;
    // All four clickable views share the fragment's single `onClick`, which switches on the view
    // id. The debouncing base class filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_search, "field 'mLLHomeSearch' and method 'onClick'");
    target.mLLHomeSearch = Utils.castView(view, R.id.ll_home_search, "field 'mLLHomeSearch'", LinearLayout.class);
    homeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handlers are looked up and cast in a single call, and nothing extra is
    // kept for them.
    target.mTvLoginUsername = Utils.findRequiredViewAsType(source, R.id.tv_login_username, "field 'mTvLoginUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_homepage_logo, "field 'mIvHomepageLogo' and method 'onClick'");
    target.mIvHomepageLogo = Utils.castView(view, R.id.iv_homepage_logo, "field 'mIvHomepageLogo'", ImageView.class);
    homepageLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerViewHomeIntelligence = Utils.findRequiredViewAsType(source, R.id.recyclerView_home_intelligence, "field 'mRecyclerViewHomeIntelligence'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_notice_container, "field 'mNoticeContainer' and method 'onClick'");
    target.mNoticeContainer = Utils.castView(view, R.id.ll_notice_container, "field 'mNoticeContainer'", LinearLayout.class);
    noticeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNoticeDetail = Utils.findRequiredViewAsType(source, R.id.tv_notice_detail, "field 'mNoticeDetail'", TextView.class);
    target.mNoticeMore = Utils.findRequiredViewAsType(source, R.id.iv_notice_more, "field 'mNoticeMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // `target` is copied to a local so it can be nulled on the instance before its fields are
    // cleared.
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLHomeLogin = null;
    target.mLLHomeSearch = null;
    target.mTvLoginUsername = null;
    target.mIvHomepageLogo = null;
    target.mRecyclerViewHomeIntelligence = null;
    target.mNoticeContainer = null;
    target.mNoticeDetail = null;
    target.mNoticeMore = null;

    // Listeners are detached so the views no longer hold a reference back to the fragment.
    homeLoginView.setOnClickListener(null);
    homeLoginView = null;
    homeSearchView.setOnClickListener(null);
    homeSearchView = null;
    homepageLogoView.setOnClickListener(null);
    homepageLogoView = null;
    noticeContainerView.setOnClickListener(null);
    noticeContainerView = null;
  }
}
