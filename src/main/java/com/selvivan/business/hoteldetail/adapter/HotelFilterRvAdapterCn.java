/*
 * Binds filter tags like HotelFilterRvAdapter, but a tag with values shows a chosen value instead
 * of always the first. That chosen value also decides the chip background; tags without values and
 * extend tags use the tag's own name and selected flag. A star appears for the package category
 * tag, and the first data row after any headers gets a fifteen-dp left margin.
 */
package com.selvivan.business.hoteldetail.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.hoteldetail.filter.MoreFilterBean;
import com.selvivan.framework.util.CollectionUtils;

import java.util.List;

import uicommon.UiDimens;

/**
 * 酒店详情 - 酒店筛选
 */
public class HotelFilterRvAdapterCn extends BaseQuickAdapter<MoreFilterBean.FilterTag, BaseViewHolder> {
    public HotelFilterRvAdapterCn() {
        super(R.layout.item_hotel_detail_filter);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MoreFilterBean.FilterTag item) {
        View itemView = holder.itemView;

        if (!"extend".equalsIgnoreCase(item.getDisplayMethod()) && !CollectionUtils.isEmpty(item.getTagValues())) {
            List<MoreFilterBean.TagValue> tagValues = item.getTagValues();
            // 优先展示标记为外部特别展示的选项
            MoreFilterBean.TagValue tagValue = tagValues.get(0);
            // The loop starts after index 0, and a later flagged value replaces an earlier one, so
            // the last flagged value wins. For [A, B flagged, C flagged] the label is C; with
            // nothing flagged it stays A.
            for (int i = 1; i < tagValues.size(); i++) {
                MoreFilterBean.TagValue value = tagValues.get(i);
                if (value.getSpecialOuterDisplay()) {
                    tagValue = value;
                }
            }
            holder.setText(R.id.tv_filter_name, tagValue.getName());
            // The background follows the chosen value's selected flag, not the tag's.
            itemView.setBackground(ContextCompat.getDrawable(mContext, tagValue.getSelected() ? R.mipmap.filter_item_bg_selected : R.mipmap.filter_item_bg_unselected));
        } else {
            holder.setText(R.id.tv_filter_name, item.getName());
            itemView.setBackground(ContextCompat.getDrawable(mContext, item.getSelected() ? R.mipmap.filter_item_bg_selected : R.mipmap.filter_item_bg_unselected));
        }

        holder.getView(R.id.iv_extend_down).setVisibility("extend".equalsIgnoreCase(item.getDisplayMethod()) ? View.VISIBLE : View.GONE);

        // The star shows only when the tag code matches the package category code, ignoring case.
        holder.setVisibleGone(R.id.iv_star, "PACKAGE_CATEGORY_FILTER".equalsIgnoreCase(item.getCode()));

        ((RecyclerView.LayoutParams) itemView.getLayoutParams()).leftMargin = holder.getBindingAdapterPosition() - getHeaderLayoutCount() == 0 ? UiDimens.fifteenDp : 0;
    }
}
