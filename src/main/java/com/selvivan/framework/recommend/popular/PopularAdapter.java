/*
 * Binds hotel items into a horizontal list, setting each row's name, subtitle and image, and
 * spacing the edges so the first row gets a left margin and the last a right margin.
 */
package com.selvivan.framework.recommend.popular;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.framework.recommend.ItemInfo;
import com.selvivan.framework.util.DensityUtils;

import com.bumptech.glide.Glide;

public class PopularAdapter extends BaseQuickAdapter<ItemInfo, BaseViewHolder> {
    public final int spacing = DensityUtils.dpToPx(10.0F);

    public PopularAdapter() {
        super(R.layout.item_popular);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ItemInfo item) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();

        // Subtracting the header count gives the index within the data list; e.g. with one header
        // and three items, adapter positions 1 and 3 become 0 and 2.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        // Both margins are reassigned on every bind so a recycled row does not keep an edge margin
        // from its earlier position.
        lp.leftMargin = position == 0 ? spacing : 0;
        lp.rightMargin = position == getData().size() - 1 ? spacing : 0;
        helper.itemView.setLayoutParams(lp);

        // Margins are applied before this check, so a null item keeps its spacing while its text
        // and image are left as they were.
        if (item == null) return;

        helper.setText(R.id.tv_hotel_name, item.getName());
        helper.setText(R.id.brief_desc_text, item.getSubTitle());

        ImageView imageView = helper.itemView.findViewById(R.id.image_view);
        Glide.with(mContext)
                .load(item.getImage())
                .skipMemoryCache(true)
                .into(imageView);
    }
}
