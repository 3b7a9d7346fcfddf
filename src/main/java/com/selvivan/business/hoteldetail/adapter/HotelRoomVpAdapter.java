/*
 * Serves room pages from the public fragments list, returning the fragment at the pager's position
 * and reporting the list size as the page count. The list must be assigned before the pager asks
 * for the count, because getCount reads its size directly.
 */
package com.selvivan.business.hoteldetail.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selvivan.business.hoteldetail.rooms.HotelRoomFragment;

import java.util.List;

/**
 * 酒店详情 - 房间展示也Adapter
 */
public class HotelRoomVpAdapter extends FragmentPagerAdapter {
    /**
     * Assigned directly by callers; getCount and getItem both read it.
     */
    public List<HotelRoomFragment> fragments;

    public HotelRoomVpAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
