/*
 * Shows auto-scrolling promotions in a banner, one full-page image per promotion, loaded with
 * Glide while skipping its memory cache.
 */
package com.selvivan.business.main.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivan.business.main.home.bean.HomePromotionBean;
import com.youth.banner.adapter.BannerAdapter;

import com.bumptech.glide.Glide;

public class PromotionAdapter extends BannerAdapter<HomePromotionBean.AutoScrollPromotion, PromotionAdapter.ImageHolder> {

    public PromotionAdapter() {
        super(null);
    }

    @Override
    public void onBindView(ImageHolder holder, HomePromotionBean.AutoScrollPromotion data, int position, int size) {
        ImageView view = holder.imageView;
        // Each bind starts a new load into the same view, replacing the load it held before.
        Glide.with(view.getContext()).load(data.getImage()).skipMemoryCache(true).into(view);
    }

    @NonNull
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // -1 is MATCH_PARENT for both sides, so each image fills its page; CENTER_CROP scales the
        // image to cover the page and crops the overflow.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull View view) {
            super(view);
            this.imageView = (ImageView) view;
        }
    }
}
