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
import com.youth.banner.Banner;

/**
 * Butterknife binder for HomePageFragment: the constructor fills the fragment's view fields and
 * routes clicks to target.onClick, and unbind() reverses both. The extra View fields exist only so
 * unbind() can detach their listeners.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
  public HomePageFragment target;

  public View memberBgView;

  public View noticeView;

  public View noticeCloseView;

  public View homeAd2View;

  public View homeAd3View;

  public View discoverHotelRootView;

  public View memberOrderView;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired* call throws IllegalStateException if the id is absent from the source
    // layout; the quoted string only names the field in that error message.
    target.mSlHomeTitleBg = Utils.findRequiredViewAsType(source, 2131363602, "field 'mSlHomeTitleBg'", ShadowLayout.class);
    target.mIvHomeStatusBar = Utils.findRequiredViewAsType(source, 2131362836, "field 'mIvHomeStatusBar'", ImageView.class);
    target.mIvHomeTitleBg = Utils.findRequiredViewAsType(source, 2131362837, "field 'mIvHomeTitleBg'", ImageView.class);
    target.mTvTitleBar = Utils.findRequiredViewAsType(source, 2131364718, "field 'mTvTitleBar'", TextView.class);
    target.mTvHomeLogin = Utils.findRequiredViewAsType(source, 2131364185, "field 'mTvHomeLogin'", TextView.class);
    target.mRvHomeKong = Utils.findRequiredViewAsType(source, 2131363521, "field 'mRvHomeKong'", RecyclerView.class);
    target.mGroupMember = Utils.findRequiredViewAsType(source, 2131362636, "field 'mGroupMember'", Group.class);
    target.mTvHomeName = Utils.findRequiredViewAsType(source, 2131364186, "field 'mTvHomeName'", TextView.class);
    target.mTvHomePoints = Utils.findRequiredViewAsType(source, 2131364189, "field 'mTvHomePoints'", TextView.class);
    // The raw view is stored on its own, without a cast, so the field type on the fragment must
    // accept a plain View.
    view = Utils.findRequiredView(source, 2131364912, "field 'mVHomeMemberBg' and method 'onClick'");
    target.mVHomeMemberBg = view;
    memberBgView = view;
    // Every clickable view goes to the same target.onClick, so onClick must tell them apart by
    // view id. The debouncing listener drops a second tap that arrives before its reset is posted
    // to the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ViewStub removes itself from its parent once inflated, so this lookup expects the stub still
    // uninflated when binding runs.
    target.mVsHomeTcNotice = Utils.findRequiredViewAsType(source, 2131365101, "field 'mVsHomeTcNotice'", ViewStub.class);
    view = Utils.findRequiredView(source, 2131364187, "field 'mTvHomeNotice' and method 'onClick'");
    // Lookup and cast are split so the uncast view can be kept for listener clearing; castView
    // throws if the element is not a TextView.
    target.mTvHomeNotice = Utils.castView(view, 2131364187, "field 'mTvHomeNotice'", TextView.class);
    noticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362900, "field 'mIvNoticeClose' and method 'onClick'");
    target.mIvNoticeClose = view;
    noticeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCvHomeAd1 = Utils.findRequiredView(source, 2131362346, "field 'mCvHomeAd1'");
    target.mBannerPromotionSecond = Utils.findRequiredViewAsType(source, 2131361949, "field 'mBannerPromotionSecond'", Banner.class);
    target.mCvHomeAd2 = Utils.findRequiredView(source, 2131362347, "field 'mCvHomeAd2'");
    target.mCvHomeAd3 = Utils.findRequiredView(source, 2131362348, "field 'mCvHomeAd3'");
    target.mTvExclusiveAd2 = Utils.findRequiredViewAsType(source, 2131364058, "field 'mTvExclusiveAd2'", TextView.class);
    target.mTvExclusiveAd3 = Utils.findRequiredViewAsType(source, 2131364059, "field 'mTvExclusiveAd3'", TextView.class);
    target.mTvDescAd2 = Utils.findRequiredViewAsType(source, 2131364003, "field 'mTvDescAd2'", TextView.class);
    target.mTvDescAd3 = Utils.findRequiredViewAsType(source, 2131364004, "field 'mTvDescAd3'", TextView.class);
    view = Utils.findRequiredView(source, 2131362831, "field 'mIvHomeAd2' and method 'onClick'");
    target.mIvHomeAd2 = Utils.castView(view, 2131362831, "field 'mIvHomeAd2'", ImageView.class);
    homeAd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362832, "field 'mIvHomeAd3' and method 'onClick'");
    target.mIvHomeAd3 = Utils.castView(view, 2131362832, "field 'mIvHomeAd3'", ImageView.class);
    homeAd3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVLayerAd2 = Utils.findRequiredView(source, 2131364923, "field 'mVLayerAd2'");
    target.mVLayerAd3 = Utils.findRequiredView(source, 2131364924, "field 'mVLayerAd3'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, 2131363787, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, 2131365085, "field 'mViewPager'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, 2131361915, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mFlHomeBar = Utils.findRequiredView(source, 2131363786, "field 'mFlHomeBar'");
    target.mCvHomePromotion = Utils.findRequiredView(source, 2131362349, "field 'mCvHomePromotion'");
    target.mVLayerPromotion = Utils.findRequiredView(source, 2131364925, "field 'mVLayerPromotion'");
    target.mBottomPromotionView = Utils.findRequiredViewAsType(source, 2131364881, "field 'mBottomPromotionView'", BottomPromotionView.class);
    // This view and the one below have no field on the fragment; the binder's own reference is the
    // only handle for clearing their listeners.
    view = Utils.findRequiredView(source, 2131363600, "method 'onClick'");
    discoverHotelRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131363042, "method 'onClick'");
    memberOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the fragment's fields can
    // still be cleared. A second unbind() throws.
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // The listeners capture the fragment, so leaving them attached would keep it reachable from
    // views that outlive it.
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
