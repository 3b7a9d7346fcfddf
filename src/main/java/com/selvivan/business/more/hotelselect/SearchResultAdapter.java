/*
 * Binds flat search results to a single-row layout that shows each item's name; unlike
 * CountryListAdapter, it has no title rows and no letter index.
 */
package com.selvivan.business.more.hotelselect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<HotelItem, BaseViewHolder> {

    public SearchResultAdapter(@Nullable List<HotelItem> data) {
        super(R.layout.layout_hotel_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HotelItem item) {
        helper.setText(R.id.tv_item_city, item.getName());
    }
}
