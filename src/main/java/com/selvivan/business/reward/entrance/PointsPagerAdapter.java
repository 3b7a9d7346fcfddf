/*
 * Feeds a caller-supplied list of fragments to a ViewPager: the page count is the list size and
 * page i is the fragment at index i, so the list order fixes the tab order.
 */
package com.selvivan.business.reward.entrance;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PointsPagerAdapter extends FragmentPagerAdapter {

    public final ArrayList<Fragment> fragments;

    public PointsPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}
