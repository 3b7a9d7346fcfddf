/*
 * Sorts ViewPager pages by their position relative to the centered page and passes each one to one
 * of three abstract hooks that subclasses implement: transformLeft, transformRight or
 * transformOffscreen. The create factory returns a DefaultPageTransformer for every
 * TransitionEffect, because its switch has only a default branch.
 */
package com.selvivan.framework.view.bgabanner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import banner.TransitionEffect;

/**
 * 
 * Banner 翻页动画基类，按 TransitionEffect 创建具体实现
 *
 */
public abstract class BGAPageTransformer implements ViewPager.PageTransformer {

    /**
     * 创建一个PageTransformer
     *
     * @param effect 动画
     */
    public static BGAPageTransformer create(TransitionEffect effect) {
        switch (effect) {
            default:
                return new DefaultPageTransformer();
        }
    }

    @Override
    public void transformPage(View view, float position) {
        // Position 0 is the centered page, -1 is one page to the left and 1 is one page to the
        // right. For example, -0.5 goes to transformLeft, and 1.5 goes to transformOffscreen.
        // Exactly -1 counts as left and exactly 1 counts as right. A NaN fails every comparison
        // and falls to the final offscreen branch.
        if (position < -1) { // [-Infinity,-1)
            transformOffscreen(view, position);
        } else if (position <= 0) { // [-1,0]
            transformLeft(view, position);
        } else if (position <= 1) { // (0,1]
            transformRight(view, position);
        } else { // (1,+Infinity]
            transformOffscreen(view, position);
        }
    }
    
    /**
     * 处理完全移出屏幕的页面
     */
    public abstract void transformOffscreen(View view, float position);
    
    /**
     * 处理左侧页面（position 在 [-1,0]）的移动偏移动画
     */
    public abstract void transformLeft(View view, float position);
    
    /**
     * 处理右侧页面（position 在 (0,1]）的移动偏移动画
     */
    public abstract void transformRight(View view, float position);
}
