/*
 * Supplies the pages of the banner carousel. Each page is an ImageView that fills its parent and
 * crops to fit, and each bound Language item's image URL is loaded into it with Glide.
 */
package com.selvivan.business.voucher.list.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivan.business.voucher.list.bean.Language;
import com.youth.banner.adapter.BannerAdapter;

import com.bumptech.glide.Glide;

/**
 * 轮播图
 */
public class VoucherBannerAdapter extends BannerAdapter<Language, VoucherBannerAdapter.ImageHolder> {

    public VoucherBannerAdapter() {
        super(null);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, Language data, int position, int size) {
        // skipMemoryCache(true) keeps the decoded image out of Glide's memory cache, so rebinding
        // a page loads the image again instead of reusing a bitmap held in memory.
        Glide.with(holder.imageView.getContext()).load(data.getImageUrl()).skipMemoryCache(true).into(holder.imageView);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull View view) {
            super(view);
            // The cast succeeds because onCreateHolder always passes an ImageView.
            this.imageView = (ImageView) view;
        }
    }

}
