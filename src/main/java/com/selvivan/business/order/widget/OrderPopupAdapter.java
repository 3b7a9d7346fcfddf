/*
 * Renders menu entries as rows showing their names, with the selected entry in a highlight color
 * and every other entry in a second color.
 */
package com.selvivan.business.order.widget;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.order.bean.MenusBean;

import java.util.List;

public class OrderPopupAdapter extends BaseQuickAdapter<MenusBean.Menus, BaseViewHolder> {

    public OrderPopupAdapter() {
        super(R.layout.layout_order_pop_item);
    }

    public OrderPopupAdapter(@Nullable List<MenusBean.Menus> data) {
        super(R.layout.layout_order_pop_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MenusBean.Menus menus) {
        helper.setText(R.id.tv_title, menus.getName());
        // The color is set on every bind, in both cases, so a recycled row never keeps an old
        // highlight.
        helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext,menus.getSelected() ? R.color.color_BF4101 : R.color.color_666666));
    }
}
