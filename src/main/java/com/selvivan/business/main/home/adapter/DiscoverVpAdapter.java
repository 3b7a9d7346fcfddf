/*
 * Supplies one HomeDiscoverFragment page per destination to a view pager. Each page gets its city
 * and the device city and country filters through its argument bundle. The pager keeps and reuses
 * fragments it has made, so getItem runs only once per position. For that reason, instantiateItem
 * records the live pages, and setDeviceFilters and setDestinations rewrite those pages' stored
 * bundles instead of building new fragments.
 */
package com.selvivan.business.main.home.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.selvivan.business.main.home.bean.DestinationBean;
import com.selvivan.business.main.home.discover.HomeDiscoverFragment;

import java.util.ArrayList;
import java.util.List;

public class DiscoverVpAdapter extends FragmentPagerAdapter {

    @NonNull
    public List<DestinationBean> destinations;
    public FragmentManager fragmentManager;

    public String deviceCity;
    public String deviceCountry;

    /**
     * Fragments by pager position, filled in instantiateItem whether the fragment was newly made
     * or found again in the manager, and read by both setters.
     */
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public DiscoverVpAdapter(@NonNull FragmentManager fm, @NonNull List<DestinationBean> destinations) {
        super(fm);
        this.fragmentManager = fm;
        this.destinations = destinations;
    }

    @NonNull
    public List<Fragment> getFragments() {
        // Returns every fragment the manager holds, which can include fragments this adapter did
        // not create.
        return fragmentManager.getFragments();
    }

    @Override
    public int getCount() {
        return destinations.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        pages.put(position, (Fragment) item);
        return item;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment instance = new HomeDiscoverFragment();
        Bundle args = new Bundle();
        putCityArguments(args, position);
        instance.setArguments(args);
        return instance;
    }

    public final void putCityArguments(@NonNull Bundle args, int position) {
        // Position 0 never gets a "city" key, and neither do positions past the list. The two
        // filter keys are always written, as null when no filter is set. Writing into an existing
        // bundle replaces earlier values.
        if (position != 0 && position < destinations.size()) {
            args.putString("city", destinations.get(position).getCityEn());
        }
        args.putString("deviceCitySettingFilter", deviceCity);
        args.putString("deviceCountrySettingFilter", deviceCountry);
    }

    public void setDeviceFilters(@Nullable String deviceCity, @Nullable String deviceCountry) {
        this.deviceCity = deviceCity;
        this.deviceCountry = deviceCountry;
        // Each page is updated with the position it was instantiated at.
        for (int i = 0; i < pages.size(); i++) {
            Bundle arguments = pages.valueAt(i).getArguments();
            if (arguments != null) {
                putCityArguments(arguments, pages.keyAt(i));
            }
        }
    }

    public void setDestinations(@Nullable List<DestinationBean> destinations) {
        if (destinations == null) {
            destinations = new ArrayList<>();
        }
        this.destinations = destinations;
        for (int i = 0; i < pages.size(); i++) {
            // Pages whose position falls beyond the new list keep their old arguments. For
            // example, with pages at 0 to 3 and a new list of size 2, pages 2 and 3 stay as they
            // were.
            if (pages.keyAt(i) >= destinations.size()) {
                continue;
            }
            Bundle arguments = pages.valueAt(i).getArguments();
            if (arguments != null) {
                putCityArguments(arguments, pages.keyAt(i));
            }
        }
        notifyDataSetChanged();
    }
}
