/*
 * Binds the flattened filter list built from MoreFilterBean, where FilterTag rows are headings and
 * TagValue rows are selectable chips. Each row's root view is used directly as a TextView. A
 * heading gets a smaller top margin only when it is the first row. A chip gets a gold or gray 1dp
 * stroke depending on its transient selected flag.
 */
package com.selvivan.business.hoteldetail.filter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvivan.R;
import com.selvivan.framework.util.DensityUtils;

import java.util.List;

public class MoreFilterAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Both margins are converted from dp to pixels once, when the class loads, and then shared by
     * every adapter instance.
     */
    public static final int HEAD_TOP_MARGIN = DensityUtils.dpToPx(12.0F);
    public static final int BODY_TOP_MARGIN = DensityUtils.dpToPx(40.0F);

    public MoreFilterAdapter(@Nullable List<MultiItemEntity> data) {
        super(data);
        // Maps each item-type id to its layout. Rows are inflated by the value their entity
        // returns from getItemType, which is 200 for FilterTag and 201 for TagValue.
        addItemType(MoreFilterBean.TYPE_FILTER_HEAD, R.layout.item_more_filter_head);
        addItemType(MoreFilterBean.TYPE_FILTER_BODY, R.layout.item_more_filter_body);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Any item type other than head or body is bound with nothing, so its view keeps whatever
        // the layout or a recycled holder left behind.
        switch (item.getItemType()) {
            case MoreFilterBean.TYPE_FILTER_HEAD:
                convertFilterTag(helper, item);
                break;
            case MoreFilterBean.TYPE_FILTER_BODY:
                convertTagValue(helper, item);
                break;
            default:
                break;
        }
    }

    public final void convertTagValue(BaseViewHolder helper, MultiItemEntity item) {
        // The cast depends on TagValue being the only type in this list that returns
        // TYPE_FILTER_BODY. Another entity with type 201 would throw ClassCastException here.
        MoreFilterBean.TagValue tagValue = (MoreFilterBean.TagValue) item;
        TextView textView = (TextView) helper.itemView;
        // The background is set on every bind, for both states, so a recycled holder never keeps
        // the previous row's stroke.
        textView.setBackground(ContextCompat.getDrawable(mContext, tagValue.getSelected() ? R.drawable.shape_stroke_gold_1dp : R.drawable.shape_stroke_gray_1dp));
        textView.setText(tagValue.getName());
    }

    public final void convertFilterTag(BaseViewHolder helper, MultiItemEntity item) {
        MoreFilterBean.FilterTag filterTag = (MoreFilterBean.FilterTag) item;
        // Reads the holder's current adapter position so the first row can be told apart from
        // later headings.
        final int position = helper.getAdapterPosition();
        // The layout params are mutated on every bind because holders are recycled. For example, a
        // heading at position 0 gets the 12dp margin, while one at position 5 gets 40dp.
        TextView textView = (TextView) helper.itemView;
        ((RecyclerView.LayoutParams) textView.getLayoutParams()).topMargin = position == 0 ? HEAD_TOP_MARGIN : BODY_TOP_MARGIN;
        textView.setText(filterTag.getName());
    }
}
