package com.selvivan.business.hoteldetail.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情 - 房间展示也Adapter
 */
public class HotelRoomVp2Adapter extends FragmentStateAdapter {
    public List<? extends Fragment> fragments;

    public HotelRoomVp2Adapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance at that index; the position maps directly to the list.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A count of 0 is reported until a list is set.
        return fragments == null ? 0 : fragments.size();
    }

    public void setNewData(List<? extends Fragment> fragments) {
        // A null list is stored as an empty one, so the count becomes 0.
        if (fragments == null) fragments = new ArrayList<>();
        this.fragments = fragments;
        // The list is replaced whole and its size may differ, so the whole data set is reported
        // changed.
        notifyDataSetChanged();
    }
}
