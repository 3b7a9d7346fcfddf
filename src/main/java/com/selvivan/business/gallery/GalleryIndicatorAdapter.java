/*
 * Binds each category chip in the gallery's horizontal indicator list. convert fills in the name
 * and image count, then switches the background and both text colours on the item's selected flag.
 * The presenter sets that flag, so a chip changes look only when the list is rebound.
 */
package com.selvivan.business.gallery;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;

import java.util.List;

public class GalleryIndicatorAdapter extends BaseQuickAdapter<GalleryIndicatorItem, BaseViewHolder> {

    /**
     * The same list reference that is passed to the base adapter; it may be null.
     */
    public List<GalleryIndicatorItem> items;

    public View boundView;

    public GalleryIndicatorAdapter(@Nullable List<GalleryIndicatorItem> data) {
        super(R.layout.layout_indicator_item, data);
        items = data;
    }

    @Override
    public void convert(BaseViewHolder helper, GalleryIndicatorItem item) {
        // Overwritten on every bind, so it holds whichever row was bound last.
        boundView = helper.itemView;
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvPeriod, item.getCount()+"");

        if (item.isSelected()) {
            helper.itemView.setBackgroundResource(R.drawable.shape_button_red3fdp);
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.btn_selected));
            helper.setTextColor(R.id.tvPeriod, mContext.getResources().getColor(R.color.btn_selected));
        } else {
            helper.itemView.setBackgroundResource(R.drawable.shape_f4baba_round_16dp);
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.cl_5b5b5b));
            helper.setTextColor(R.id.tvPeriod, mContext.getResources().getColor(R.color.cl_5b5b5b));
        }


    }


}
