package com.selvivan.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selvivan.framework.view.bgabanner.BGABanner;

public class CustomBGBanner extends BGABanner {
  public CustomBGBanner(Context paramContext, AttributeSet paramAttributeSet) {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public CustomBGBanner(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  /**
   * The empty body replaces the base banner's visibility handling, so none of it runs for this
   * view.
   */
  public void onVisibilityChanged(View paramView, int paramInt) {}
}
