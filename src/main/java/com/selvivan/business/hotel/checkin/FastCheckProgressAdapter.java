/*
 * Binds the progress list rows and shows each row's connecting line on every row except the last.
 * Visibility is set in both branches because recycled holders keep whatever state the previous row
 * left.
 */
package com.selvivan.business.hotel.checkin;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.hotel.model.FastCheckProgressBean;

public class FastCheckProgressAdapter extends BaseQuickAdapter<FastCheckProgressBean, BaseViewHolder> {
    public FastCheckProgressAdapter() {
        super(R.layout.item_progress);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FastCheckProgressBean item) {
        View view = helper.getView(R.id.v_line);
        // Hide the connecting line after the last item
        if (helper.getBindingAdapterPosition() == this.mData.size() - 1) {
            // 8 is View.GONE, so the line takes no space; in a 3-item list only the row at
            // position 2 hides it. 0 is View.VISIBLE.
            view.setVisibility(8);
        } else {
            view.setVisibility(0);
        }
    }
}
