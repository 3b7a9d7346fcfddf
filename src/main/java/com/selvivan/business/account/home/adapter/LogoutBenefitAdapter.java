/*
 * Binds benefit items to the logout layout, setting each title and loading each icon with Glide,
 * with the default benefit drawable shown while loading and on failure. Unlike the account
 * adapter, it leaves cell size and margins to the layout.
 */
package com.selvivan.business.account.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.account.AccountBean;

import com.bumptech.glide.Glide;

public class LogoutBenefitAdapter extends BaseQuickAdapter<AccountBean.BenefitItem, BaseViewHolder> {

    public LogoutBenefitAdapter() {
        super(R.layout.item_logout_benefit, null);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, AccountBean.BenefitItem data) {
        // Uses the same view ids as the account benefit adapter, so item_logout_benefit must
        // declare both.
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
