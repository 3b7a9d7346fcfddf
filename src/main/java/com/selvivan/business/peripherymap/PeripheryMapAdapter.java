/*
 * Binds one nearby point of interest per row of a BaseQuickAdapter list. The entry's type picks
 * the colour of the numbered badge, a boolean flag picks the row background, and name, order
 * number and distance fill three text views, with empty text shown for missing values. Taps on the
 * row container are reported as child clicks to whoever listens on the adapter.
 */
package com.selvivan.business.peripherymap;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.framework.util.StringFormatUtils;

public class PeripheryMapAdapter extends BaseQuickAdapter<PeripheryMapModel.PoiDetailList, BaseViewHolder> {

    public PeripheryMapAdapter(Context context) {
        super(R.layout.item_periphery_map);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, PeripheryMapModel.PoiDetailList model) {
        // A null entry skips all binding, so the recycled row keeps whatever its previous binding
        // set.
        if (model != null){
            String name = model.getName();
            int orderNum = model.getOrderNum();
            String distance = model.getDistance();
            boolean isBackground = model.getBackground();
            String type = model.getType();

            if(!StringFormatUtils.isBlank(type)) {
                // The four keys are the same strings BaiduMapActivity uses as tab tags.
                switch (type){
                    case "ENTERTAINMENT":
                        helper.setBackgroundRes(R.id.tv_periphery_position, R.color.ic_business_red);
                            break;
                    case "TRAFFIC":
                        helper.setBackgroundRes(R.id.tv_periphery_position, R.color.ic_transport_blue);
                            break;
                    case "SHOPPING":
                        helper.setBackgroundRes(R.id.tv_periphery_position, R.color.ic_shopping_purple);
                            break;
                    case "SCENICSPOT":
                        helper.setBackgroundRes(R.id.tv_periphery_position, R.color.ic_scenic_green);
                            break;
                }
            } else {
                // Only a null or blank type gets this default badge colour.
                helper.setBackgroundRes(R.id.tv_periphery_position, R.color.ic_us);
            }

            // Chooses between two fixed colours for the whole row based on the entry's flag.
            if (isBackground) {
                helper.itemView.setBackgroundResource(R.color.color_F2EEE7);
            } else {
                helper.itemView.setBackgroundResource(R.color.color_FFFFFF);
            }

            if (StringFormatUtils.isBlank(name)) {
                helper.setText(R.id.tv_periphery_name, "");
            } else {
                helper.setText(R.id.tv_periphery_name, name);
            }

            // Zero means no order number, so the badge shows empty text; an orderNum of 3 is shown
            // as "3".
            if (orderNum == 0) {
                helper.setText(R.id.tv_periphery_position, "");
            } else {
                helper.setText(R.id.tv_periphery_position, orderNum + "");
            }

            if (StringFormatUtils.isBlank(distance)) {
                helper.setText(R.id.item_periphery_map_tv_distance, "");
            } else {
                helper.setText(R.id.item_periphery_map_tv_distance, distance);
            }

            // Registers the container as a child-click target, so its taps go to the adapter's
            // item-child-click listener rather than the item-click listener.
            helper.addOnClickListener(R.id.item_periphery_map_cl);
        }
    }
}
