/*
 * Feeds a Banner with HomeDiscoverBean.BackGroundList items, each page showing a background image
 * loaded by Glide and a video view only when the item has a video URL.
 */
package com.selvivan.business.main.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvivan.R;
import com.selvivan.business.main.home.bean.HomeDiscoverBean;
import com.selvivan.framework.util.StringFormatUtils;
import com.youth.banner.adapter.BannerAdapter;

import com.bumptech.glide.Glide;

public class DiscoverHotelAdAdapter
    extends BannerAdapter<HomeDiscoverBean.BackGroundList, DiscoverHotelAdAdapter.ImageHolder> {

  /**
   * Only the first page's image uses Glide's memory cache; for position 2, skipMemoryCache(true)
   * is applied.
   */
  @Override
  public void onBindView(
      ImageHolder holder, HomeDiscoverBean.BackGroundList data, int position, int size) {
    Glide.with(holder.imageView.getContext())
        .load(data.getBackGroundImageMobile())
        .skipMemoryCache(position != 0)
        .into(holder.imageView);
    // A blank or missing mobile video URL hides the video view with GONE, so it takes no space.
    holder.videoView.setVisibility(StringFormatUtils.isBlank(data.getMobileVideoUrl()) ? View.GONE : View.VISIBLE);
  }

  @Override
  public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
    // Inflated with attachToRoot false because the banner's RecyclerView attaches holder views
    // itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_hotel_ad, parent, false);
    return new ImageHolder(view);
  }

  public static class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public View videoView;

    public ImageHolder(@NonNull View view) {
      super(view);
      imageView = view.findViewById(R.id.iv_hotel_ad_image);
      videoView = view.findViewById(R.id.video_view);
    }
  }

  public DiscoverHotelAdAdapter() {
    // Starts with null as the initial data.
    super(null);
  }
}
