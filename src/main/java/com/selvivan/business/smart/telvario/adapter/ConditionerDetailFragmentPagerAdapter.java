package com.selvivan.business.smart.telvario.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selvivan.business.smart.telvario.ConditionerDetailFragment;

import java.util.List;

/** One page per air-conditioned area. */
public class ConditionerDetailFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<ConditionerDetailFragment> fragments;

    public ConditionerDetailFragmentPagerAdapter(FragmentManager fm, List<ConditionerDetailFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
