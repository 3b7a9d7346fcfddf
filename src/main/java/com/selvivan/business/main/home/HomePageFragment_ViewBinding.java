/*
 * Binds views from the home page fragment's layout into fields of HomePageFragment and routes
 * clicks on seven of them to the fragment's onClick. The constructor looks up each view by id,
 * casts it and stores it on the target. For every clickable view it also keeps a reference in this
 * binding, so that unbind can later detach the listener. unbind is meant to run once, after
 * construction; a second call throws IllegalStateException.
 */
package com.selvivan.business.main.home;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selvivan.framework.view.bottompromotionview.BottomPromotionView;
import com.selvivan.framework.widget.shadow.ShadowLayout;
import com.selvivan.R;
import com.youth.banner.Banner;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value means the bindings
   * have already been released.
   */
  public HomePageFragment target;

  /**
   * This and the six fields below hold each view that got a click listener, so unbind can remove
   * the listener even for views the fragment has no field for.
   */
  public View memberBgView;

  public View noticeView;

  public View noticeCloseView;

  public View homeAd2View;

  public View homeAd3View;

  public View discoverHotelRootView;

  public View memberOrderView;

  /**
   * Must run on the UI thread with the inflated layout root as source. Each required lookup throws
   * if the id is absent or the view has the wrong type, and the quoted string names the field for
   * that error message.
   */
  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a click listener.
    View view;
    target.mSlHomeTitleBg = Utils.findRequiredViewAsType(source, R.id.sl_home_title_bg, "field 'mSlHomeTitleBg'", ShadowLayout.class);
    target.mIvHomeStatusBar = Utils.findRequiredViewAsType(source, R.id.iv_home_status_bar, "field 'mIvHomeStatusBar'", ImageView.class);
    target.mIvHomeTitleBg = Utils.findRequiredViewAsType(source, R.id.iv_home_title_bg, "field 'mIvHomeTitleBg'", ImageView.class);
    target.mTvTitleBar = Utils.findRequiredViewAsType(source, R.id.tv_actionTitle, "field 'mTvTitleBar'", TextView.class);
    target.mTvHomeLogin = Utils.findRequiredViewAsType(source, R.id.tv_home_login, "field 'mTvHomeLogin'", TextView.class);
    target.mRvHomeKong = Utils.findRequiredViewAsType(source, R.id.rv_home_kong, "field 'mRvHomeKong'", RecyclerView.class);
    target.mGroupMember = Utils.findRequiredViewAsType(source, R.id.group_member, "field 'mGroupMember'", Group.class);
    target.mTvHomeName = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'mTvHomeName'", TextView.class);
    target.mTvHomePoints = Utils.findRequiredViewAsType(source, R.id.tv_home_points, "field 'mTvHomePoints'", TextView.class);
    // Stored as a plain View with no cast, and also kept in memberBgView for listener removal.
    view = Utils.findRequiredView(source, R.id.cv_home_member_bg, "field 'mVHomeMemberBg' and method 'onClick'");
    target.mVHomeMemberBg = view;
    memberBgView = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks before forwarding the
    // clicked view to target.onClick. All seven clickable views share that one handler, so the
    // fragment must tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as the ViewStub itself, so the field keeps pointing at the stub, not at any layout it
    // later inflates.
    target.mVsHomeTcNotice = Utils.findRequiredViewAsType(source, R.id.vs_home_tct_notice, "field 'mVsHomeTcNotice'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.tv_home_notice, "field 'mTvHomeNotice' and method 'onClick'");
    // castView is applied to the view already found, so the typed field and the listener holder
    // are the same object.
    target.mTvHomeNotice = Utils.castView(view, R.id.tv_home_notice, "field 'mTvHomeNotice'", TextView.class);
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_notice_close, "field 'mIvNoticeClose' and method 'onClick'");
    target.mIvNoticeClose = view;
    noticeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here through mBottomPromotionView, views without listeners are only assigned to the
    // target and are not tracked by this binding.
    target.mCvHomeAd1 = Utils.findRequiredView(source, R.id.cv_home_ad1, "field 'mCvHomeAd1'");
    target.mBannerPromotionSecond = Utils.findRequiredViewAsType(source, R.id.banner_promotion_second, "field 'mBannerPromotionSecond'", Banner.class);
    target.mCvHomeAd2 = Utils.findRequiredView(source, R.id.cv_home_ad2, "field 'mCvHomeAd2'");
    target.mCvHomeAd3 = Utils.findRequiredView(source, R.id.cv_home_ad3, "field 'mCvHomeAd3'");
    target.mTvExclusiveAd2 = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_ad2, "field 'mTvExclusiveAd2'", TextView.class);
    target.mTvExclusiveAd3 = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_ad3, "field 'mTvExclusiveAd3'", TextView.class);
    target.mTvDescAd2 = Utils.findRequiredViewAsType(source, R.id.tv_desc_ad2, "field 'mTvDescAd2'", TextView.class);
    target.mTvDescAd3 = Utils.findRequiredViewAsType(source, R.id.tv_desc_ad3, "field 'mTvDescAd3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_ad2, "field 'mIvHomeAd2' and method 'onClick'");
    target.mIvHomeAd2 = Utils.castView(view, R.id.iv_home_ad2, "field 'mIvHomeAd2'", ImageView.class);
    homeAd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_ad3, "field 'mIvHomeAd3' and method 'onClick'");
    target.mIvHomeAd3 = Utils.castView(view, R.id.iv_home_ad3, "field 'mIvHomeAd3'", ImageView.class);
    homeAd3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVLayerAd2 = Utils.findRequiredView(source, R.id.v_layer_ad2, "field 'mVLayerAd2'");
    target.mVLayerAd3 = Utils.findRequiredView(source, R.id.v_layer_ad3, "field 'mVLayerAd3'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_destinations, "field 'mViewPager'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mFlHomeBar = Utils.findRequiredView(source, R.id.fl_home_title_bar, "field 'mFlHomeBar'");
    target.mCvHomePromotion = Utils.findRequiredView(source, R.id.cv_home_promotion, "field 'mCvHomePromotion'");
    target.mVLayerPromotion = Utils.findRequiredView(source, R.id.v_layer_promotion, "field 'mVLayerPromotion'");
    target.mBottomPromotionView = Utils.findRequiredViewAsType(source, R.id.bottom_promotion_view, "field 'mBottomPromotionView'", BottomPromotionView.class);
    // The search title view has no field on the fragment; it is looked up only to receive clicks,
    // so this binding field is its only stored reference.
    view = Utils.findRequiredView(source, R.id.tv_title_search, "method 'onClick'");
    discoverHotelRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same as above: the account area is bound only for clicks and has no fragment field.
    view = Utils.findRequiredView(source, R.id.ll_home_account, "method 'onClick'");
    memberOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super.unbind so these references are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // Reading target into a local first makes a repeated unbind fail fast instead of nulling
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the guard above rejects any later call.
    this.target = null;

    // Nulling the fragment's view fields lets the view tree be freed while the fragment instance
    // lives on.
    target.mSlHomeTitleBg = null;
    target.mIvHomeStatusBar = null;
    target.mIvHomeTitleBg = null;
    target.mTvTitleBar = null;
    target.mTvHomeLogin = null;
    target.mRvHomeKong = null;
    target.mGroupMember = null;
    target.mTvHomeName = null;
    target.mTvHomePoints = null;
    target.mVHomeMemberBg = null;
    target.mVsHomeTcNotice = null;
    target.mTvHomeNotice = null;
    target.mIvNoticeClose = null;
    target.mCvHomeAd1 = null;
    target.mBannerPromotionSecond = null;
    target.mCvHomeAd2 = null;
    target.mCvHomeAd3 = null;
    target.mTvExclusiveAd2 = null;
    target.mTvExclusiveAd3 = null;
    target.mTvDescAd2 = null;
    target.mTvDescAd3 = null;
    target.mIvHomeAd2 = null;
    target.mIvHomeAd3 = null;
    target.mVLayerAd2 = null;
    target.mVLayerAd3 = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAppBarLayout = null;
    target.mFlHomeBar = null;
    target.mCvHomePromotion = null;
    target.mVLayerPromotion = null;
    target.mBottomPromotionView = null;

    // Each anonymous listener captures target, so it is detached here, ensuring a view that
    // outlives this binding does not keep the fragment alive.
    memberBgView.setOnClickListener(null);
    memberBgView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;
    noticeCloseView.setOnClickListener(null);
    noticeCloseView = null;
    homeAd2View.setOnClickListener(null);
    homeAd2View = null;
    homeAd3View.setOnClickListener(null);
    homeAd3View = null;
    discoverHotelRootView.setOnClickListener(null);
    discoverHotelRootView = null;
    memberOrderView.setOnClickListener(null);
    memberOrderView = null;
  }
}
