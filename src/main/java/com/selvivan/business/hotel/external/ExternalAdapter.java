/*
 * Binds FastCheckBean.Benefits entries to external_benefit_item views. Every item gets the same
 * fixed width, and only the outer ends of the list get spacing.
 */
package com.selvivan.business.hotel.external;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.hotel.model.FastCheckBean;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.ScreenUtil;

import com.bumptech.glide.Glide;

public class ExternalAdapter extends BaseQuickAdapter<FastCheckBean.Benefits, BaseViewHolder> {

    public static final int ITEM_SPACING = DensityUtils.dpToPx(15.0F);
    /**
     * Computed once at class load from the screen width at that moment. Four spacings are reserved
     * and the rest is split three ways: a 1080 px screen with 45 px spacing gives (1080 - 180) / 3
     * = 300 px, and integer division drops any remainder.
     */
    public static final int ITEM_WIDTH = (ScreenUtil.getScreenWidth() - ITEM_SPACING * 4) / 3;



    public ExternalAdapter() {
        super(R.layout.external_benefit_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, FastCheckBean.Benefits item) {
        final int position = helper.getAdapterPosition();

        // size the item and add spacing before the first and after the last one
        ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        params.width = ITEM_WIDTH;
        // Both margins are written on every bind, including 0, because recycled views would
        // otherwise keep a start or end margin from an earlier position. A one-item list gets both
        // margins.
        params.setMarginStart(position == 0 ? ITEM_SPACING : 0);
        params.setMarginEnd(position == mData.size() - 1 ? ITEM_SPACING : 0);
        helper.itemView.setLayoutParams(params);

        helper.setText(R.id.tv_guest_title, item.getBenefitTitle());

        ImageView imageView = helper.getView(R.id.iv_icon);
        Glide.with(mContext)
                .load(item.getBenefitIcon())
                .skipMemoryCache(true)
                .into(imageView);
    }

}
