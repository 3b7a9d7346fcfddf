package com.selvivan.framework.view.boutiquebanners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selvivan.framework.boutique.BoutiqueBanners;
import com.selvivan.framework.boutique.BoutiqueItem;
import com.selvivan.framework.view.bgabanner.BGABanner;

import java.util.ArrayList;
import java.util.List;

import app.route2.RouteNavigator;

/**
 * Carousel of boutique images; a tap opens the item's route. It turns by itself when the banners
 * ask for auto scroll, and hides when there is nothing to show.
 */
public class BoutiqueBannersView extends FrameLayout {
    private final BGABanner banner;

    public BoutiqueBannersView(Context context) {
        this(context, null);
    }

    public BoutiqueBannersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        banner = new BGABanner(context, null);
        addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the banners' items. page names the screen showing them, the way the callers label
     * their pages.
     */
    public void setBanners(BoutiqueBanners banners, String page) {
        List<BoutiqueItem> items = banners == null || banners.getItemInfos() == null ? new ArrayList<>() : banners.getItemInfos();
        List<View> views = new ArrayList<>();
        for (BoutiqueItem item : items) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item.getImage()).into(imageView);
            imageView.setOnClickListener(v -> RouteNavigator.navigateToUrl(item.getUrl()));
            views.add(imageView);
        }
        banner.stopAutoPlay();
        banner.setData(views, items, null);
        setVisibility(items.isEmpty() ? GONE : VISIBLE);
        boolean autoScroll = banners != null && Boolean.TRUE.equals(banners.getAutoScroll()) && items.size() > 1;
        banner.setAutoPlayAble(autoScroll);
        if (autoScroll) {
            banner.startAutoPlay();
        }
    }
}
