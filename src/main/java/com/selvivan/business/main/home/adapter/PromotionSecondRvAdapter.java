/*
 * Binds fixed promotions in a banner. Each page shows an optional label, a title with a split
 * line, and an image loaded with Glide. The label hides when blank, and the title hides under the
 * rule below. The image load is skipped when the page's Activity is finishing or destroyed.
 */
package com.selvivan.business.main.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.business.main.home.bean.HomePromotionBean;
import com.selvivan.framework.util.StringFormatUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.holder.BannerViewHolder;

import com.bumptech.glide.Glide;

public class PromotionSecondRvAdapter extends BannerAdapter<HomePromotionBean.FixPromotion, BannerViewHolder<HomePromotionBean.FixPromotion>> {

    public PromotionSecondRvAdapter() {
        super(null);
    }

    @Override
    public void onBindView(BannerViewHolder<HomePromotionBean.FixPromotion> holder, HomePromotionBean.FixPromotion fixPromotion, int position, int size) {
        TextView labelView = holder.getView(R.id.promotion_label);
        TextView titleView = holder.getView(R.id.promotion_title);
        ImageView imageView = holder.getView(R.id.home_content_image);
        View viewLine = holder.getView(R.id.home_view_split_line);

        String label = fixPromotion.getLabel();
        if (StringFormatUtils.isBlank(label)) {
            labelView.setVisibility(View.GONE);
        } else {
            // Long labels are shortened through StringFormatUtils.ellipsize with a limit of 16.
            labelView.setText(StringFormatUtils.ellipsize(label, 16));
            labelView.setVisibility(View.VISIBLE);
        }

        String title = fixPromotion.getTitle();
        // Title and line are hidden only when the title is blank and there is at most one
        // promotion. With two or more promotions, a blank title keeps its empty view and the line
        // stays visible.
        if (StringFormatUtils.isBlank(title) && mDatas.size() <= 1) {
            titleView.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }

        Context context = holder.itemView.getContext();

        // Only an Activity context is checked; any other context goes straight to the load.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
               return;
            }
        }

        Glide.with(context).load(fixPromotion.getImage()).skipMemoryCache(true).into(imageView);
    }

    @Override
    public BannerViewHolder<HomePromotionBean.FixPromotion> onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_promotion, parent, false);
        return new BannerViewHolder<>(itemView);
    }
}
