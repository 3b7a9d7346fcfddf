/*
 * Fills BGABanner pages from BannerBean entries, where each entry carries a type, a URL and an
 * optional video cover URL. Only entries whose type is the image constant are drawn: their view is
 * cast to ImageView, given a grey background and center-crop scaling, and loaded through Glide.
 * Entries of any other type are left untouched by this adapter.
 */
package com.selvivan.business.hoteldetail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.selvivan.R;
import com.selvivan.framework.view.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

/**
 * 酒店详情Banner适配器
 */
public class HotelBannerAdapter implements BGABanner.Adapter<View, HotelBannerAdapter.BannerBean> {
    /**
     * Used as the Glide context for every image load.
     */
    public final Context context;

    public HotelBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, BannerBean model, int position) {
        // The constant is compared against the entry's type, so a null type just skips the page
        // without throwing; video entries are also skipped here.
        if (BannerBean.TYPE_IMAGE.equals(model.getType())) {
            // Image pages are expected to use an ImageView as their item view, since this cast has
            // no check.
            ImageView imageView = (ImageView) itemView;
            //设置占位图片
            imageView.setBackgroundResource(R.color.color_DFDFDF);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loads at high priority and skips the memory cache; the grey background stays visible
            // until the image arrives.
            Glide.with(context)
                    .load(model.getUrl())
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .into(imageView);
        }
    }

    /**
     * banner 数据类型
     */
    @Keep
    public static class BannerBean {
        /**
         * 视频类型
         */
        public static final String TYPE_VIDEO = "video";
        /**
         * 图片类型
         */
        public static final String TYPE_IMAGE = "image";
        /**
         * 地址
         */
        private String url;
        /**
         * 类型，见常量TYPE_IMAGE、TYPE_VIDEO
         */
        private String type;
        /**
         * 视频封面图地址
         */
        private String videoImageUrl;

        /**
         * Takes the type first, then the URL; the video cover URL is set separately.
         */
        public BannerBean(String type, String url) {
            this.type = type;
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }


        public String getVideoImageUrl() {
            return videoImageUrl;
        }

        /**
         * Returns this so the cover URL can be chained onto a new BannerBean.
         */
        public BannerBean setVideoImageUrl(String videoImageUrl) {
            this.videoImageUrl = videoImageUrl;
            return this;
        }
    }
}
