/*
 * Binds each SubDataItem to an item_voucher_sort_dialog row, showing its name in tv_tag and its
 * selected flag on iv_point.
 */
package com.selvivan.framework.widget.vouchersortdialog;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.voucher.list.bean.SubDataItem;

public class VoucherSortAdapter extends BaseQuickAdapter<SubDataItem, BaseViewHolder> {

    public VoucherSortAdapter() {
        super(R.layout.item_voucher_sort_dialog);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SubDataItem item) {
        // Null entries leave the row unbound.
        if (item == null) return;
        holder.setText(R.id.tv_tag, item.getName());
        holder.<ImageView>getView(R.id.iv_point).setSelected(item.isSelected());
    }
}
