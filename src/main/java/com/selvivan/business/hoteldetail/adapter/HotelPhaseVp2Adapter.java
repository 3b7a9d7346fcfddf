/*
 * Serves a banner of activity images from plain URL strings. Each page is an ImageView built in
 * code, filling its parent and center-cropped, and held by ImageHolder. Binding loads the URL into
 * that view with Glide.
 */
package com.selvivan.business.hoteldetail.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import com.bumptech.glide.Glide;

/**
 * 酒店基础信息，活动轮播
 */
public class HotelPhaseVp2Adapter extends BannerAdapter<String, HotelPhaseVp2Adapter.ImageHolder> {
    public HotelPhaseVp2Adapter() {
        // Starts without a data list; URLs are supplied to the banner later.
        super(null);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindView(ImageHolder holder, String uri, int position, int size) {
        // The memory cache is skipped on API level 29 and lower and used on newer versions.
        Glide.with(holder.imageView.getContext())
                .load(uri)
                .skipMemoryCache(Build.VERSION.SDK_INT <= 29)
                .into(holder.imageView);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Both -1 values are MATCH_PARENT, so the image fills the page in width and height.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull View view) {
            super(view);
            imageView = (ImageView) view;
        }
    }
}
