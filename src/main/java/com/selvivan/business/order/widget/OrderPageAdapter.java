/*
 * Pager adapter that serves fragments from a list, one page per entry, in list order.
 */
package com.selvivan.business.order.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class OrderPageAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    /**
     * This constructor leaves fragments null, so the list must be assigned before the pager asks
     * for the count.
     */
    public OrderPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public OrderPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
