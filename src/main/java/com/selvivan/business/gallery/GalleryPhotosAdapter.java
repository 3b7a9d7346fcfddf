/*
 * Binds each gallery image into a photo grid cell: the small-size URL is loaded into the image
 * view and the description is shown as plain text.
 */
package com.selvivan.business.gallery;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.framework.util.HtmlUtils;

import java.util.List;

import com.bumptech.glide.Glide;

public class GalleryPhotosAdapter extends BaseQuickAdapter<GalleryModel.Images, BaseViewHolder> {

    public List<GalleryModel.Images> images;

    public GalleryPhotosAdapter(@Nullable List<GalleryModel.Images> data) {
        super(R.layout.layout_photos_item, data);
        images = data;
    }

    @Override
    public void convert(BaseViewHolder helper, GalleryModel.Images item) {
        ImageView iv = helper.itemView.findViewById(R.id.ivPhoto);
        // The memory cache is skipped, so a rebound cell reloads the image instead of reusing an
        // in-memory bitmap.
        Glide.with(mContext).load(item.getUrlSmall()).skipMemoryCache(true).into(iv);
        // The description is HTML; after conversion to text, newlines are stripped so it shows as
        // one run of text.
        helper.setText(R.id.tvDescribe,HtmlUtils.htmlToText(item.getDesc()).replace("\n",""));
    }
}
