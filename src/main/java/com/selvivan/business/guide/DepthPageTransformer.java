/*
 * A `ViewPager` page transformer. A page moving off to the left stays fully shown and full size. A
 * page coming in from the right fades in, is pinned against the scroll, and grows from 75% scale.
 * Pages more than one width away are transparent.
 */
package com.selvivan.business.guide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position)
    {
        int width = view.getWidth();
        if (position < -1.0F)
        {
            view.setAlpha(0.0F);
        }
        else if (position <= 0.0F)
        {
            view.setAlpha(1.0F);
            view.setTranslationX(0.0F);
            view.setScaleX(1.0F);
            view.setScaleY(1.0F);
        }
        else if (position <= 1.0F)
        {
            view.setAlpha(1.0F - position);
            // Translating by minus the offset cancels the pager's own slide, so the page stays in
            // place while it fades and scales. For example, position 0.5 gives alpha 0.5,
            // translation of minus half the width, and scale 0.75 + 0.25 × 0.5 = 0.875.
            view.setTranslationX(position * -width);
            float scale = 0.75F + 0.25F * (1.0F - Math.abs(position));
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        else
        {
            view.setAlpha(0.0F);
        }
    }
}
