/*
 * Binds each tag value of one category as a pill whose background shows its selected flag. The
 * parent adapter's click handler changes that flag, and the row takes on the new look when the
 * parent refreshes it. The item layout's root must be a TextView.
 */
package com.selvivan.business.hoteldetail.filter.cn;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.hoteldetail.filter.MoreFilterBean;

public class MoreFilterBodyAdapterCn extends BaseQuickAdapter<MoreFilterBean.TagValue, BaseViewHolder> {
    public MoreFilterBodyAdapterCn() {
        super(R.layout.more_filter_body_item_cn);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MoreFilterBean.TagValue item) {
        TextView view = (TextView) helper.itemView;
        view.setBackground(ContextCompat.getDrawable(mContext,
                item.getSelected() ? R.drawable.bg_red_r40 : R.drawable.bg_ffffff_r40));
        view.setText(item.getName());
    }
}
