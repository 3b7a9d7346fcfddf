/*
 * Applies no animation: all three position hooks inherited from BGAPageTransformer are empty, so
 * pages keep the placement the ViewPager gives them.
 */
package com.selvivan.framework.view.bgabanner.transformer;

import android.view.View;

/**
 * 
 * 没有动画
 *
 */
public class DefaultPageTransformer extends BGAPageTransformer {

    @Override
    public void transformOffscreen(View view, float position) {
    }

    @Override
    public void transformLeft(View view, float position) {
    }

    @Override
    public void transformRight(View view, float position) {
    }
}
