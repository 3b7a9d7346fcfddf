/*
 * Binds each SubDataItem to an item_voucher_filter_dialog row: the name goes into tv_tag and the
 * item's selected flag into that view's selected state.
 */
package com.selvivan.framework.widget.voucherfilterdialog;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.voucher.list.bean.SubDataItem;

public class VoucherFilterAdapter extends BaseQuickAdapter<SubDataItem, BaseViewHolder> {

    public VoucherFilterAdapter() {
        super(R.layout.item_voucher_filter_dialog);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SubDataItem item) {
        // Null entries leave the row unbound.
        if (item == null) return;
        TextView tvSub = holder.getView(R.id.tv_tag);
        tvSub.setText(item.getName());
        tvSub.setSelected(item.isSelected());
    }

}
