/*
 * Draws one dot per page in a LinearLayout and highlights the dot for the selected page. The
 * constructor creates all dots up front and marks the first as selected; afterwards only
 * onPageSelected changes them, so this object must be registered as the pager's page change
 * listener for the dots to follow paging.
 */
package com.selvivan.framework.base.pageradapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.selvivan.R;
import com.selvivan.framework.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {

    public int count; //总数
    /**
     * Both icon fields default to the same drawable, so with the defaults the selected dot differs
     * only by alpha (1 against 0.5); changing them after construction affects only later page
     * selections.
     */
    public int selectedIconRes = R.drawable.shape_dot_selected_normal;
    public int unselectedIconRes = R.drawable.shape_dot_selected_normal;
    public List<ImageView> dotViews = new ArrayList<>();

    /**
     * 构造器
     *
     * @param context     用来创建ImageView的context
     * @param viewPager   和此dot绑定的ViewPager
     * @param parentView  把此dot添加到的父布局
     * @param count       总的点数
     * @param scaleHeight dot的高度
     */
    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout parentView, int count, int scaleHeight) {
        this.count = count;
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // Margins are raw pixels while the size goes through dp2px, so each dot is scaleHeight
            // dp square with 10 px on each side.
            params.leftMargin = 10;
            params.rightMargin = 10;
            params.height = DensityUtils.dp2px(scaleHeight);
            params.width = DensityUtils.dp2px(scaleHeight);
            if (i == 0) {
                dot.setBackgroundResource(selectedIconRes);
                dot.setAlpha(1f);
            } else {
                dot.setBackgroundResource(unselectedIconRes);
                dot.setAlpha(0.5f);
            }
            parentView.addView(dot, params);
            dotViews.add(dot);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //ViewPager.SCROLL_STATE_IDLE:空闲状态
        //ViewPager.SCROLL_STATE_DRAGGING:准备开始拖拽状态
        //ViewPager.SCROLL_STATE_SETTLING:视图已经被设置为最后正确的显示状态状态
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < count; i++) {
            // The modulo maps positions beyond the dot count back onto the dots, e.g. count 3 and
            // position 7 highlight dot 1; with count 0 the loop never runs, so no division by zero
            // occurs.
            if (position % count == i) {
                dotViews.get(i).setBackgroundResource(selectedIconRes);
                dotViews.get(i).setAlpha(1f);
            } else {
                dotViews.get(i).setBackgroundResource(unselectedIconRes);
                dotViews.get(i).setAlpha(0.5f);
            }
        }
    }

}
