/*
 * Pager adapter whose pages are ready-made View objects: instantiateItem adds the view at a
 * position to the container and returns that view as the page key, isViewFromObject compares by
 * identity, and destroyItem removes the view again. Optional pageTitles supply tab titles by
 * position.
 */
package com.selvivan.framework.base.pageradapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.selvivan.framework.util.CollectionUtils;

import java.util.List;

public class BasePagerAdapter<T extends View> extends PagerAdapter {
    /**
     * 数据源
     */
    public List<T> items;
    /**
     * TabLayout相关TabLayout数据列表
     */
    public List<String> pageTitles;

    public BasePagerAdapter(List<T> items) {
        this.items = items;
    }

    public void setItems(List<T> items) {
        // A null or empty list is ignored, so the current pages stay as they are.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(items)? 0 : items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        if (items != null && items.size() > 0) {
            // Returning POSITION_NONE for every page makes the ViewPager destroy and re-create all
            // pages on each notifyDataSetChanged, so a replaced list is fully redrawn.
            return PagerAdapter.POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    /**
     * 获取ViewPager的页卡标题，TabLayout需要这个方法来获取显示的标题
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position < 0) return "";
        // Out-of-range positions or missing titles give an empty string, e.g. two titles and
        // position 2 return "".
        return pageTitles != null && pageTitles.size() > position ? pageTitles.get(position) : "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(items.get(position));
        return items.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }
}
