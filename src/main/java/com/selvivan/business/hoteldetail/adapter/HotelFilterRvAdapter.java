/*
 * Binds filter tags as chips, taking the chip background from the tag's selected flag. A
 * non-"extend" tag with values is labelled with its first value, and every other tag with its own
 * name. The down arrow appears only for "extend" tags.
 */
package com.selvivan.business.hoteldetail.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.hoteldetail.filter.MoreFilterBean;
import com.selvivan.framework.util.CollectionUtils;

/**
 * 酒店详情 - 酒店筛选
 */
public class HotelFilterRvAdapter extends BaseQuickAdapter<MoreFilterBean.FilterTag, BaseViewHolder> {
    public HotelFilterRvAdapter() {
        super(R.layout.item_hotel_detail_filter);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MoreFilterBean.FilterTag item) {
        View itemView = holder.itemView;

        // A selected tag gets the selected background and any other tag the unselected one.
        itemView.setBackground(
                ContextCompat.getDrawable(
                        mContext,
                        item.getSelected() ?
                                R.mipmap.filter_item_bg_selected :
                                R.mipmap.filter_item_bg_unselected
                )
        );

        // The "extend" check ignores case; a tag with values [A, B] shows "A", while an extend tag
        // or one with no values shows the tag's own name.
        if (!"extend".equalsIgnoreCase(item.getDisplayMethod()) && !CollectionUtils.isEmpty(item.getTagValues())) {
            holder.setText(R.id.tv_filter_name, item.getTagValues().get(0).getName());
        } else {
            holder.setText(R.id.tv_filter_name, item.getName());
        }
        // The arrow shows only for "extend" tags and is removed with GONE for all others.
        holder.getView(R.id.iv_extend_down).setVisibility("extend".equalsIgnoreCase(item.getDisplayMethod()) ? View.VISIBLE : View.GONE);
    }
}
