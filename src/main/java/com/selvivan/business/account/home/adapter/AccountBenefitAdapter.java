/*
 * Binds benefit items into fixed-width cells. Each cell takes a quarter of the list's measured
 * width minus itemMargin, but never less than itemMinWidth. Only the first data item gets a
 * leading margin. Each cell then gets its title, and Glide loads its icon, showing the default
 * benefit drawable while loading and on failure.
 */
package com.selvivan.business.account.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.account.AccountBean;
import com.selvivan.framework.util.DensityUtils;

import java.util.List;

import com.bumptech.glide.Glide;

public class AccountBenefitAdapter extends BaseQuickAdapter<AccountBean.BenefitItem, BaseViewHolder> {
    public final int itemMinWidth = DensityUtils.dpToPx(88f);
    public final int itemMargin = DensityUtils.dpToPx(10f);
    public AccountBenefitAdapter(@Nullable List<AccountBean.BenefitItem> data) {
        super(R.layout.item_account_benefit, data);
    }

    public AccountBenefitAdapter() {
        super(R.layout.item_account_benefit, null);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, AccountBean.BenefitItem data) {
        // Subtracts the header views so that the first data item is position 0 even when headers
        // are present.
        int position = baseViewHolder.getAdapterPosition() - getHeaderLayoutCount();
        int rvWidth = getRecyclerView().getMeasuredWidth() - itemMargin;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) baseViewHolder.itemView.getLayoutParams();
        // Example: a 1000px list with a 30px margin gives (1000 - 30) / 4 = 242px per cell. Before
        // the list is measured its width is 0, the quotient is negative, and itemMinWidth is used.
        int itemWidth = rvWidth / 4;
        if (itemWidth > itemMinWidth) {
            layoutParams.width = itemWidth;
        } else {
            layoutParams.width = itemMinWidth;
        }
        // Both branches set the margin because holders are recycled. Without the reset, a view
        // first bound at position 0 would keep its start margin at every later position.
        if(position == 0) {
            layoutParams.setMarginStart(itemMargin);
        } else {
            layoutParams.setMarginStart(0);
        }
        baseViewHolder.itemView.setLayoutParams(layoutParams);
        TextView textView = baseViewHolder.getView(R.id.tv_item_account_benefit_title);
        textView.setText(data.getBenefitTitle());
        ImageView icon = baseViewHolder.getView(R.id.iv_item_account_benefit_icon);
        Glide.with(mContext)
                .load(data.getBenefitIcon())
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_benefits_default)
                .error(R.drawable.icon_benefits_default)
                .into(icon);
    }
}
