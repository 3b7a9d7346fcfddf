/*
 * Binds home discover blocks in a horizontal RecyclerView. Each HomeBanner gets a title, a
 * background picked from its type, and an optional image loaded with Glide. With three or more
 * blocks, convert sets each item's margins from the RecyclerView's measured width. The blocks then
 * either spread over the row or, when five or more do not fit, are spaced so that about four and a
 * third show at once.
 */
package com.selvivan.business.main.home.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.main.home.bean.HomeDiscoverBean;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.StringFormatUtils;

import java.util.List;


import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class KongAdapter extends BaseQuickAdapter<HomeDiscoverBean.HomeBanner, BaseViewHolder> {

    /**
     * Sizes in pixels, converted from dp when the adapter is built.
     */
    public final int spacingSmall = DensityUtils.dpToPx(12.0F);
    public final int spacingMedium = DensityUtils.dpToPx(36.0F);
    public final int spacingLarge = DensityUtils.dpToPx(55.0F);
    public final int itemWidth = DensityUtils.dpToPx(72.0F);

    public KongAdapter(@Nullable List<HomeDiscoverBean.HomeBanner> data) {
        super(R.layout.item_home_block_discover, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder viewHolder, HomeDiscoverBean.HomeBanner homeBanner) {
        int position = viewHolder.getAdapterPosition();
        int itemCount = mData.size();
        // Fewer than three items keep the margins their layout params already have.
        if (itemCount >= 3) {
            int parentWidth = getRecyclerView().getMeasuredWidth();
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)viewHolder.itemView.getLayoutParams();
            int marginStart;
            if (itemCount >= 5) {
                // The row fits when all items, plus a 12 dp gap at each end and between items, are
                // narrower than the parent. The gaps are then spread evenly, with 12 dp at both
                // ends.
                if (parentWidth > itemWidth * itemCount + spacingSmall * (itemCount + 1)) {
                    int margin = (parentWidth - spacingSmall * 2 - itemWidth * itemCount) / (itemCount - 1);
                    marginStart = Math.max(margin, 0);
                } else {
                    // Max shown items is 4.38 if space is limited
                    float maxShownVisibleItems = 4.38f;
                    // Otherwise the gap lets 4.38 items fit after the 12 dp start gap. For a 360
                    // dp parent: 360 - 12 - 72 × 4.38 = 32.64, divided by 4 gives 8 dp after
                    // truncation.
                    int margin = (int) ((parentWidth - spacingSmall - itemWidth * maxShownVisibleItems) / 4.0F);
                    marginStart = Math.max(margin, 0);
                }
            } else {
                // Three or four items always spread evenly; for example, four in 360 dp give (360
                // - 24 - 288) / 3 = 16 dp. A negative result, such as when the parent is not yet
                // measured and has width 0, becomes 0.
                int margin = (parentWidth - spacingSmall * 2 - itemWidth * itemCount) / (itemCount - 1);
                marginStart = Math.max(margin, 0);
            }
            // The first item starts 12 dp in and the last ends 12 dp from the edge; every other
            // gap sits at an item's start.
            params.setMarginStart(position == 0 ? spacingSmall : marginStart);
            params.setMarginEnd(position == itemCount - 1 ? spacingSmall : 0);
            viewHolder.itemView.setLayoutParams(params);
        }
        viewHolder.setText(R.id.tv_title, StringFormatUtils.emptyIfBlank(homeBanner.getName()));
        setBannerBackground(homeBanner, viewHolder);
    }

    public final void setBannerBackground(HomeDiscoverBean.HomeBanner homeBanner, @NonNull BaseViewHolder viewHolder) {
        String bannerType = homeBanner.getType();
        View imageDefaultBackground = viewHolder.getView(R.id.image_default_background);
        View imageBackGround = viewHolder.getView(R.id.image_background);
        // Types match ignoring case; any other type, null included, gets a plain colour
        // background.
        if ("STAY".equalsIgnoreCase(bannerType)){

            imageBackGround.setBackgroundResource(R.drawable.bg_home_block_stay);

        } else if ("FB".equalsIgnoreCase(bannerType)) {

            imageBackGround.setBackgroundResource(R.drawable.bg_home_block_fb);

        } else if("WELLNESS".equalsIgnoreCase(bannerType)) {

            imageBackGround.setBackgroundResource(R.drawable.bg_home_block_wellness);

        } else if("SHOP".equalsIgnoreCase(bannerType)) {

            imageBackGround.setBackgroundResource(R.drawable.bg_home_block_shop);

        } else if("MEETING".equalsIgnoreCase(bannerType)) {

            imageBackGround.setBackgroundResource(R.drawable.bg_home_block_meeting);

        } else if("BELVIRA".equalsIgnoreCase(bannerType)) {

            imageBackGround.setBackgroundResource(R.drawable.bg_home_block_fame);

        } else {
            imageBackGround.setBackgroundResource(R.color.bg_19F3F4F6);
        }

        // mContext must be an Activity here. Nothing is loaded or changed while that Activity is
        // finishing or destroyed.
        if (mContext != null && !((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed()) {

            ImageView discoverView = viewHolder.getView(R.id.image_discover);
            String imageUrl = homeBanner.getImageUrl();
            // The load is kept on the image view, so a rebind of a recycled item cancels the load
            // of the item it showed before.
            if (!StringFormatUtils.isBlank(imageUrl)) {
                // skipMemoryCache bypasses Glide's memory cache, and SIZE_ORIGINAL decodes at the
                // image's own size instead of the view's.
                Glide.with(mContext)
                        .load(imageUrl)
                        .skipMemoryCache(true)
                        .override(Target.SIZE_ORIGINAL)
                        .into(new DrawableImageViewTarget(discoverView) {
                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                discoverView.setVisibility(View.GONE);
                                imageDefaultBackground.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                discoverView.setImageDrawable(resource);
                                discoverView.setVisibility(View.VISIBLE);
                                // INVISIBLE, unlike GONE, keeps the default background's space in
                                // the layout.
                                imageDefaultBackground.setVisibility(View.INVISIBLE);
                            }
                        });
            } else {
                // A blank URL clears any earlier load on the recycled view before the default
                // background is shown.
                Glide.with(mContext).clear(discoverView);
                discoverView.setVisibility(View.GONE);
                imageDefaultBackground.setVisibility(View.VISIBLE);
            }

        }
    }
}
