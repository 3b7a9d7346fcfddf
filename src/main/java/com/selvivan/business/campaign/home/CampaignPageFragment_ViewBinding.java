/*
 * Binds a CampaignPageFragment to views under a root view: the constructor looks up six views by
 * id into the fragment's fields and gives three more views click listeners that each forward to
 * the fragment's clickView. unbind undoes this by clearing those fields and listeners, and may
 * succeed only once per binding.
 */
package com.selvivan.business.campaign.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvivan.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.BaseIndicator;

public final class CampaignPageFragment_ViewBinding implements Unbinder {
  public CampaignPageFragment target;

  /**
   * Held so unbind can remove the listener from the tvFcpLogin view; clickViewTwo and
   * clickViewThree do the same for tvFcpRegister and tvFcpAllMission.
   */
  public View clickViewOne;

  public View clickViewTwo;

  public View clickViewThree;

  @UiThread
  public CampaignPageFragment_ViewBinding(CampaignPageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the string names the field in
    // that error.
    target.mClFcpSign = Utils.findRequiredView(source, R.id.clFcpSign, "field 'mClFcpSign'");
    target.mTvFcpDesc = Utils.findRequiredViewAsType(source, R.id.tvFcpDesc, "field 'mTvFcpDesc'", TextView.class);
    target.mBannerFcp = Utils.findRequiredViewAsType(source, R.id.bannerFcp, "field 'mBannerFcp'", Banner.class);
    target.mIndicatorFcp = Utils.findRequiredViewAsType(source, R.id.indicatorFcp, "field 'mIndicatorFcp'", BaseIndicator.class);
    target.mGroupFcpMission = Utils.findRequiredViewAsType(source, R.id.groupFcpMission, "field 'mGroupFcpMission'", Group.class);
    target.mRvFcpMission = Utils.findRequiredViewAsType(source, R.id.rvFcpMission, "field 'mRvFcpMission'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvFcpLogin, "method 'clickView'");
    clickViewOne = view;
    // The debouncing listener drops a click that comes right after a handled one. All three views
    // call the same clickView, so it must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFcpRegister, "method 'clickView'");
    clickViewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFcpAllMission, "method 'clickView'");
    clickViewThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    CampaignPageFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClFcpSign = null;
    target.mTvFcpDesc = null;
    target.mBannerFcp = null;
    target.mIndicatorFcp = null;
    target.mGroupFcpMission = null;
    target.mRvFcpMission = null;

    // Removing the listeners drops their references to the fragment, so these views no longer hold
    // it after unbind.
    clickViewOne.setOnClickListener(null);
    clickViewOne = null;
    clickViewTwo.setOnClickListener(null);
    clickViewTwo = null;
    clickViewThree.setOnClickListener(null);
    clickViewThree = null;
  }
}
