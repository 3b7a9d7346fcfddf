/*
 * Connects the activity's annotated view fields to views found by id in the given root, and clears
 * them again on unbind. The constructor fails through Utils.findRequiredViewAsType when a view is
 * absent or has the wrong type, naming the field in the message. unbind can run once per binding.
 */
package com.selvivan.business.guide;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvivan.R;

public class VideoGuideActivity_ViewBinding implements Unbinder {
  public VideoGuideActivity target;

  @UiThread
  public VideoGuideActivity_ViewBinding(VideoGuideActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vgvp_guide_video, "field 'mViewPager'", ViewPager.class);
    target.mFlGuideTitle = Utils.findRequiredViewAsType(source, R.id.fl_guide_title, "field 'mFlGuideTitle'", FrameLayout.class);
    target.mIvGuideTitle = Utils.findRequiredViewAsType(source, R.id.iv_guide_title, "field 'mIvGuideTitle'", ImageView.class);
    target.mLlIndicator = Utils.findRequiredViewAsType(source, R.id.ll_guide_indicator, "field 'mLlIndicator'", LinearLayout.class);
    target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_guide_skip, "field 'mTvSkip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoGuideActivity target = this.target;
    // Nulling target on the first call makes a second unbind throw IllegalStateException instead
    // of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mFlGuideTitle = null;
    target.mIvGuideTitle = null;
    target.mLlIndicator = null;
    target.mTvSkip = null;
  }
}
